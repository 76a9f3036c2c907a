package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Google Play Games services client. Sign-in and the games server are not
 * rebuilt: signing in succeeds on this device for one local player, the leaderboards and the
 * unlocked achievements are kept in memory for as long as the application runs, and the
 * service's own screens are only named by the intents that open them.
 */
public class GamesClient {

    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String LOCAL_PLAYER_NAME = "Player";

    private static GamesClient instance;

    private final Context application;
    private final Leaderboards leaderboards = new Leaderboards();
    private final Set<String> unlockedAchievements = new HashSet<>();
    private boolean connected;

    private GamesClient(Context application) {
        this.application = application;
    }

    /**
     * The client of the running application; a new application gets a new one.
     */
    public static GamesClient getInstance(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new GamesClient(context.getApplicationContext());
        }
        return instance;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getPlayerName() {
        return LOCAL_PLAYER_NAME;
    }

    public Leaderboards getLeaderboards() {
        return leaderboards;
    }

    public void unlockAchievement(String achievementId) {
        unlockedAchievements.add(achievementId);
    }

    public boolean isUnlocked(String achievementId) {
        return unlockedAchievements.contains(achievementId);
    }

    public Intent getLeaderboardsIntent() {
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    public Intent getAchievementsIntent() {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }
}
