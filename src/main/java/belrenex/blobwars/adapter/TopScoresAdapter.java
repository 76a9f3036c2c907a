/*
 * Fills each row of the score dialog's leaderboard from a ScoreItemGameServices item and colours
 * the player's own row. getView reuses a recycled row when one is given and otherwise inflates
 * list_item_score, then sets all three texts and their colour on every call.
 */
package belrenex.blobwars.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import belrenex.blobwars.R;
import belrenex.blobwars.activity.BaseActivity;
import belrenex.blobwars.model.ScoreItemGameServices;
import belrenex.blobwars.util.CommonUtil;

import java.util.ArrayList;

/**
 * The score dialog's leaderboard: rank, name and score a row, the player's own row in the game's
 * yellow, and "..." alone on a separator row.
 */
public class TopScoresAdapter extends ArrayAdapter<ScoreItemGameServices> {

    /**
     * Rows whose name equals this exactly are drawn in yellow, so two players with the same name
     * would both be highlighted.
     */
    private final String gamerName;

    public TopScoresAdapter(BaseActivity context, ArrayList<ScoreItemGameServices> scores, String gamerName) {
        super(context, R.layout.list_item_score, scores);
        this.gamerName = gamerName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_score, parent, false);
        }
        ScoreItemGameServices item = getItem(position);
        TextView textVRank = convertView.findViewById(R.id.textVRank);
        TextView textVName = convertView.findViewById(R.id.textVName);
        TextView textVScore = convertView.findViewById(R.id.textVScore);
        // A separator shows "..." in place of its rank and an empty score, but still shows its
        // name text.
        textVRank.setText(item.isSeparator() ? "..." : String.valueOf(item.getRank()));
        textVName.setText(item.getName());
        textVScore.setText(item.isSeparator() ? "" : String.valueOf(item.getScore()));
        // The colour is set on every bind, not only for the player's row, because a recycled view
        // may still carry the yellow of an earlier row.
        int color = item.getName().equals(gamerName) ? CommonUtil.getColor(getContext(), R.color.game_yellow) : Color.WHITE;
        textVRank.setTextColor(color);
        textVName.setTextColor(color);
        textVScore.setTextColor(color);
        return convertView;
    }
}
