/*
 * Robolectric shadow for android.hardware.Camera used by the tests. It adds view angles, picture
 * sizes, zoom ratios and focus modes to the parameters, counts pictures, and answers each picture
 * with a small encoded JPEG. The state is static and shared by every camera instance, so a test
 * calls reset before use. getParameters records the instance that params later reads, so params
 * needs an earlier getParameters call. While hold is true the JPEG callback is kept in held
 * instead of being called, so a test can deliver the picture later.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * The device's camera for the tests: Robolectric's camera with view angles, picture sizes, zoom
 * ratios and continuous focus, and a real JPEG frame for each picture (held back while hold is set).
 */
@Implements(Camera.class)
public class TestCamera extends ShadowCamera {
    /**
     * Number of takePicture calls since the last reset, counted whether the callback ran or was
     * held.
     */
    static int pictures;
    static boolean hold;
    static Camera.PictureCallback held;
    /**
     * Last instance whose getParameters ran; until then it is null, and params throws
     * NullPointerException.
     */
    static TestCamera current;

    /**
     * Clears the counters and registers camera 0 as a back camera mounted at 90 degrees; current
     * is not cleared here.
     */
    static void reset() {
        pictures = 0;
        hold = false;
        held = null;
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    static Camera.Parameters params() {
        return current.getParameters();
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        current = this;
        Camera.Parameters p = super.getParameters();
        // The defaults are written only when horizontal-view-angle is unset, so parameters that
        // already carry it keep their other values.
        if (p.get("horizontal-view-angle") == null) {
            p.set("horizontal-view-angle", "60");
            p.set("vertical-view-angle", "45");
            p.set("picture-size-values", "1280x960,640x480");
            p.set("zoom-supported", "true");
            p.set("zoom-ratios", "100,150,200,300,400");
            p.set("focus-mode-values", "auto,continuous-picture");
        }
        return p;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpeg) {
        pictures++;
        // While hold is set only the latest JPEG callback is kept, replacing any earlier held one;
        // the shutter and raw callbacks are not called in either branch.
        if (hold) {
            held = jpeg;
        } else {
            // The camera argument of the callback is passed as null.
            jpeg.onPictureTaken(frame(), null);
        }
    }

    /**
     * Encodes a 64x48 yellow bitmap as JPEG at quality 90, so receivers get bytes that decode to a
     * real image.
     */
    static byte[] frame() {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
