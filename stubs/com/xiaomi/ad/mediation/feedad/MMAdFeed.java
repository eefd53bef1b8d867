// Stand-in for the Xiaomi ad SDK (no network): a native (feed) ad load fills at once with one
// placeholder ad.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }

    private final String tagId;

    public MMAdFeed(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        if (TextUtils.isEmpty(tagId))
            listener.onFeedAdLoadError(new MMAdError(MMAdError.LOAD_NO_TAG_ID));
        else
            listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd()));
    }
}
