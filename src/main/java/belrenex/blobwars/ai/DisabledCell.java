package belrenex.blobwars.ai;

/**
 * Owns the cells that the map takes out of play, so that no move lands on them.
 */
public class DisabledCell extends Player {

    public DisabledCell() {
        super('#');
    }

    @Override
    public boolean isDisabled() {
        return true;
    }
}
