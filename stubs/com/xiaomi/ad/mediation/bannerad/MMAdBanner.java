// Stand-in for the Xiaomi ad SDK (no network): a banner load fills at once with one placeholder ad.
package com.xiaomi.ad.mediation.bannerad;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }

    private final String tagId;

    public MMAdBanner(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    /**
     * Reports at once, before load returns, where the real SDK fetches over the network and calls
     * back later.
     */
    public void load(MMAdConfig config, BannerAdListener listener) {
        if (TextUtils.isEmpty(tagId))
            listener.onBannerAdLoadError(new MMAdError(MMAdError.LOAD_NO_TAG_ID));
        else
            listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.getBannerContainer())));
    }
}
