// Stand-in for the Xiaomi ad SDK: a loaded reward video; it plays once, reporting its reward,
// then closed. Shown again, it reports an error.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {
    public static final int SHOWN_BEFORE = -2;

    public interface RewardVideoAdInteractionListener {
        void onReward();

        void onAdClosed();

        void onAdError(MMAdError error);
    }

    private RewardVideoAdInteractionListener listener;
    private boolean shown;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (shown) {
            listener.onAdError(new MMAdError(SHOWN_BEFORE));
            return;
        }
        shown = true;
        listener.onReward();
        listener.onAdClosed();
    }
}
