/*
 * Picks the computer opponent from the player's stored streak. levelCalculate turns the
 * consecutive win count into a level, and createAI maps that level to a searcher built from the
 * game's strategy, board and both players.
 */
package belrenex.blobwars.game;

import android.content.Context;
import android.preference.PreferenceManager;

import belrenex.blobwars.ai.ABPMinimax;
import belrenex.blobwars.ai.Game;
import belrenex.blobwars.ai.Minimax;
import belrenex.blobwars.ai.TBIDABPMinimax;
import belrenex.blobwars.util.AppSharedPreferences;
import belrenex.blobwars.util.Constants;

public class LevelMaker {
    /**
     * Level is (wins + 1) / LEVEL_SENSITIVITY. With sensitivity 1, zero wins give level 1 and two
     * wins give level 3.
     */
    public static int levelCalculate(Context context){
        AppSharedPreferences appSharedPreferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(context));
        int lvl = appSharedPreferences.getConsecutiveWinCount() + 1;
        return lvl/Constants.LEVEL_SENSITIVITY;
    }
    public static Minimax createAI(Context context,Game game){
        int level = levelCalculate(context);
        if(level == 1){
            return new ABPMinimax(1,game.getStrategy(),game.getBoard(),game.getComputer(),game.getHuman());
        }else if(level == 2){
            return new ABPMinimax(2,game.getStrategy(),game.getBoard(),game.getComputer(),game.getHuman());
        }else if(level > 2){
            // From level 3 up, the bound grows with the level: level 3 gives 3 * 250 = 750.
            return new TBIDABPMinimax(level * Constants.AI_TIME_BOUND,game.getStrategy(),game.getBoard(),game.getComputer(),game.getHuman());
        }
        // Reached only for levels below 1, such as 0.
        return new ABPMinimax(1,game.getStrategy(),game.getBoard(),game.getComputer(),game.getHuman());
    }
}
