package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for Google Play Games services' LeaderboardScore: one player's score on a leaderboard
 * and its rank there.
 */
public class LeaderboardScore {

    private final String scoreHolderDisplayName;
    private final long rawScore;
    private final long rank;

    public LeaderboardScore(String scoreHolderDisplayName, long rawScore, long rank) {
        this.scoreHolderDisplayName = scoreHolderDisplayName;
        this.rawScore = rawScore;
        this.rank = rank;
    }

    public String getScoreHolderDisplayName() {
        return scoreHolderDisplayName;
    }

    public long getRawScore() {
        return rawScore;
    }

    public long getRank() {
        return rank;
    }
}
