/*
 * Keeps each leaderboard's best score for each player in memory and ranks the players from it on
 * every load, highest first, with equal scores sharing a rank; every result reaches the callback
 * before the call returns, whereas Google Play Games services delivers results asynchronously.
 */
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the leaderboards of Google Play Games services, with no server: each leaderboard
 * keeps in memory the best score that each player submitted, and the loads rank the players from
 * that, highest score first, equal scores sharing a rank. Results are handed to the callback at
 * once.
 */
public class Leaderboards {

    private final Map<String, Map<String, Long>> boards = new HashMap<>();

    public void submitScoreImmediate(String leaderboardId, String player, long score,
                                     ResultCallback<SubmitScoreResult> callback) {
        Map<String, Long> board = boards.get(leaderboardId);
        if (board == null) {
            board = new HashMap<>();
            boards.put(leaderboardId, board);
        }
        Long best = board.get(player);
        // A higher score always counts as better here, whereas a real leaderboard can be set so
        // that the lower score is kept.
        if (best == null || score > best) {
            board.put(player, score);
        }
        callback.onResult(new SubmitScoreResult());
    }

    public void loadCurrentPlayerLeaderboardScore(String leaderboardId, String player,
                                                  ResultCallback<LoadPlayerScoreResult> callback) {
        LeaderboardScore own = null;
        for (LeaderboardScore score : rank(leaderboardId)) {
            if (score.getScoreHolderDisplayName().equals(player)) {
                own = score;
            }
        }
        callback.onResult(new LoadPlayerScoreResult(own));
    }

    public void loadTopScores(String leaderboardId, int maxResults, ResultCallback<LoadScoresResult> callback) {
        List<LeaderboardScore> ranked = rank(leaderboardId);
        callback.onResult(new LoadScoresResult(ranked.subList(0, Math.min(maxResults, ranked.size()))));
    }

    /**
     * Up to maxResults scores with the player's in the middle, or the top scores when the player
     * has none.
     */
    public void loadPlayerCenteredScores(String leaderboardId, String player, int maxResults,
                                         ResultCallback<LoadScoresResult> callback) {
        List<LeaderboardScore> ranked = rank(leaderboardId);
        int from = 0;
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).getScoreHolderDisplayName().equals(player)) {
                from = Math.max(0, i - maxResults / 2);
            }
        }
        callback.onResult(new LoadScoresResult(ranked.subList(from, Math.min(from + maxResults, ranked.size()))));
    }

    private List<LeaderboardScore> rank(String leaderboardId) {
        List<Map.Entry<String, Long>> entries = new ArrayList<>();
        if (boards.containsKey(leaderboardId)) {
            entries.addAll(boards.get(leaderboardId).entrySet());
        }
        Collections.sort(entries, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
                return Long.compare(b.getValue(), a.getValue());
            }
        });
        List<LeaderboardScore> ranked = new ArrayList<>();
        long rank = 0;
        for (int i = 0; i < entries.size(); i++) {
            if (i == 0 || !entries.get(i).getValue().equals(entries.get(i - 1).getValue())) {
                rank = i + 1;
            }
            ranked.add(new LeaderboardScore(entries.get(i).getKey(), entries.get(i).getValue(), rank));
        }
        return ranked;
    }

    public static class SubmitScoreResult {
    }

    public static class LoadPlayerScoreResult {
        private final LeaderboardScore score;

        LoadPlayerScoreResult(LeaderboardScore score) {
            this.score = score;
        }

        public Status getStatus() {
            return Status.SUCCESS;
        }

        /**
         * Null when the player has no score on the leaderboard.
         */
        public LeaderboardScore getScore() {
            return score;
        }
    }

    public static class LoadScoresResult {
        private final LeaderboardScoreBuffer scores = new LeaderboardScoreBuffer();

        LoadScoresResult(List<LeaderboardScore> scores) {
            this.scores.addAll(scores);
        }

        public Status getStatus() {
            return Status.SUCCESS;
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }
    }

    public static class LeaderboardScoreBuffer extends ArrayList<LeaderboardScore> {
        public int getCount() {
            return size();
        }
    }
}
