// Stand-in for the Xiaomi ad SDK: a loaded interstitial; showing it reports it closed.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClosed();
    }

    private FullScreenInterstitialAdInteractionListener listener;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Closes at once; the SDK first shows the ad.
     */
    public void showAd(Activity activity) {
        listener.onAdClosed();
    }
}
