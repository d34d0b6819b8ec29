/*
 * Starts MainActivity through Robolectric with native graphics and draws its window repeatedly
 * while advancing the main looper, until App reports that the splash has ended. It then checks the
 * main views and that each control button is visible, and writes the last frame drawn as a PNG
 * under target.
 */
package com.soltavan.laserlevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.soltavan.laserlevel.R;
import com.soltavan.laserlevel.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: MainActivity created, started and resumed, drawn frame by frame until the splash
 * ends; the picture of its window is saved as target/main-activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    // Robolectric does not draw the window by itself: draw it as the display would, until the
    // splash has ended.
    public static Bitmap drawFrames(MainActivity activity) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out with a nonzero size, because createBitmap
        // rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // At most 40 rounds of 50 ms, about two seconds of looper time, so a splash that never
        // ends stops the loop instead of hanging; the test then fails on splashVisible.
        for (int i = 0; i < 40 && App.getInstance().splashVisible; i++) {
            decor.draw(new Canvas(bitmap));
            // Advances the paused main looper's clock by 50 ms and runs the tasks that become due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Also waits in real time, for work timed by the wall clock rather than by the looper.
            Thread.sleep(50);
        }
        // One more draw after the loop, so the bitmap shows the frame after the splash even when
        // the loop ran zero times.
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void startsWithItsViewsAndEndsTheSplash() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bitmap picture = drawFrames(activity);

        assertFalse(App.getInstance().splashVisible);
        assertNotNull(activity.findViewById(R.id.cameraView));
        assertNotNull(activity.findViewById(R.id.view_info));
        assertNotNull(activity.findViewById(R.id.controlView));
        int[] buttons = {R.id.btn_menu, R.id.btn_freeze, R.id.btn_take_picture, R.id.btn_show_gallery,
                R.id.btn_reset, R.id.btn_red_cross, R.id.btn_green_cross, R.id.btn_blue_cross,
                R.id.btn_rotate, R.id.btn_toggle_zoom};
        for (int id : buttons) {
            assertEquals(View.VISIBLE, activity.controlView.findViewById(id).getVisibility());
        }

        // FileOutputStream fails when the directory is missing; mkdirs does nothing when it
        // exists. The path is relative to the working directory.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/main-activity.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
