// Stand-in for the ad network's SDK, which can't be had here.
package com.facebook.ads;

/**
 * Only BANNER_HEIGHT_50 exists here; the SDK's AdSize offers further sizes.
 */
public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
