/*
 * Drives MainActivity end to end under Robolectric. start() writes tiny files into the status
 * folder under the shadow external storage and then launches, click() turns a button press into
 * the intent it started, and open() and firstRow() feed that intent to the target screen. The
 * tests cover how files are sorted into the static Constants lists, the case with no folder, the
 * rows StatusActivity draws, the interstitial shown before the status screens, and the rate, share
 * and privacy buttons.
 */
package com.dradalia.wsstatusdownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.facebook.ads.InterstitialAd;

import utilities.Constants;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Store page path used by the rate fallback and the share text, with http and https prefixes
     * respectively.
     */
    private static final String STORE = "play.google.com/store/apps/details?id=com.dradalia.wsstatusdownloader";

    /**
     * Every file gets PNG bytes whatever its extension, so any sorting must come from the name
     * alone. For example, c.gif and d.mp4 both hold a PNG yet end up in the video list.
     */
    private MainActivity start(String... names) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        folder.mkdirs();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idling the main looper runs anything the click posted before the started intent is read; the
     * result is null if nothing was started.
     */
    private static Intent click(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Activity) button.getContext()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Fails unless the chosen list has at least one file, because it requires the empty view to be
     * hidden and then builds row 0 with no recycled view.
     */
    private static View firstRow(Intent intent) {
        StatusActivity status = open(StatusActivity.class, intent);
        assertEquals(View.GONE, status.findViewById(R.id.empty).getVisibility());
        ListView list = status.findViewById(R.id.statusList);
        return list.getAdapter().getView(0, null, list);
    }

    private static Set<String> names(List<File> files) {
        return files.stream().map(File::getName).collect(Collectors.toSet());
    }

    @Test
    public void scansStatusesByKindAndLoadsBanner() throws Exception {
        // a.jpg and b.png count as images, c.gif and d.mp4 as videos, and e.txt lands in neither
        // list.
        MainActivity activity = start("a.jpg", "b.png", "c.gif", "d.mp4", "e.txt");
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "b.png")), names(Constants.filesList));
        assertEquals(new HashSet<>(Arrays.asList("c.gif", "d.mp4")), names(Constants.fileListVideos));
        LinearLayout banner = activity.findViewById(R.id.bannerAd);
        // The stub AdView only shows "Ad" once loadAd() has run, so this proves the banner was
        // both added and loaded.
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void missingFolderLeavesBothListsEmpty() {
        // The stale entry is planted first, so the assertions show that a launch with no status
        // folder clears the old list instead of keeping it.
        Constants.filesList.add(new File("old.jpg"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Constants.filesList.isEmpty());
        assertTrue(Constants.fileListVideos.isEmpty());
        StatusActivity status = open(StatusActivity.class, click(activity.startImage));
        assertEquals(View.VISIBLE, status.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void imageStatusesShowNameAndImage() throws Exception {
        Intent intent = click(start("a.png", "c.mp4").startImage);
        assertEquals("IMAGE", intent.getStringExtra("STATUS"));
        View row = firstRow(intent);
        assertEquals("a.png", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // A drawable shows that setImageURI decoded the PNG written by start().
        assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void videoStatusesShowVideoNames() throws Exception {
        Intent intent = click(start("a.png", "c.mp4").startVideos);
        assertEquals("VIDEO", intent.getStringExtra("STATUS"));
        assertEquals("c.mp4", ((TextView) firstRow(intent).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void loadedInterstitialIsShownFirstElseScreenOpensAtOnce() throws Exception {
        MainActivity activity = start();
        // The field is private and read by reflection, so renaming it in MainActivity breaks this
        // test.
        Field ad = MainActivity.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        InterstitialAd first = (InterstitialAd) ad.get(activity);
        activity.onResume();
        assertFalse(first.isAdLoaded());
        // Idling lets the stub's posted load finish, so the next click finds a loaded ad, shows it
        // and starts nothing until the dismiss callback posted by show() runs on the next idle.
        shadowOf(Looper.getMainLooper()).idle();
        activity.startVideos.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VIDEO", shadowOf(activity).getNextStartedActivity().getStringExtra("STATUS"));

        // The stub's show() cleared the loaded flag, so this click opens the screen at once
        // without idling.
        activity.startImage.performClick();
        assertEquals("IMAGE", shadowOf(activity).getNextStartedActivity().getStringExtra("STATUS"));
    }

    @Test
    public void rateUsOpensStoreAppElseWebStore() throws Exception {
        MainActivity activity = start();
        assertEquals(Uri.parse("market://details?id=com.dradalia.wsstatusdownloader"), click(activity.rateUs).getData());

        // With activity checking on, the market: intent no longer resolves and fails to start, so
        // MainActivity falls back to the web link registered on the next lines.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        assertEquals(web.getData(), click(activity.rateUs).getData());
    }

    @Test
    public void shareSendsStoreLinkThroughChooser() throws Exception {
        Intent chooser = click(start().share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Statuses", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual send intent, which carries the https store link as plain
        // text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("https://" + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyButtonShowsPolicy() throws Exception {
        PrivacyPolicyActivity policy = open(PrivacyPolicyActivity.class, click(start().PrivacyPolicy));
        ViewGroup content = policy.findViewById(android.R.id.content);
        // The first child under the content frame must show the privacy_policy string exactly.
        assertEquals(policy.getString(R.string.privacy_policy), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
