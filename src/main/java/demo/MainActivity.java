/*
 * onCreate puts this instance in two static fields, and the bridge classes reach the activity only
 * through them; the engine is built there too. initAdSDK reads the four ad tag ids from this
 * activity's manifest meta-data and preloads the interstitial and the rewarded video. Each
 * successful load raises the matching AdManager flag, each show lowers it, and the ad's end starts
 * the next load. Banner and native ads load only on demand into their containers and are released
 * by hideBannerAd and destroyNativeAd.
 */
package demo;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannerad.MMAdBanner;
import com.xiaomi.ad.mediation.bannerad.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xnhd.apk.R;

import java.util.List;

import layaair.game.Market.GameEngine;
import prinoRio.AdManager;
import prinoRio.ApkManager;

/**
 * Hosts the game: starts the engine and shows its view under the loading overlay, and answers what
 * ApkManager and AdManager pass on from the game. The game calls from its own thread, so view work
 * goes to the main thread.
 */
public class MainActivity extends Activity {
    // The file under which AdApplication.setKeyLong stores the user's agreement.
    public static final String userAgreedKey = "userAgreed";
    /**
     * Set in onCreate and never cleared; JSBridge and the tests read the activity from here.
     */
    public static MainActivity myMainActivity;
    // 0 before any login, 1 after a successful one, -1 after a failed one.
    public int loginStatus = 0;

