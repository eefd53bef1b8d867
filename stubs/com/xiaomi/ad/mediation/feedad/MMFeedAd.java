// Stand-in for the Xiaomi ad SDK: a loaded native ad, titled "Ad" and shown as the placeholder block
// in the container it is registered with; a click on the block is reported.
package com.xiaomi.ad.mediation.feedad;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.internal.AdView;

public class MMFeedAd {
    public interface FeedAdInteractionListener {
        void onAdClicked();
    }

    private AdView view;

    /**
     * Fixed "Ad" here; the SDK gives each loaded ad's own title.
     */
    public String getTitle() {
        return "Ad";
    }

    public void registerView(ViewGroup container, FeedAdInteractionListener listener) {
        view = new AdView(container);
        view.setOnClickListener(v -> listener.onAdClicked());
    }

    public void destroy() {
        if (view != null)
            view.destroy();
    }
}
