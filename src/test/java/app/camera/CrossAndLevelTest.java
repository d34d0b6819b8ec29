/*
 * Drives MainActivity under Robolectric with a shadow orientation sensor registered before setup.
 * Tests press buttons, dispatch touches to the control view and push sensor events. They then
 * check App's shared state (cross modes, centres, angles, roll and pitch) and what InfoView draws.
 * The drawing is read either from pixels of a 320x470 bitmap or from the strings caught by
 * TextCanvas.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.soltavan.laserlevel.R;
import com.soltavan.laserlevel.activity.MainActivity;
import com.soltavan.laserlevel.app.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Cross buttons, drag and rotate, reset, the level readout and the mode menu, through MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrossAndLevelTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private App app;
    private Sensor orientation;
    private SensorManager sensors;

    @Before
    public void start() {
        sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // The sensor must exist before the activity is built, because onResume binds the layers'
        // sensors and getDefaultSensor would otherwise find none.
        orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        app = App.getInstance();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // InfoView drawn on a 320x470 screen; also stores the rotate handles that touches hit
    private Bitmap drawInfo() {
        Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        activity.findViewById(R.id.view_info).draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean is(Bitmap bitmap, int x, int y, int color) {
        return bitmap.getPixel(x, y) == color;
    }

    private void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void crossButtonsCycleTheModesThatInfoViewDraws() {
        View red = activity.findViewById(R.id.btn_red_cross);
        // Clearing first lets wasInvalidated prove that the click itself redrew the button.
        shadowOf(red).clearWasInvalidated();
        click(R.id.btn_red_cross);
        // Each click moves red one step through the modes 1, 2, 0: both lines, the horizontal line
        // alone, hidden.
        assertEquals(1, app.crossModes[0]);
        assertTrue(shadowOf(red).wasInvalidated());
        // red at the screen's centre (160, 235): mode 1 both lines
        Bitmap drawn = drawInfo();
        // (20, 235) lies on the horizontal line through the centre, and (160, 20) on the vertical
        // one.
        assertTrue(is(drawn, 20, 235, Color.RED));
        assertTrue(is(drawn, 160, 20, Color.RED));
        click(R.id.btn_red_cross);
        drawn = drawInfo();
        assertTrue(is(drawn, 20, 235, Color.RED));
        assertFalse(is(drawn, 160, 20, Color.RED));
        click(R.id.btn_red_cross);
        assertEquals(0, app.crossModes[0]);
        assertFalse(is(drawInfo(), 20, 235, Color.RED));

        // turned by the roll angle, red tilts and blue stays square to the screen
        click(R.id.btn_red_cross);
        click(R.id.btn_blue_cross);
        app.rollAngle = 30;
        drawn = drawInfo();
        // With roll 30, red's horizontal line through (160, 235) tilts. 140 px left of centre it
        // is tan 30° * 140, about 81 px, higher, which puts it at y 154.
        assertTrue(is(drawn, 20, 154, Color.RED));
        assertTrue(is(drawn, 160, 20, Color.BLUE));

        // autoRotate starts on. Picking green's second mode turns it off and shows the move-green
        // tip, the only toast so far.
        assertTrue(activity.autoRotate);
        click(R.id.btn_green_cross);
        click(R.id.btn_green_cross);
        assertEquals(2, app.crossModes[1]);
        assertFalse(activity.autoRotate);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.tip_move_green), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dragMovesTheTouchedCrossAndTheHandleTurnsIt() {
        click(R.id.btn_red_cross);
        click(R.id.btn_green_cross);
        drawInfo();
        View control = activity.findViewById(R.id.controlView);

        // on the green centre: green moves
        touch(control, MotionEvent.ACTION_DOWN, 160, 235);
        // The drag shifts green by the finger's (30, 20) move, to (190, 255), and red keeps its
        // centre.
        touch(control, MotionEvent.ACTION_MOVE, 190, 255);
        touch(control, MotionEvent.ACTION_UP, 190, 255);
        assertEquals(190f, app.crossCenterX[1], 0.01f);
        assertEquals(255f, app.crossCenterY[1], 0.01f);
        assertEquals(160f, app.crossCenterX[0], 0.01f);

        // away from green: red moves
        touch(control, MotionEvent.ACTION_DOWN, 100, 400);
        // Red moves by the finger's offset, not to the finger: (-10, -20) takes it from (160, 235)
        // to (150, 215).
        touch(control, MotionEvent.ACTION_MOVE, 90, 380);
        assertEquals(150f, app.crossCenterX[0], 0.01f);
        assertEquals(215f, app.crossCenterY[0], 0.01f);
        touch(control, MotionEvent.ACTION_UP, 90, 380);

        // red's rotate handle, drawn by InfoView 40 px right of its centre, turns red
        drawInfo();
        float hx = app.rotateHandleRects[0].centerX(), hy = app.rotateHandleRects[0].centerY();
        assertEquals(190f, hx, 0.5f);
        // Touching the handle rather than a centre starts a turn instead of a drag.
        touch(control, MotionEvent.ACTION_DOWN, hx, hy);
        touch(control, MotionEvent.ACTION_MOVE, 250, 275);
        float expected = (float) Math.toDegrees(Math.atan(60.0 / 100.0)) + 1.5707964f;
        assertEquals(expected, app.crossAngles[0], 0.01f);
        // Turning changes only the angle; red's centre stays at x 150.
        assertEquals(150f, app.crossCenterX[0], 0.01f);

        List<String> texts = new ArrayList<>();
        activity.findViewById(R.id.view_info).draw(new TextCanvas(texts));
        // InfoView writes the angle with one decimal and a degree sign.
        assertTrue(texts.contains(String.format("%.1f%s", expected, '\u00b0')));
    }

    @Test
    public void resetPutsTheCrossesBackAtTheCentre() {
        // After setup, every cross sits at the screen's centre, which is (160, 235) on 320x470.
        for (int i = 0; i < 3; i++) {
            assertEquals(160f, app.crossCenterX[i], 0.01f);
            assertEquals(235f, app.crossCenterY[i], 0.01f);
        }
        app.crossCenterX[0] = 30;
        app.crossCenterY[2] = 40;
        app.crossAngles[1] = 12;
        // The three changed values are an x, a y and an angle on different crosses, so the checks
        // cover every kind of field that reset restores.
        click(R.id.btn_reset);
        assertEquals(activity.getString(R.string.param_reset), ShadowToast.getTextOfLatestToast());
        assertEquals(160f, app.crossCenterX[0], 0.01f);
        assertEquals(235f, app.crossCenterY[2], 0.01f);
        assertEquals(0f, app.crossAngles[1], 0.01f);
    }

    /**
     * Values go in the orientation sensor's order: azimuth, pitch, roll.
     */
    private void send(float azimuth, float pitch, float roll) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[] {azimuth, pitch, roll}).build());
    }

    @Test
    public void sensorAnglesAreSmoothedStoredAndShown() {
        send(0, 10, 20);
        send(0, 20, 40);
        // The two readings are averaged: roll (20 + 40) / 2 = 30 and pitch (10 + 20) / 2 = 15,
        // with the display in portrait.
        assertEquals(30f, app.getRollAngle(), 0.01f);
        assertEquals(15f, app.getPitchAngle(), 0.01f);

        View info = activity.findViewById(R.id.view_info);
        shadowOf(info).clearWasInvalidated();
        // Advancing the clock 100 ms lets the 50 ms redraw loop run, and that loop invalidates
        // InfoView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadowOf(info).wasInvalidated());
        List<String> texts = new ArrayList<>();
        info.draw(new TextCanvas(texts));
        assertTrue(texts.contains("Roll : 30\u00b0"));
        assertTrue(texts.contains("Pitch : 15\u00b0"));

        // frozen: readings dropped
        app.previewFrozen = true;
        send(0, 90, 90);
        // Roll stays at the smoothed 30 because the 90s were not taken in. The flag is then
        // cleared in the shared App instance.
        assertEquals(30f, app.getRollAngle(), 0.01f);
        app.previewFrozen = false;

        controller.pause();
        // Pausing releases the layers' sensors, leaving no listener registered.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void anglesFollowTheDisplayRotation() {
        controller.pause();
        // Rotation 3 is 270 degrees, which MainActivity maps through ORIENTATIONS to reverse
        // landscape, value 8.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(3);
        controller.resume();
        assertEquals(8, activity.targetOrientation);
        // reverse landscape: roll takes the negated pitch, pitch the roll
        send(0, 10, 20);
        assertEquals(-10f, app.getRollAngle(), 0.01f);
        assertEquals(20f, app.getPitchAngle(), 0.01f);

        // Every reading here is the same (0, 10, 20), so smoothing leaves the values exact.
        // Reverse portrait (9) negates roll to -20, and landscape (0) swaps the angles.
        activity.targetOrientation = 9;
        send(0, 10, 20);
        assertEquals(-20f, app.getRollAngle(), 0.01f);
        activity.targetOrientation = 0;
        send(0, 10, 20);
        assertEquals(10f, app.getRollAngle(), 0.01f);
        assertEquals(20f, app.getPitchAngle(), 0.01f);
    }

    @Test
    public void rotateTurnsTheScreenToTheNextOrientation() {
        // onResume chose portrait (1), index 0 of ORIENTATIONS. One press moves to landscape (0),
        // and the next to reverse portrait (9).
        click(R.id.btn_rotate);
        assertEquals(0, activity.targetOrientation);
        assertEquals(0, activity.getRequestedOrientation());
        // landscape: the two angles swap
        send(0, 10, 20);
        assertEquals(10f, app.getRollAngle(), 0.01f);
        assertEquals(20f, app.getPitchAngle(), 0.01f);

        click(R.id.btn_rotate);
        assertEquals(9, activity.targetOrientation);
        assertEquals(9, activity.getRequestedOrientation());
    }

    @Test
    public void menuShowsTheModesAndAModeHidesIt() {
        View menu = activity.findViewById(R.id.view_menu);
        assertEquals(View.GONE, menu.getVisibility());
        click(R.id.btn_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(menu, activity.viewStack.peek());
        // Picking the AR mode sets viewMode to 5 and hides the menu, taking it off the top of
        // viewStack.
        click(R.id.btn_mode_ar);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(5, app.viewMode);
        assertNotEquals(menu, activity.viewStack.isEmpty() ? null : activity.viewStack.peek());
    }

    // records the text drawn
    static class TextCanvas extends Canvas {
        final List<String> texts;

        TextCanvas(List<String> texts) {
            // Backed by a real bitmap so drawing still works; each string passed to this drawText
            // overload is recorded before it is drawn.
            super(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
            this.texts = texts;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            super.drawText(text, x, y, paint);
        }
    }
}