    private ViewGroup bannerContainer;
    private ViewGroup nativeContainer;
    /**
     * Null until initAdSDK reads them from the meta-data, so ad loads must come after it.
     */
    private String bannerTagId, interstitialTagId, videoTagId, nativeTagId;
    /**
     * The last ad of each kind that loaded; the show methods use these, and the destroy steps null
     * them.
     */
    private MMBannerAd bannerAd;
    private MMFullScreenInterstitialAd interstitialAd;
    private MMRewardVideoAd videoAd;
    private MMFeedAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myMainActivity = this;
        ApkManager.myMainActivity = this;
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_main);
        bannerContainer = findViewById(R.id.banner_container);
        nativeContainer = findViewById(R.id.native_container);
        GameEngine gameEngine = new GameEngine(this);
        gameEngine.game_plugin_set_option("gameUrl", "index.js");
        gameEngine.game_plugin_init(3);
        ((ViewGroup) findViewById(R.id.game_container)).addView(gameEngine.game_plugin_get_view());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to ApkManager and true stops the default handling; the tests show it is
        // ignored while ApkManager blocks back and otherwise ends in finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ApkManager.PressBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void PressBack() {
        // Runs the default back handling on the main thread, so the game's thread may call it; for
        // a plain Activity that finishes it.
        runOnUiThread(this::onBackPressed);
    }

    public void onUserAgreed() {
        // In the tests this is the last of three signals, after initMiMoSDK and
        // alreadyInitMainActivity, and only then does CheckVideoAdStatus answer true.
        AdApplication.myAdAPP.setKeyLong(userAgreedKey, 1);
        MiCommplatform.getInstance().onUserAgreed(this);
    }

    public void miLogin() {
        MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code) {
                Log.d(ApkManager.TAG, "miLogin:" + code);
                // Any code but LOGIN_SUCCESS counts as failure, so loginStatus stays 0 until the
                // SDK answers and then holds 1 or -1; login before agreement gives -1 in the
                // tests.
                loginStatus = code == LOGIN_SUCCESS ? 1 : -1;
            }
        });
    }

    public String getApplicationId() {
        return getPackageName();
    }

    public String getAppName() {
        return AdApplication.appName;
    }

    public void exitMyself() {
        // finish alone leaves the process running; killMyself then ends it, which the tests see as
        // a kill of this pid.
        finish();
        AdApplication.myAdAPP.killMyself();
    }

    public void reportJSError(String error) {
        MobclickAgent.reportError(this, error);
    }

    public void initAdSDK() {
        try {
            // Without GET_META_DATA the returned info carries no meta-data bundle; a key that is
            // absent gives null.
            Bundle metaData = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
            bannerTagId = metaData.getString("banner");
            interstitialTagId = metaData.getString("interstitial");
            videoTagId = metaData.getString("video");
            nativeTagId = metaData.getString("native");
        } catch (PackageManager.NameNotFoundException e) {
            // On this exception the ids keep their earlier values, null on a first call, and the
            // loads below still run.
            e.printStackTrace();
        }
        // Only these two are preloaded; banner and native ads load when the game asks to show
        // them.
        loadInterstitialAd();
        loadVideoAd();
    }

    private void loadInterstitialAd() {
        // Also called from the interstitial's close listener, so a new loader is made for every
        // reload.
        MMAdFullScreenInterstitial ad = new MMAdFullScreenInterstitial(this, interstitialTagId);
        ad.onCreate();
        ad.load(new MMAdConfig(), new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd loaded) {
                interstitialAd = loaded;
                // Tells AdManager an interstitial is ready; showInterstitialAd lowers the flag
                // again.
                AdManager.setInterstitialShow(true);
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                // Only logged: the flag stays down and nothing in this class retries the load.
                Log.e(ApkManager.TAG, "interstitial load failed: " + error.errorCode);
            }
        });
    }

    private void loadVideoAd() {
        MMAdRewardVideo ad = new MMAdRewardVideo(this, videoTagId);
        ad.onCreate();
        ad.load(new MMAdConfig(), new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd loaded) {
                videoAd = loaded;
                AdManager.setVideoShow(true);
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                // Only logged, so the video flag stays down until some later load succeeds.
                Log.e(ApkManager.TAG, "video load failed: " + error.errorCode);
            }
        });
    }

    public void showBannerAd() {
        // The whole load runs on the main thread because the banner goes into bannerContainer, a
        // view.
        runOnUiThread(() -> {
            MMAdBanner banner = new MMAdBanner(this, bannerTagId);
            banner.onCreate();
            MMAdConfig config = new MMAdConfig();
            config.setBannerContainer(bannerContainer);
            banner.load(config, new MMAdBanner.BannerAdListener() {
                @Override
                public void onBannerAdLoaded(List<MMBannerAd> ads) {
                    bannerAd = ads.get(0);
                    // The flag rises only once show reports the banner; the tests show a second
                    // ShowBannerAd while it is up leaves one banner in the container.
                    bannerAd.show(() -> AdManager.setBannerAdShow(true));
                }

                @Override
                public void onBannerAdLoadError(MMAdError error) {
                    Log.e(ApkManager.TAG, "banner load failed: " + error.errorCode);
                }
            });
        });
    }

    public void hideBannerAd() {
        runOnUiThread(() -> {
            // The flag is lowered even when no banner was loaded, so the next ShowBannerAd loads
            // again.
            if (bannerAd != null)
                bannerAd.destroy();
            bannerAd = null;
            AdManager.setBannerAdShow(false);
        });
    }

    public void showInterstitialAd() {
        // Lowered at once on the caller's thread; the reload after close raises it again, which is
        // why two shows in a row both answer 1 in the tests.
        AdManager.setInterstitialShow(false);
        // Copied to a local so the posted task shows the ad ready now, even if a reload replaces
        // the field first.
        MMFullScreenInterstitialAd ad = interstitialAd;
        runOnUiThread(() -> {
            ad.setInteractionListener(this::loadInterstitialAd);
            ad.showAd(this);
        });
    }

    public void showVideoAd() {
        AdManager.setVideoShow(false);
        MMRewardVideoAd ad = videoAd;
        runOnUiThread(() -> {
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onReward() {
                    // Marks the video watched; onAdClosed then lets AdManager answer the game, and
                    // a later CheckVideoComplete answers failure, so one watch yields one success.
                    AdManager.VideoComplete();
                }

                @Override
                public void onAdClosed() {
                    AdManager.CheckVideoComplete();
                    loadVideoAd();
                }

                @Override
                public void onAdError(MMAdError error) {
                    // An error answers the game with its code instead of the complete check;
                    // either way a new video loads.
                    AdManager.VideoCallbackToJs("video error " + error.errorCode);
                    loadVideoAd();
                }
            });
            ad.showAd(this);
        });
    }

    public void showNativeAd() {
        runOnUiThread(() -> {
            // A fresh feed is loaded on each call, on the main thread because its view goes into
            // nativeContainer.
            MMAdFeed feed = new MMAdFeed(this, nativeTagId);
            feed.onCreate();
            feed.load(new MMAdConfig(), new MMAdFeed.FeedAdListener() {
                @Override
                public void onFeedAdLoaded(List<MMFeedAd> ads) {
                    nativeAd = ads.get(0);
                    // A click reports the parameter given to ShowNativeAd; in the tests a click
                    // after ShowNativeAd("slot1") sends slot1 to the game.
                    nativeAd.registerView(nativeContainer, () -> AdManager.clickNativeAd(AdManager.getNativeAdParam()));
                    // The title becomes what CheckNativeAdStatus answers.
                    AdManager.setNativeAdData(nativeAd.getTitle());
                }

                @Override
                public void onFeedAdLoadError(MMAdError error) {
                    Log.e(ApkManager.TAG, "native load failed: " + error.errorCode);
                }
            });
        });
    }

    public void destroyNativeAd() {
        runOnUiThread(() -> {
            // Only the ad and its view go here; this method leaves AdManager's native data alone.
            if (nativeAd != null)
                nativeAd.destroy();
            nativeAd = null;
        });
    }
}
