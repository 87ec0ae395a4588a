// Stand-in for the ad network's SDK, which can't be had here.
// It shows a plain placeholder strip with the word "Ad" in place of a banner.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private final AdSize adSize;

    /**
     * placementId is ignored here, whereas the SDK uses it to request the banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void loadAd() {
        // No request is made and no listener is called, unlike the SDK. The height in pixels is
        // the dp size times the density, for example 50 × 2.0 = 100 px.
        setHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setText("Ad");
    }
}
