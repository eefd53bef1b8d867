/*
 * Gives each test class the Robolectric runner, the application cast to AdApplication and helpers
 * that read the game's answers back from the log: CallBackToJS lines under ExportJavaFunction's
 * tag, game logs under GameLog. Robolectric keeps loaded classes between tests, so newProcess
 * resets the static flags of AdManager, ApkManager and AdApplication by reflection and cancels any
 * pending loading watchdog.
 */
package demo;

import static java.util.stream.Collectors.toList;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.TimerTask;

import layaair.game.browser.ExportJavaFunction;
import prinoRio.AdManager;
import prinoRio.ApkManager;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The cast holds only while the manifest names AdApplication as the application class.
     */
    protected final AdApplication app = (AdApplication) RuntimeEnvironment.getApplication();

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** What the game's JavaScript has received, one entry a CallBackToJS call. */
    protected static List<String> js() {
        // Messages keep their logging order, so tests can compare whole lists.
        return ShadowLog.getLogsForTag(ExportJavaFunction.TAG).stream().map(log -> log.msg).collect(toList());
    }

    protected static boolean logged(String message) {
        return ShadowLog.getLogsForTag("GameLog").stream().anyMatch(log -> log.msg.equals(message));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setAccessible opens private fields; passing null as the target to get and set reaches a
     * static field.
     */
    protected static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Static state outlives a test under Robolectric: put back what a new process starts with. */
    @After
    public void newProcess() throws Exception {
        AdApplication.MiCommplatformInited = false;
        for (String name : new String[]{"interstitialShow", "bannerAdShow", "videoShow", "videoComplete"})
            field(AdManager.class, name).set(null, false);
        // needShowSplash starts true and nativeAdData empty, unlike the other flags.
        field(AdManager.class, "needShowSplash").set(null, true);
        field(AdManager.class, "nativeAdData").set(null, "");
        for (String name : new String[]{"backBtnPress", "updateOpenApp", "updateStartGame", "updateLoadingComplete"})
            field(ApkManager.class, name).set(null, false);
        // Cancelled before the field is cleared, so its timer cannot still run it during a later
        // test.
        TimerTask watchdog = (TimerTask) field(ApkManager.class, "loadWaitingTask").get(null);
        if (watchdog != null)
            watchdog.cancel();
        field(ApkManager.class, "loadWaitingTask").set(null, null);
    }
}
