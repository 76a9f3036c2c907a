/*
 * Gathers static helpers used across the app: density conversion, tagged logging, board copying,
 * color lookup across API levels, immersive full-screen flags and a connectivity check. The
 * helpers keep no state between calls. Each reads what it needs from the passed Context or View,
 * or from system resources.
 */
package belrenex.blobwars.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import belrenex.blobwars.game.Cell;

import java.util.ArrayList;

public class CommonUtil {
    static final String TAG = "BlobWars";

    /**
     * Uses the system display density rather than a Context's, and truncates toward zero: 10 dp at
     * density 2.75 gives 27 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    /**
     * Inverse of dpToPx and also truncated, so a round trip can lose a unit: 27 px at density 2.75
     * gives 9 dp.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static void logD(String s) {
        // A null message is replaced by the text null before logging.
        if (s == null) s = "null";

        Log.d(CommonUtil.TAG, s);
    }


    /**
     * Writes at debug level under TAG, the same as logD.
     */
    public static void logI(String s) {
        if (s == null) s = "null";

        Log.d(CommonUtil.TAG, s);
    }

    public static void logI(String tag, String s) {
        if (s == null) s = "null";
        Log.d(tag, s);
    }

    public static void logCrashLytics(String string,String string1) {

    }
    public static void logCell(Cell cell){
        // Writes the cell's grid position, id and type name. The cell and its type must not be
        // null.
        logI("Cell ["+cell.positionX + ","+cell.positionY+"] --> " + cell.id + " -->  "+cell.type.name());
    }
    /**
     * Builds a new list in the same order, each element made by the Cell constructor that takes an
     * existing cell. Adding or removing cells in one list leaves the other unchanged.
     */
    public static ArrayList<Cell> copyBoard(Context context,ArrayList<Cell> board){
        ArrayList<Cell> newBoard = new ArrayList<>();
        for(Cell item:board){
            newBoard.add(new Cell(context,item));
        }
        return newBoard;
    }

    public static final int getColor(Context context, int id) {
        // From API 23 (Android 6.0) the compat helper is used; older devices fall back to the
        // Resources call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            //noinspection deprecation
            return context.getResources().getColor(id);
        }
    }

    public static void hideSystemUI(View view) {
        // Hides both the status bar and the navigation bar and lays content out behind them.
        // IMMERSIVE_STICKY lets a swipe bring the bars back only briefly.
        view.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Mobile or Wi-Fi; CONNECTING already counts as online. A type that the device lacks counts
     * as UNKNOWN.
     */
    public static boolean isInternetOn(Context mContext) {
        // getState is called anew for each test below, so each comparison reads the current
        // network info.
        final ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // ARE WE CONNECTED TO THE NET
        if (getState(conMgr, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED
                || getState(conMgr, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING
                || getState(conMgr, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING
                || getState(conMgr, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {

            return true;

        } else if (getState(conMgr, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED
                || getState(conMgr, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {


        }
        // Every other state, including disconnected, suspended and UNKNOWN, ends here and counts
        // as offline.
        return false;
    }

    private static NetworkInfo.State getState(ConnectivityManager conMgr, int networkType) {
        NetworkInfo networkInfo = conMgr.getNetworkInfo(networkType);
        return networkInfo == null ? NetworkInfo.State.UNKNOWN : networkInfo.getState();
    }



}
