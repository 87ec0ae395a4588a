/*
 * Runs MainActivity under Robolectric with native graphics, so drawing produces real pixels. It
 * asserts nothing and only prints and saves output for inspection.
 */
package com.dradalia.wsstatusdownloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app, prints the buttons' labels and draws the screen to target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The buttons are found as siblings of startImage, so only buttons in that same parent
        // layout are printed.
        ViewGroup home = (ViewGroup) activity.startImage.getParent();
        for (int i = 0; i < home.getChildCount(); i++) {
            if (home.getChildAt(i) instanceof Button) {
                System.out.println(((Button) home.getChildAt(i)).getText());
            }
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current size; for PNG the quality value 100 has no
        // effect, since the format is lossless.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
