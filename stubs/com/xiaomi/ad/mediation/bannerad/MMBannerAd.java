// Stand-in for the Xiaomi ad SDK: a loaded banner, shown as the placeholder block in its container.
package com.xiaomi.ad.mediation.bannerad;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.internal.AdView;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdShow();
    }

    private final ViewGroup container;
    private AdView view;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(AdBannerActionListener listener) {
        view = new AdView(container);
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null)
            view.destroy();
    }
}
