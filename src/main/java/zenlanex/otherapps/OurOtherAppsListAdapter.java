/*
 * Fills list rows with each app's logo and name from a list of OurOtherApps, reusing inflated rows
 * through a holder stored in the row's tag. The constructor loads the bold typeface once and hands
 * the same list to ArrayAdapter, so getView's position indexes that list directly.
 */
package zenlanex.otherapps;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class OurOtherAppsListAdapter extends ArrayAdapter<OurOtherApps> {

    private ArrayList<OurOtherApps> otherAppslist;
    private Context context;
    private Typeface faceNoteworthyBold;

    /**
     * Scratch holder reassigned at the start of every getView call; it carries nothing between
     * rows.
     */
    private AppHolder holder = null;

    public OurOtherAppsListAdapter(Context context, ArrayList<OurOtherApps> otherAppslist) {
        super(context, R.layout.list_item_our_other_apps, otherAppslist);
        this.context = context;
        this.otherAppslist = otherAppslist;
        faceNoteworthyBold = Typeface.createFromAsset(context.getAssets(), "fonts/noteworthy_bold.otf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only newly inflated rows look up their child views and set the typeface; recycled rows
        // keep both from their first inflation, so reading the tag is enough.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_our_other_apps, parent, false);

            holder = new AppHolder();
            holder.imgAppLogo = convertView.findViewById(R.id.imgAppLogo);
            holder.txtAppName = convertView.findViewById(R.id.txtAppName);
            holder.btnDownload = convertView.findViewById(R.id.imgDownload);
            holder.txtAppName.setTypeface(faceNoteworthyBold);

            convertView.setTag(holder);

        } else {
            holder = (AppHolder) convertView.getTag();
        }

        // Logo and name are rebound on every call, because a recycled row still shows the values
        // of the position it last held.
        holder.imgAppLogo.setImageResource(otherAppslist.get(position).getAppLogo());
        holder.txtAppName.setText(otherAppslist.get(position).getAppName());

        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    private class AppHolder {
        public ImageView imgAppLogo;
        public TextView txtAppName;
        public ImageView btnDownload;
    }
}
