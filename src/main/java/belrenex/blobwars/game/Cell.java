/*
 * Holds the state of one board square as an Android View: grid position, type, the current,
 * previous and background image ids, two highlight flags for move targets, and a click listener.
 * The copy constructor rebuilds all of these in a new view. setImageVSrcId moves the replaced id
 * into imageVPreviousSrcId, so each image change also records the image that came before it.
 */
package belrenex.blobwars.game;

import android.content.Context;
import android.view.View;

public class Cell extends View implements Cloneable {

    public int id;
    public int positionX;
    public int positionY;
    public int imageVSrcId;
    public int imageVPreviousSrcId;
    public int imageVBackgroundId;
    public boolean isFirstSuitable;
    public boolean isSecondSuitable;
    public CellType type;
    public CellClickListener clickListener;

    public Cell(Context context, int positionX, int positionY, CellType type) {
        super(context);
        this.positionY = positionY;
        this.positionX = positionX;
        this.type = type;
    }

    /**
     * Copies every field. The previous image id is set last because setImageVSrcId has just
     * overwritten it with the new view's default value.
     */
    public Cell(Context context, Cell cell) {
        super(context);
        setId(cell.getId());
        setType(cell.getType());
        setPositionX(cell.getPositionX());
        setPositionY(cell.getPositionY());
        setImageVBackgroundId(cell.getImageVBackgroundId());
        setImageVSrcId(cell.getImageVSrcId());
        setOnCellClickListener(cell.getClickListener());
        setFirstSuitable(cell.isFirstSuitable());
        setSecondSuitable(cell.isSecondSuitable());
        setImageVPreviousSrcId(cell.getImageVPreviousSrcId());
    }

    public void setOnCellClickListener(CellClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CellClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Writes the same field as setOnCellClickListener, so either setter replaces the listener.
     */
    public void setClickListener(CellClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean isYellow() {
        return type == CellType.YELLOW;
    }

    public boolean isBlue() {
        return type == CellType.BLUE;
    }

    public boolean isNone() {
        return type == CellType.NONE;
    }

    public boolean isDisabled() {
        return type == CellType.DISABLED;
    }

    public boolean isFirstSuitable() {
        return isFirstSuitable;
    }

    public void setFirstSuitable(boolean firstSuitable) {
        isFirstSuitable = firstSuitable;
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Stores the id in this class's own field without calling super, and getId reads it back, so
     * the id the game uses is this field.
     */
    @Override
    public void setId(int id) {
        this.id = id;
    }

    public int getPositionX() {
        return positionX;
    }

    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    public CellType getType() {
        return type;
    }

    public void setType(CellType type) {
        this.type = type;
    }

    public int getImageVSrcId() {
        return imageVSrcId;
    }

    /**
     * Example: a cell showing image A that is set to B now has B as its image and A as its
     * previous image.
     */
    public void setImageVSrcId(int imageVSrcId) {
        this.imageVPreviousSrcId = this.imageVSrcId;
        this.imageVSrcId = imageVSrcId;
    }

    public int getImageVPreviousSrcId() {
        return imageVPreviousSrcId;
    }

    public void setImageVPreviousSrcId(int imageVPreviousSrcId) {
        this.imageVPreviousSrcId = imageVPreviousSrcId;
    }

    public int getImageVBackgroundId() {
        return imageVBackgroundId;
    }

    public void setImageVBackgroundId(int imageVBackgroundId) {
        this.imageVBackgroundId = imageVBackgroundId;
    }

    public boolean isSecondSuitable() {
        return isSecondSuitable;
    }

    public void setSecondSuitable(boolean secondSuitable) {
        isSecondSuitable = secondSuitable;
    }

    /**
     * Equality compares only type, image and background, not id or position, so two distinct
     * squares that look alike compare equal. GameManager's contains check on its suitable list
     * goes through this method.
     */
    @Override
    public boolean equals(Object object) {
        Cell cell = (Cell) object;
        return cell.type == type &&
                cell.imageVSrcId == imageVSrcId &&
                cell.imageVBackgroundId == imageVBackgroundId;
    }
}
