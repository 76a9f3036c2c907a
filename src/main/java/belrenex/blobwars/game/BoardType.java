/*
 * Names the six board layouts; toString returns each layout's map text, which is logged when a
 * game starts.
 */
package belrenex.blobwars.game;

public enum BoardType {

    ONE("MAP_ONE"),
    TWO("MAP_TWO"),
    THREE("MAP_THREE"),
    FOUR("MAP_FOUR"),
    FIVE("MAP_FIVE"),
    SIX("MAP_SIX");

    private final String text;

    BoardType(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
