// Stand-in for the ad network's SDK, which can't be had here.
package com.facebook.ads;

public class AdSettings {
    /**
     * Does nothing here; the SDK records the hash as a test device.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
