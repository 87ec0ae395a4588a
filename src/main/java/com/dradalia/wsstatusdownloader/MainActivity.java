/*
 * Home screen that scans a fixed status folder under external storage, splits its files into image
 * and video lists stored in the static Constants lists, and wires five buttons. The image and
 * video buttons open StatusActivity with a "STATUS" extra of "IMAGE" or "VIDEO". When an
 * interstitial ad is loaded, these buttons first show it and record the choice in Selected_Status,
 * and the ad's dismiss callback opens the screen instead. onResume clears that choice and loads a
 * fresh interstitial, so each return to this screen gets a new ad. The remaining buttons open the
 * store page, a share chooser and the privacy policy screen.
 */
package com.dradalia.wsstatusdownloader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import utilities.Constants;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Path appended to the external storage root; files are read directly from this folder, not
     * from its subfolders.
     */
    private static final String WHATSAPP_STATUSES_LOCATION = "/WhatsApp/Media/.Statuses";
    Button startImage;
    Button startVideos;
    Button share;
    Button rateUs;
    Button PrivacyPolicy;
    /**
     * Holds "image" or "video" between showing the interstitial and its dismissal; empty means no
     * navigation is pending.
     */
    String Selected_Status="";

    AdView adView;
    LinearLayoutManager bannerAd;

    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any failure here is only printed, so the activity may stay up with some buttons unwired
        // or no banner.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);

            // Each scan clears the current shared list before its replacement is assigned, so
            // anything still holding the old list reference sees it emptied.
            Constants.filesList = getListFiles(new File(Environment.getExternalStorageDirectory().toString() + WHATSAPP_STATUSES_LOCATION));
            Constants.fileListVideos = getListFilesVideos(new File(Environment.getExternalStorageDirectory().toString() + WHATSAPP_STATUSES_LOCATION));

            startImage = findViewById(R.id.startImage);
            startImage.setOnClickListener(this);

            startVideos = findViewById(R.id.startVideos);
            startVideos.setOnClickListener(this);

            rateUs = findViewById(R.id.rateUs);
            rateUs.setOnClickListener(this);

            share = findViewById(R.id.share);
            share.setOnClickListener(this);

            PrivacyPolicy = findViewById(R.id.PrivacyPolicy);
            PrivacyPolicy.setOnClickListener(this);

            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1");

            adView = new AdView(this, getString(R.string.banner_ad), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.bannerAd);
            adContainer.addView(adView);
            adView.loadAd();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the .jpg and .png files found directly in parentDir; a missing or unreadable folder
     * makes listFiles return null and so yields an empty list. Suffix matching is case-sensitive,
     * so "A.JPG" is skipped.
     */
    private ArrayList<File> getListFiles(File parentDir) {

        Constants.filesList.clear();

        ArrayList<File> inFiles = new ArrayList<File>();
        ArrayList<File> inFilesVideos = new ArrayList<File>();
        try {
            File[] files = parentDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if(file.getName().endsWith(".jpg") || file.getName().endsWith(".png"))
                    {
                        if (!inFiles.contains(file)) {
                            inFiles.add(file);
                        }
                    }

                    if(file.getName().endsWith(".gif") || file.getName().endsWith(".mp4"))
                    {
                        if (!inFilesVideos.contains(file)) {
                            inFilesVideos.add(file);
                        }
                    }
                }
            }
            // Rebuilding through a HashSet leaves the list in the set's iteration order rather
            // than the directory order.
            if (inFiles.size() > 0) {
                Set<File> set = new HashSet<File>(inFiles);     //To remove duplicate file
                inFiles.clear();
                inFiles.addAll(set);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return inFiles;
    }

    /**
     * Same scan as getListFiles but keeps .gif and .mp4 files, so GIFs are grouped with videos.
     */
    private ArrayList<File> getListFilesVideos(File parentDir) {
        Constants.fileListVideos.clear();
        ArrayList<File> inFilesVideos = new ArrayList<File>();
        File[] files = parentDir.listFiles();
        try {
            if (files != null) {
                for (File file : files) {

                    if(file.getName().endsWith(".gif") || file.getName().endsWith(".mp4"))
                    {
                        if (!inFilesVideos.contains(file)) {
                            inFilesVideos.add(file);
                        }
                    }
                }
            }
            if (inFilesVideos.size() > 0) {
                Set<File> set = new HashSet<File>(inFilesVideos);     //To remove duplicate file
                inFilesVideos.clear();
                inFilesVideos.addAll(set);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return inFilesVideos;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the pending choice so only a tap made during this visit can open StatusActivity
        // after an ad is dismissed; a new interstitial then replaces any previous one.
        Selected_Status ="";
        loadInterstitialAds();
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        Selected_Status ="";
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == startImage) {
            // When the ad is ready, navigation is deferred to onInterstitialDismissed through
            // Selected_Status; otherwise StatusActivity opens at once. Example: tapping images
            // with an ad loaded shows the ad, and closing it starts StatusActivity with
            // STATUS=IMAGE.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                Selected_Status="image";
            }
            else
            {
                Intent i = new Intent(MainActivity.this, StatusActivity.class);
                i.putExtra("STATUS", "IMAGE");
                startActivity(i);
            }
        }
        if (v == startVideos) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                Selected_Status="video";
            }
            else
            {
                Intent i = new Intent(MainActivity.this, StatusActivity.class);
                i.putExtra("STATUS", "VIDEO");
                startActivity(i);
            }
        }

        if (v == rateUs) {

            try{
                // Tries the store app's market: scheme first; if no activity handles it,
                // ActivityNotFoundException triggers the web URL fallback below.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the store as its own document task and keep it out of the
                // history stack.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getApplicationContext().getPackageName())));
                }
            }catch (Throwable e){}
        }

        if (v == share) {
            shareApplication();
        }
        if (v == PrivacyPolicy) {
            Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shares a plain-text store link for this package through a system chooser titled with the app
     * name; any failure is silently ignored.
     */
    void shareApplication() {
        try{
            String message = "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
        }catch (Throwable e){}

    }

    /**
     * Destroys any previous interstitial, then creates and loads a new one and attaches the
     * listener that performs the deferred navigation; errors are logged rather than thrown.
     */
    void loadInterstitialAds() {
        try{
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new InterstitialAd(this, getString(R.string.fullscreen_ad));
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");
            // Load the ad
            interstitialAd.loadAd();
            // Set Listener
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                // Matches Selected_Status case-insensitively; an empty value matches neither
                // branch, so closing the ad without a pending choice opens nothing.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Open the status screen chosen before the ad was shown
                    if(Selected_Status.equalsIgnoreCase("image"))
                    {
                        Intent i = new Intent(MainActivity.this, StatusActivity.class);
                        i.putExtra("STATUS", "IMAGE");
                        startActivity(i);
                    }
                    else  if(Selected_Status.equalsIgnoreCase("video"))
                    {
                        Intent i = new Intent(MainActivity.this, StatusActivity.class);
                        i.putExtra("STATUS", "VIDEO");
                        startActivity(i);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Load or display errors reach the user as a long toast showing the SDK's
                    // message.
                    Toast.makeText(MainActivity.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

        }catch (Throwable t)
        {
            Log.e("error in main",""+t.getMessage());
            t.printStackTrace();
        }
    }


}
