/*
 * Callback through which a clicked cell view reaches the game logic.
 */
package belrenex.blobwars.game;

public interface CellClickListener {

    void onCellClick(Cell cellView);

}
