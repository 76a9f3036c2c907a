package zenlanex.otherapps;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Builds the overlay that lists the maker's other apps from the resource arrays; tapping an app
 * opens its store page.
 */
public class OtherAppsManager {

    /**
     * @param closeListener called by the overlay's close control
     * @param isDialog      the one caller passes false; the overlay is the same either way
     */
    public static View getOtherAppsLayout(final Context context, View.OnClickListener closeListener, boolean isDialog) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_our_other_apps, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.findViewById(R.id.txtOtherAppsClose).setOnClickListener(closeListener);

        Resources resources = context.getResources();
        String[] names = resources.getStringArray(R.array.our_other_app_names);
        String[] links = resources.getStringArray(R.array.our_other_app_links);
        TypedArray logos = resources.obtainTypedArray(R.array.our_other_app_logos);
        final ArrayList<OurOtherApps> apps = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            apps.add(new OurOtherApps(names[i], logos.getResourceId(i, 0), links[i]));
        }
        logos.recycle();

        ListView listView = layout.findViewById(R.id.listVOurOtherApps);
        listView.setAdapter(new OurOtherAppsListAdapter(context, apps));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getAppLink()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return layout;
    }
}
