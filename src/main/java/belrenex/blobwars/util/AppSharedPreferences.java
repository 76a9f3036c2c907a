/*
 * Wraps one SharedPreferences instance with typed getters and setters, one fixed key per setting.
 * Every setter writes through an editor and apply(). That call updates the in-memory values at
 * once and saves to storage in the background, so a following getter already sees the new value.
 * The consecutive win count read here is what LevelMaker turns into the AI level.
 */
package belrenex.blobwars.util;

import android.content.SharedPreferences;

public class AppSharedPreferences {

  private static final String KEY_SOUND = "sound";
  private static final String KEY_IS_OPEN_BEFORE = "isopenbefore";
  private static final String KEY_CONSECUTIVE_COUNT = "consecutiveCount";
  private static final String KEY_CONSECUTIVE_LOST_COUNT = "consecutiveLostCount";
  private static final String KEY_IS_LOGIN = "islogin";
  private static final String KEY_BACK_PRESS_COUNT="backPressCount";
  private static final String GAME_COMMENT_VALUE = "";
    private static final String GAME_VALUE = "QQ";
    /**
     * Supplied by the caller. LevelMaker passes the default shared preferences, so its reads see
     * writes made through that same store.
     */
    private final SharedPreferences preferences;

  public AppSharedPreferences(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  public boolean isSoundOn(boolean defaultValue) {
    return preferences.getBoolean(KEY_SOUND, defaultValue);
  }

  public void setSoundOn(boolean value) {
    preferences.edit().putBoolean(KEY_SOUND, value).apply();
  }

  /**
   * The caller's argument is returned when the key has never been written.
   */
  public boolean isOpenBefore(boolean b) {
    return preferences.getBoolean(KEY_IS_OPEN_BEFORE, b);
  }

  public void setOpenBefore(boolean value) {
    preferences.edit().putBoolean(KEY_IS_OPEN_BEFORE, value).apply();
  }

  public void setAutoLogin(boolean loginaccepted) {
    preferences.edit().putBoolean(KEY_IS_LOGIN, loginaccepted).apply();
  }

  /**
   * Defaults to true when nothing has been stored, unlike the sound and opened flags, whose
   * default the caller passes.
   */
  public boolean isAutoLoginOpen() {
    return preferences.getBoolean(KEY_IS_LOGIN, true);
  }

  /**
   * Zero until a count is stored. LevelMaker adds one to this to get the level.
   */
  public int getConsecutiveWinCount() {
    return preferences.getInt(KEY_CONSECUTIVE_COUNT,0);
  }

  public void setConsecutiveWinCount(int value) {
    preferences.edit().putInt(KEY_CONSECUTIVE_COUNT,value).apply();
  }

  public int getConsecutiveLostCount() {
    return preferences.getInt(KEY_CONSECUTIVE_LOST_COUNT,0);
  }

  public void setConsecutiveLostCount(int value) {
    preferences.edit().putInt(KEY_CONSECUTIVE_LOST_COUNT,value).apply();
  }

  public int getBackPressCount() {
    return preferences.getInt(KEY_BACK_PRESS_COUNT, 0);
  }

  public void setBackPressCount(int value) {
    preferences.edit().putInt(KEY_BACK_PRESS_COUNT,value).apply();
  }

    public int getGameCommentValue() {
      return  preferences.getInt(GAME_COMMENT_VALUE, 0);
    }
    public void setGameCommentValue(int value) {
        preferences.edit().putInt(GAME_COMMENT_VALUE,value).apply();
    }
    public int getGameValue() {
        return  preferences.getInt(GAME_VALUE, 0);
    }
    public void setGameValue(int value) {
        preferences.edit().putInt(GAME_VALUE,value).apply();
    }
}
