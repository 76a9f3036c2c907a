/*
 * Holds tuning values for the AI and the board, plus drawable resource ids for cell images.
 * AI_TIME_BOUND and LEVEL_SENSITIVITY feed LevelMaker. SPAN_COUNT is not final, so MapMaker picks
 * up any change on its next call.
 */
package belrenex.blobwars.util;

import belrenex.blobwars.R;

public class Constants {


    public static final int AI_TIME_BOUND = 250;
    public static final int LEVEL_SENSITIVITY = 1;
    public static int SPAN_COUNT = 8;

    public static int DRAWABLE_BLUE_SELECTED = R.drawable.blue_selected;
    public static int DRAWABLE_YELLOW_SELECTED = R.drawable.yellow_selected;
    public static int DRAWABLE_FIRST_SUITABLE = R.drawable.suitable_first;
    public static int DRAWABLE_SECOND_SUITABLE = R.drawable.suitable_second;
    public static int DRAWABLE_NOTR = R.drawable.netralblob;
    public static int DRAWABLE_TRANSPARENT = android.R.color.transparent;
    public static int DRAWABLE_BLUE = R.drawable.blob_blue;
    public static int DRAWABLE_YELLOW = R.drawable.blob_yellow;
    public static final int SCORE_DIALOG_ADD_HEIGHT = 200;
}
