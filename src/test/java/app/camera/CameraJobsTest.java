/*
 * Drives MainActivity through Robolectric with TestCamera as the camera shadow, and checks the
 * camera flows end to end: preview set-up and sizing, zoom by button and pinch, saving a picture
 * to MediaStore, freezing the preview and opening the gallery. Each test starts from a reset
 * TestCamera and a fully set-up activity. Clicks idle the main looper, so work they post, such as
 * applyZoom, runs before the asserts.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.soltavan.laserlevel.R;
import com.soltavan.laserlevel.activity.MainActivity;
import com.soltavan.laserlevel.activity.MainActivityTest;
import com.soltavan.laserlevel.app.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;


/**
 * Preview, zoom, take picture, freeze and gallery, through MainActivity with the test camera.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestCamera.class)
public class CameraJobsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private App app;

    @Before
    public void start() {
        // TestCamera keeps static state (current, pictures, hold), so it is cleared before each
        // test builds a new activity.
        TestCamera.reset();
        // Any AsyncTask now runs inline on the calling thread, so its work is done before the next
        // assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        app = App.getInstance();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted; onZoomChanged, for one, posts applyZoom, which would
        // otherwise not reach the camera before the check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Camera.Parameters params() {
        return TestCamera.params();
    }

    @Test
    public void previewOpensSizedForTheScreenAndReleasesOnPause() {
        assertTrue(TestCamera.current.isPreviewing());
        assertEquals(90, TestCamera.current.getDisplayOrientation());
        assertEquals(1280, params().getPictureSize().width);
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, params().getFocusMode());
        // screen 320x470: the 4:3 preview scaled to the long side is 470x352, cropped 16 each side
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) activity.findViewById(R.id.cameraView).getLayoutParams();
        assertEquals(352, lp.width);
        assertEquals(470, lp.height);
        assertEquals(-16, lp.leftMargin);
        assertEquals(60f, app.getHorizontalFov(), 0.01f);
        // The vertical field of view follows from the horizontal 60 degrees through the tangents
        // and the 320/470 screen ratio: 2 * atan(tan 30° * 320 / 470) is about 42.9 degrees.
        assertEquals(2 * Math.toDegrees(Math.atan(Math.tan(Math.toRadians(30)) * 320 / 470)), app.getVerticalFov(), 0.01);

        // onPause calls cameraPreview.pause, which must leave the camera released.
        controller.pause();
        assertTrue(TestCamera.current.isReleased());
    }

    @Test
    public void zoomButtonAndPinchReachTheCamera() {
        // The toggle switches between camera zoom index 2 (factor 2) and index 0.
        click(R.id.btn_toggle_zoom);
        assertEquals(2, params().getZoom());
        assertEquals(2f, app.zoomFactor, 0.001f);
        click(R.id.btn_toggle_zoom);
        assertEquals(0, params().getZoom());

        // two fingers moving apart from 250 px to 400 px: x1.6, the camera's nearest ratio is 1.5;
        // the first finger's moves do not drag the cross
        View control = activity.findViewById(R.id.controlView);
        float crossX = app.crossCenterX[0], crossY = app.crossCenterY[0];
        float[][] moves = {{60, 160, 260}, {50, 160, 300}, {20, 160, 420}};
        // Step -1 puts the first finger down at (160, 60), and step 0 adds the second at (160,
        // 260); both come from the first row through Math.max. The later rows move both fingers,
        // widening the gap from 250 to 400 px.
        for (int i = -1; i < moves.length; i++) {
            control.dispatchTouchEvent(touch(i, moves[Math.max(i, 0)]));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, params().getZoom());
        assertEquals(1.5f, app.zoomFactor, 0.001f);
        assertEquals(crossX, app.crossCenterX[0], 0.001f);
        assertEquals(crossY, app.crossCenterY[0], 0.001f);
    }

    // step -1: the first finger down at (160, p[0]); step 0: the second down at (p[1], p[2]); then
    // both move there
    private static MotionEvent touch(int step, float[] p) {
        int count = step < 0 ? 1 : 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? 160 : p[1];
            coords[i].y = i == 0 ? p[0] : p[2];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The pointer index 1, shifted into the action's index bits, marks the second finger as
        // the one that went down.
        int action = step < 0 ? MotionEvent.ACTION_DOWN : step == 0
                ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                : MotionEvent.ACTION_MOVE;
        // Event time grows 20 ms per step from a down at 0. Both precisions are 1, and the meta
        // state, buttons, device, edge flags, source and flags are all 0.
        return MotionEvent.obtain(0, 20 * (step + 1), action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void takePictureSavesTheScreenToTheGalleryOnceAtATime() throws Exception {
        BillingClient.testPurchase(new Purchase(activity.getString(R.string.sku_pro_upgrade), "token"));
        BillingClient.testReset();
        // Frames are drawn before the picture is taken; the check on the centre pixel below relies
        // on them.
        MainActivityTest.drawFrames(activity);
        click(R.id.btn_take_picture);

        assertEquals(1, TestCamera.pictures);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The insert must place the image under Pictures/LaserLevel, and the later update must
        // clear IS_PENDING, which makes the MediaStore row visible to other apps.
        assertEquals("Pictures/LaserLevel", resolver.getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals(Boolean.FALSE, resolver.getUpdateStatements().get(0).getContentValues()
                .getAsBoolean(MediaStore.Images.Media.IS_PENDING));
        // Reads back the image stored at id 1 of the images URI. It matches the 320x470 window,
        // not the camera's 1280-wide picture size.
        Bitmap saved = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
        assertEquals(320, saved.getWidth());
        assertEquals(470, saved.getHeight());
        // the yellow frame shows under the overlay at the screen's centre
        int centre = saved.getPixel(160, 235);
        assertTrue(Color.red(centre) > 200 && Color.green(centre) > 200 && Color.blue(centre) < 100);
        assertEquals(activity.getString(R.string.save_pic_completed), ShadowToast.getTextOfLatestToast());

        // With hold set, the second click's capture does not complete before the third click. The
        // third click is answered with the processing toast, and the count stays at 2.
        TestCamera.hold = true;
        click(R.id.btn_take_picture);
        click(R.id.btn_take_picture);
        assertEquals(2, TestCamera.pictures);
        assertEquals(activity.getString(R.string.take_picture_processing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freezeStopsThePreviewAndSavesTheFrozenFrame() {
        View freeze = activity.findViewById(R.id.btn_freeze);
        // Freezing captures the current frame once and stops the preview, and the button stays
        // selected while frozen.
        click(R.id.btn_freeze);
        assertEquals(activity.getString(R.string.camera_stop), ShadowToast.getTextOfLatestToast());
        assertEquals(1, TestCamera.pictures);
        assertFalse(TestCamera.current.isPreviewing());
        assertTrue(freeze.isSelected());

        // While frozen, taking a picture saves the frozen frame without a new capture: the count
        // stays 1 and exactly one row is inserted.
        click(R.id.btn_take_picture);
        assertEquals(1, TestCamera.pictures);
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());

        click(R.id.btn_freeze);
        assertTrue(TestCamera.current.isPreviewing());
        assertFalse(freeze.isSelected());

        // freeze pressed while the camera is closed leaves later pictures free to be taken
        controller.pause();
        click(R.id.btn_freeze);
        controller.resume();
        click(R.id.btn_take_picture);
        // The count rising to 2 shows the capture after resume went to the camera.
        assertEquals(2, TestCamera.pictures);
    }

    @Test
    public void galleryButtonOpensTheImages() {
        click(R.id.btn_show_gallery);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, intent.getData());
    }
}
