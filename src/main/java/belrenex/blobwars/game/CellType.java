/*
 * Square states: either player's piece, a blocked square, or empty.
 */
package belrenex.blobwars.game;

public enum CellType {

    BLUE,
    YELLOW,
    DISABLED,
    NONE
}
