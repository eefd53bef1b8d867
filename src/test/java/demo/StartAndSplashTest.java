/*
 * Covers the start of the process: values AdApplication reads from the manifest, its number store
 * and SplashActivity, which shows a splash ad, asks for permissions and then finishes and starts
 * MainActivity. Each launch uses the manifest's launcher intent, so the splash gets the intent a
 * real start gives it.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.xnhd.apk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import prinoRio.AdManager;

public class StartAndSplashTest extends AppTestBase {
    private SplashActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static void assertMainStartedBy(SplashActivity splash) {
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Handing over also lowers AdManager's needShowSplash flag.
        assertFalse(AdManager.getNeedShowSplash());
    }

    private static long fetches() {
        // Counts fetchSplashAd lines under the tag Gamelog, whose case differs from the GameLog
        // that logged reads.
        return ShadowLog.getLogsForTag("Gamelog").stream().filter(log -> log.msg.equals("fetchSplashAd")).count();
    }

    @Test
    public void appStartsFromTheManifest() {
        assertEquals("Laya Game", AdApplication.appName);
        assertTrue(logged("UMConfigure.preInit undo"));
    }

    @Test
    public void storedNumberIsReadBackAndAnythingElseIsMinusOne() throws Exception {
        // A key never written reads -1.
        assertEquals(-1, app.getKeyLong("missing"));
        app.setKeyLong("key", 42);
        assertEquals(42, app.getKeyLong("key"));
        // Mode 0 is MODE_PRIVATE; the file now holds text that is not a number, which also reads
        // as -1.
        try (FileOutputStream out = app.openFileOutput("key", 0)) {
            out.write("yes".getBytes());
        }
        assertEquals(-1, app.getKeyLong("key"));
    }

    @Test
    public void splashShowsItsAdThenHandsOverToMain() {
        assertTrue(AdManager.getNeedShowSplash());
        SplashActivity splash = launch();
        // The one child is the placeholder block of the loaded splash ad.
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        // Back is consumed while the splash shows; after idle the splash has handed over.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        idle();
        assertMainStartedBy(splash);
    }

    @Test
    public void splashWithoutTagIdFailsAndStillHandsOver() {
        // Empties the splash tag id in every activity's meta-data before launch, so the ad load
        // fails for want of a tag id.
        for (ActivityInfo activity : shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).activities)
            activity.metaData.putString("splash", "");
        SplashActivity splash = launch();
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        assertMainStartedBy(splash);
    }

    @Test
    public void grantedPermissionsFetchTheAd() {
        SplashActivity splash = launch();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The arrays are empty, so the outcome rests on what the shadow granted: here a second
        // fetch follows the one at launch, and no toast shows.
        splash.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertEquals(2, fetches());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedPermissionsToastAndHandOver() {
        SplashActivity splash = launch();
        splash.onRequestPermissionsResult(100, new String[0], new int[0]);
        // With nothing granted there is no second fetch; a toast names READ_PHONE_STATE and the
        // splash hands over anyway.
        assertEquals(1, fetches());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("READ_PHONE_STATE"));
        assertMainStartedBy(splash);
    }
}
