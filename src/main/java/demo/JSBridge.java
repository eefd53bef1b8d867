/*
 * Reads the activity that MainActivity.onCreate stores, so it needs that to have run first, and
 * posts each view change to the main thread.
 */
package demo;

import android.view.View;
import android.widget.ProgressBar;

import com.xnhd.apk.R;

/**
 * Shows the game's loading progress on the main screen's overlay, from any thread.
 */
public class JSBridge {
    public static void loading(final int percent) {
        final MainActivity activity = MainActivity.myMainActivity;
        activity.runOnUiThread(() -> ((ProgressBar) activity.findViewById(R.id.loading_view)).setProgress(percent));
    }

    public static void hideSplash() {
        final MainActivity activity = MainActivity.myMainActivity;
        // GONE rather than INVISIBLE, so the overlay also stops taking layout space.
        activity.runOnUiThread(() -> activity.findViewById(R.id.loading_view).setVisibility(View.GONE));
    }
}
