/*
 * Each loop pass turns the intent into an activity class by name, drives it through create, start
 * and resume, drains the main looper so posted work runs, prints the screen and takes the next
 * activity it started. The loop ends when an activity starts none.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: Robolectric hosts the app as Android would. It creates the application from
 * the manifest, opens the launcher activity, lets the main thread run, follows each activity that the
 * app starts, and prints the app's log and each screen with the views it shows.
 * Run it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        // Lines logged before the stream is set, during application start, are printed first; from
        // then on ShadowLog writes straight to standard output.
        ShadowLog.getLogs().forEach(log -> System.out.println(log.tag + ": " + log.msg));
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            // asSubclass throws if the named class is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Without this, work posted with runOnUiThread during start would not run before the
            // screen is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== Screen: " + screen.getSimpleName() + (activity.isFinishing() ? " (finished)" : " (showing)"));
            print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Views without an id (NO_ID, which is -1) print no name.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + name + text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
