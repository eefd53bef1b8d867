// Stand-in for the Xiaomi ad SDK (no network): a reward video load fills at once.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    private final String tagId;

    public MMAdRewardVideo(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    /**
     * Calls back synchronously and ignores config, unlike the real SDK, which loads over the
     * network first.
     */
    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(tagId))
            listener.onRewardVideoAdLoadError(new MMAdError(MMAdError.LOAD_NO_TAG_ID));
        else
            listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
    }
}
