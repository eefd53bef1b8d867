// Stand-in for the Xiaomi ad SDK (no network): an interstitial load fills at once.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    private final String tagId;

    public MMAdFullScreenInterstitial(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    /**
     * Calls back at once and ignores config, where the real SDK loads over the network and answers
     * later.
     */
    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        if (TextUtils.isEmpty(tagId))
            listener.onFullScreenInterstitialAdLoadError(new MMAdError(MMAdError.LOAD_NO_TAG_ID));
        else
            listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
    }
}
