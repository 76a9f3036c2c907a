package belrenex.blobwars.ai;

/**
 * An owner of board cells: the human, the computer, or a DisabledCell. The board draws each with
 * its symbol.
 */
public class Player {

    private final char symbol;

    public Player(char symbol) {
        this.symbol = symbol;
    }

    public boolean isDisabled() {
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(symbol);
    }
}
