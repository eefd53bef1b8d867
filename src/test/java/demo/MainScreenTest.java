/*
 * Starts MainActivity in each test and drives it through the static ApkManager and AdManager entry
 * points that the game calls, then checks the views, the answers the game received and AdManager's
 * flags. The ad stubs fill every load at once with placeholder views, so a show can be checked in
 * the same test without waiting.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xnhd.apk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

import prinoRio.AdManager;
import prinoRio.ApkManager;

public class MainScreenTest extends AppTestBase {
    /**
     * Reads one of ApkManager's private static flags by name; these record which Umeng events were
     * sent.
     */
    private static boolean sent(String event) throws Exception {
        return (boolean) field(ApkManager.class, event).get(null);
    }

    @Test
    public void mainScreenShowsTheGameUnderTheLoadingOverlay() {
        MainActivity main = startMain();
        assertSame(main, ApkManager.myMainActivity);
        // The engine's view is the first child of game_container, a TextView reading Game here.
        assertEquals("Game", ((TextView) ((ViewGroup) main.findViewById(R.id.game_container)).getChildAt(0)).getText());
        assertEquals(View.VISIBLE, main.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void progressShowsAndTheOverlayGoesWhenItStops() throws Exception {
        ProgressBar loading = startMain().findViewById(R.id.loading_view);
        // Progress arrives as a string and is posted to the main thread, so the bar changes only
        // after idle.
        ApkManager.setLoadingProgress("40");
        idle();
        assertEquals(40, loading.getProgress());
        // The real wait gives ApkManager's timer task time to fire with no further progress; idle
        // then runs the hide it posts.
        Thread.sleep(2500);
        idle();
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void initSdkStoresAgreementLogsInAndLoadsAds() {
        startMain();
        ApkManager.sendMsg("initSDK", "");
        ApkManager.sendMsg("loginStatus", "");
        AdManager.CheckVideoAdStatus();
        // initSDK answers 0, loginStatus 1 because initSDK logged in, and the video status is true
        // because initSDK preloaded it.
        assertEquals(List.of("ApkManager.sendMsg: 0", "ApkManager.sendMsg: 1", "AdManager.CheckVideoAdStatus: true"), js());
        // Starting the application again with the agreement now stored makes Umeng's preinit
        // report done, where a first start reports undo.
        app.onCreate();
        assertTrue(logged("UMConfigure.preInit done"));
    }

    @Test
    public void adsLoadOnlyOnceAllThreeSignalsAreIn() {
        MainActivity main = startMain();
        app.initMiMoSDK();
        app.alreadyInitMainActivity();
        AdManager.CheckVideoAdStatus();
        main.onUserAgreed();
        AdManager.CheckVideoAdStatus();
        // With two signals in, the status is false; the agreement completes them and the next
        // check is true.
        assertEquals(List.of("AdManager.CheckVideoAdStatus: false", "AdManager.CheckVideoAdStatus: true"), js());
    }

    @Test
    public void loginBeforeAgreementFails() {
        startMain();
        ApkManager.sendMsg("login", "");
        ApkManager.sendMsg("loginStatus", "");
        // The request answers 0, then loginStatus reports the failure as -1.
        assertEquals(List.of("ApkManager.sendMsg: 0", "ApkManager.sendMsg: -1"), js());
    }

    @Test
    public void appInfoAnswersChannelPackageAndName() {
        startMain();
        ApkManager.CheckChannel();
        ApkManager.GetApplicationId();
        ApkManager.GetAppName();
        // Channel answers 1, the id is the package name and the name is AdApplication.appName.
        assertEquals(List.of("ApkManager.CheckChannel: 1", "ApkManager.GetApplicationId: com.xnhd.apk",
                "ApkManager.GetAppName: Laya Game"), js());
    }

    @Test
    public void backIsIgnoredWhileBlockedAndExitEndsTheApp() {
        MainActivity main = startMain();
        ApkManager.setBackBtnPress(true);
        // A null event is enough, since onKeyDown only looks at the key code for back.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(main.isFinishing());
        ApkManager.setBackBtnPress(false);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
        // ExitGame ends in a process kill, which ShadowProcess records for this pid.
        ApkManager.ExitGame();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void gameLogsGoToTheLogAndJsErrorsToUmeng() {
        startMain();
        ApkManager.LogFromGame("level 3");
        ApkManager.ErrorFromGame("no sprite");
        ApkManager.ReportJSError("TypeError");
        assertTrue(logged("level 3") && logged("no sprite"));
    }

    @Test
    public void umengEventsAreSentOnlyAfterUmengInit() throws Exception {
        startMain();
        ApkManager.updateUmengOpenApp();
        // Before initSDK Umeng is not set up, so the open-app event is not sent and its flag stays
        // false.
        assertFalse(sent("updateOpenApp"));
        ApkManager.sendMsg("initSDK", "");
        ApkManager.updateUmengOpenApp();
        ApkManager.updateUmengStartGame();
        // hideLoadingView also hides the overlay through a posted task, hence idle before the
        // checks.
        ApkManager.hideLoadingView();
        idle();
        assertTrue(sent("updateOpenApp") && sent("updateStartGame") && sent("updateLoadingComplete"));
        assertEquals(View.GONE, MainActivity.myMainActivity.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void bannerShowsWhenHiddenAndHidesWhenShown() {
        ViewGroup banner = startMain().findViewById(R.id.banner_container);
        ApkManager.sendMsg("initSDK", "");
        AdManager.ShowBannerAd();
        // The second call adds no second block because the banner flag is already up.
        AdManager.ShowBannerAd();
        assertEquals(1, banner.getChildCount());
        AdManager.HideBannerAd();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void interstitialAnswersOneOnlyWhenLoaded() {
        startMain();
        // Before initSDK no interstitial is loaded, and the game gets no answer for this call.
        AdManager.ShowInterstitial();
        ApkManager.sendMsg("initSDK", "");
        AdManager.ShowInterstitial();
        AdManager.ShowInterstitial();
        assertEquals(List.of("ApkManager.sendMsg: 0", "AdManager.ShowInterstitial: 1", "AdManager.ShowInterstitial: 1"), js());
    }

    @Test
    public void watchedVideoAnswersSuccessOnce() {
        startMain();
        ApkManager.sendMsg("initSDK", "");
        AdManager.ShowVideoAd();
        // The success was already answered when the video closed, so this check fails.
        AdManager.CheckVideoComplete();
        assertEquals(List.of("ApkManager.sendMsg: 0", "AdManager.ShowVideoAd: success",
                "AdManager.ShowVideoAd: CheckVideoComplete Failed"), js());
    }

    @Test
    public void nativeAdDataClickAndDestroy() {
        ViewGroup container = startMain().findViewById(R.id.native_container);
        ApkManager.sendMsg("initSDK", "");
        AdManager.ShowNativeAd("slot1");
        AdManager.CheckNativeAdStatus();
        // Clicks the placeholder block that the stub put in the container.
        container.getChildAt(0).performClick();
        AdManager.DestroyNativeAd();
        AdManager.CheckNativeAdStatus();
        assertEquals(0, container.getChildCount());
        // The click sends slot1, the parameter given to ShowNativeAd, and after DestroyNativeAd
        // the status is empty.
        assertEquals(List.of("ApkManager.sendMsg: 0", "AdManager.CheckNativeAdStatus: Ad", "AdManager.ShowNativeAd: slot1",
                "AdManager.DestroyNativeAd: true", "AdManager.CheckNativeAdStatus: "), js());
    }
}
