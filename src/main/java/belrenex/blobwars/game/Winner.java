/*
 * Three possible game outcomes: a yellow win, a blue win or a draw.
 */
package belrenex.blobwars.game;

public enum Winner {
    YELLOW, BLUE, INDRAW
}
