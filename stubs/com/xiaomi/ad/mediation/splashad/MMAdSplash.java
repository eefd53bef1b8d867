// Stand-in for the Xiaomi ad SDK (no network): a splash ad that fills at once with the placeholder,
// then plays out and is dismissed.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.AdView;

public class MMAdSplash {
    public interface SplashAdInteractionListener {
        void onAdShow();

        void onError(MMAdError error);

        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();
    }

    private final String tagId;

    public MMAdSplash(Activity activity, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        if (TextUtils.isEmpty(tagId)) {
            listener.onError(new MMAdError(MMAdError.LOAD_NO_TAG_ID));
            return;
        }
        new AdView(config.getSplashContainer());
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).post(listener::onAdDismissed);
    }
}
