/*
 * Static help screen that inflates the help layout and passes taps on its back image to the
 * activity's back handling.
 */
package belrenex.blobwars.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import belrenex.blobwars.R;

public class InfoFragment extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.imgBBack)
    public void onBackPressed() {
        getRootActivity().onBackPressed();
    }
}
