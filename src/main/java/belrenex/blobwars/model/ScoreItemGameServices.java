package belrenex.blobwars.model;

/**
 * One row of the score dialog's leaderboard, or the separator that marks a gap in the ranks.
 */
public class ScoreItemGameServices {

    private final String name;
    private final long score;
    private final long rank;
    private final boolean isSeparator;

    public ScoreItemGameServices(String name, long score, long rank, boolean isSeparator) {
        this.name = name;
        this.score = score;
        this.rank = rank;
        this.isSeparator = isSeparator;
    }

    public String getName() {
        return name;
    }

    public long getScore() {
        return score;
    }

    public long getRank() {
        return rank;
    }

    public boolean isSeparator() {
        return isSeparator;
    }
}
