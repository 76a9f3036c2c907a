package belrenex.blobwars.ai;

import android.graphics.Point;

/**
 * A move from one of the mover's blobs to an empty cell: one step copies the blob, two steps move
 * it.
 */
public class Movement {

    public final Point source;
    public final Point target;

    public Movement(Point source, Point target) {
        this.source = source;
        this.target = target;
    }

    /**
     * King-move distance: diagonal steps count as one.
     */
    public int getDistance() {
        return Math.max(Math.abs(source.x - target.x), Math.abs(source.y - target.y));
    }

    @Override
    public String toString() {
        return "Movement (" + source.x + "," + source.y + ") -> (" + target.x + "," + target.y + ")";
    }
}
