// Stand-in for the ad network's SDK, which can't be had here.
// A load completes later on the main looper; show() displays nothing and reports the ad as
// displayed and dismissed, later on the main looper too.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * context and placementId are ignored, whereas the SDK needs the placement to request an ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Never fails and never calls onError, unlike the SDK. isAdLoaded() stays false until the main
     * looper runs the posted task.
     */
    public void loadAd() {
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Clears the loaded flag at once, and reports dismissal right after display with no user
     * action.
     */
    public void show() {
        loaded = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
                listener.onInterstitialDismissed(this);
            }
        });
    }

    public void destroy() {
        // Dropping the posted tasks means a pending load or dismiss never reaches the listener
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
    }
}
