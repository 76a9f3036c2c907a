package belrenex.blobwars.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import belrenex.blobwars.R;
import belrenex.blobwars.util.NotificationHelper;

/**
 * Start screen: it schedules the daily notifications, then switches to the menu after 1500 ms.
 */
public class SplashFragment extends BaseFragment {

    private FirebaseAnalytics firebaseAnalytics;
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_splash, container, false);

        ButterKnife.bind(this, v);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        setupDailyNotif();

        // delay for pass to the menu screen; a view that goes before then takes it with it
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getRootActivity().loadFragment(new MenuFragment());
            }
        }, 1500);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }

    private void setupDailyNotif() {
        // The helper is kept in a static field so other code can reach the same instance. It is
        // replaced each time this view is created.
        NotificationHelper.notificationUtilsInstance = new NotificationHelper(getActivity());

        // create notification channel once we start our app
        NotificationHelper.notificationUtilsInstance.createNotificationChannel();

        // this will set up all the notifications
        NotificationHelper.notificationUtilsInstance.setupAllNotifications();
    }
}
