/*
 * Shows the back camera's live preview in a SurfaceView that is made larger than the screen and
 * shifted by negative margins, so the preview keeps its aspect ratio and the overflow is cropped
 * equally on both sides. Opening the camera picks preview and picture sizes from the screen size
 * held on App, stores margins and a target size there, and requests layout so that onMeasure
 * applies them. The capture and freeze buttons take a JPEG, unless the preview is already frozen.
 * A background task then rotates the JPEG into App.previewFrame and either stops the preview to
 * freeze it or combines it with a screenshot and saves a PNG to the gallery. Zoom, field of view,
 * the frozen flag and the margins all live on the App singleton, which this view reads and writes.
 */
package app.camera;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.soltavan.laserlevel.R;
import com.soltavan.laserlevel.app.App;

import util.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * The view is its own SurfaceHolder.Callback, and openCamera registers it with the view's own
 * holder.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {


    /**
     * Sizes are computed here by opening the camera briefly, so onMeasure has a target size before
     * resume opens the camera for the preview. The orientation listener is only created here and
     * stays off until resume enables it.
     */
    public CameraPreview(Context context) {
        super(context);

        this.context = context;

        setId(R.id.cameraView);

        initCameraSizes();

        orientationListener = createOrientationListener();

    }

    /**
     * Null whenever no camera is held. Most methods check this before use or run inside a try that
     * logs the failure.
     */
    private Camera camera = null;
    private android.view.SurfaceHolder surfaceHolder;
    private Camera.Size previewSize;
    private Camera.Size pictureSize;
    /**
     * Clockwise degrees computed by updateDisplayOrientation. PictureTask also uses it to rotate
     * the captured JPEG to match the preview.
     */
    private int displayOrientation = 0;
    /**
     * The value -1 matches no Surface rotation constant, so the first orientation callback always
     * recomputes the display orientation.
     */
    private int lastRotation = -1;
    /**
     * Set on the calling thread in takePicture and cleared on the PictureTask worker thread, hence
     * volatile. While it is true, further capture requests only show a toast.
     */
    private volatile boolean takingPicture = false;
    /**
     * The size of the view once the preview is scaled to cover the screen, filled by
     * setupPreviewParameters. onMeasure swaps its sides when the display is upright.
     */
    private Camera.Size targetSize;
    private OrientationEventListener orientationListener;
    private Context context;
    private App app = App.getInstance();


/**
 * DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, the units MediaStore uses for
 * those columns.
 */
private ContentValues buildImageValues() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000L);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        return values;
    }


    /**
     * Only a change in display rotation recomputes the camera's display orientation, not every
     * degree the sensor reports. lastRotation is stored after the update, so an update that throws
     * is retried on the next callback.
     */
    private OrientationEventListener createOrientationListener() {
        return new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL)
        {
            @Override
            public void onOrientationChanged(int orientation)
            {
                try {
                    // The cast fails if context is not an Activity; that error, like any other
                    // here, is only logged.
                    int currentRotation = ((Activity)context).getWindowManager().getDefaultDisplay().getRotation();
                    if (lastRotation != currentRotation) {
                        updateDisplayOrientation();
                        lastRotation = currentRotation;
                    }
                } catch (Exception ex) {
                    Logger.error(ex.getMessage());
                }
            }
        };
    }

    /**
     * Runs two passes: the closest aspect ratio among sizes wider than 1000 px, then, if none
     * qualifies, the closest among all sizes. The strict < keeps the earliest of equally close
     * sizes. For a 2340x1080 screen (ratio 2.17), 1920x1080 (1.78) beats 1440x1080 (1.33). A null
     * or empty list gives null.
     */
    private Camera.Size chooseOptimalPictureSize(List<Camera.Size> sizes, int width, int height) {
        double targetRatio = (double) width / height;
        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        // 幅が1000より大きく、アスペクト比が最も近いサイズを探す
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            double diff = ratio - targetRatio;
            if (Math.abs(diff) < minDiff)
            {
                if (size.width > 1000) {
                    minDiff = Math.abs(diff);
                    optimalSize = size;
                }
            }
        }

        // もし望む大きさのプレビューがなかったら適切な画面サイズを探す
        if (optimalSize == null) {
            for (Camera.Size size : sizes) {
                double ratio = (double) size.width / size.height;
                double diff = ratio - targetRatio;
                if (Math.abs(diff) < minDiff)
                {
                    minDiff = Math.abs(diff);
                    optimalSize = size;
                }
            }
        }
        return optimalSize;
    }

    /**
     * Uses the same two-pass aspect-ratio selection as chooseOptimalPictureSize, applied to the
     * preview sizes, and logs the choice against the target dimensions.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes, int width, int height) {
        double targetRatio = (double) width / height;
        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        // 幅が1000より大きく、アスペクト比が最も近いサイズを探す
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            double diff = ratio - targetRatio;

            if (Math.abs(diff) < minDiff)
            {
                if (size.width > 1000) {
                    minDiff = Math.abs(diff);
                    optimalSize = size;
                }
            }
        }

        // もし条件を満たすものがなかったら、幅に関係なくアスペクト比が最も近いものを選ぶ
        if (optimalSize == null) {
            for (Camera.Size size : sizes) {
                double ratio = (double) size.width / size.height;
                double diff = ratio - targetRatio;
                if (Math.abs(diff) < minDiff)
                {
                    minDiff = Math.abs(diff);
                    optimalSize = size;
                }
            }
        }
        Logger.debug("previewSize optimalSize: %d %d, landscape w %d, h %d" , optimalSize.width, optimalSize.height, width, height);

        return optimalSize;
    }

    /**
     * True for ROTATION_90 and ROTATION_270, that is, when the display is turned a quarter from
     * its natural orientation.
     */
    private boolean isSidewaysRotation() {
        final int rotation = ((Activity)context).getWindowManager().getDefaultDisplay().getRotation();
        return !(rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180);
    }


    /**
     * IS_PENDING keeps the new entry hidden from other apps until the write finishes, and a second
     * update clears it. If insert returns a null Uri, nothing is saved and nothing is thrown.
     */
    private void saveBitmapToGallery(Bitmap bitmap) throws IOException {
        final ContentValues values = buildImageValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/LaserLevel");
        values.put(MediaStore.Images.Media.IS_PENDING, true);
        // RELATIVE_PATHは、Android10から。

        final Uri uri = app.getMainActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // 画像をMediaStore経由でギャラリーフォルダーへ保存
        if (uri != null) {
            try {
                // A failed write removes the entry and reaches the caller, which then shows no
                // success message.
                writeBitmap(bitmap, app.getMainActivity().getContentResolver().openOutputStream(uri));
                values.put(MediaStore.Images.Media.IS_PENDING, false);
                app.getMainActivity().getContentResolver().update(uri, values, null, null);  // 保存終了
            } catch (IOException e) {
                app.getMainActivity().getContentResolver().delete(uri, null, null);
                throw e;
            }
        }
    }

    /**
     * Compresses to PNG, which is lossless, so the quality value has no effect. The stream is
     * closed in every case, even when compression fails, and a false result from compress becomes
     * an IOException so that saveBitmapToGallery deletes the entry.
     */
    private void writeBitmap(Bitmap bitmap, OutputStream outputStream) throws IOException {
        if (null != outputStream) {
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {  // PNGへ変換して画像保存
                    throw new IOException("bitmap not written");
                }
            } finally {
                outputStream.close();
            }
        }
    }


    /**
     * Needs an open camera. Only the horizontal angle is stored on App; the vertical angle read
     * from the camera is logged next to the value App reports.
     */
    public void updateViewAngles() {

        Camera.Parameters cameraParams = camera.getParameters();
        float horizontalViewAngle = cameraParams.getHorizontalViewAngle();
        float verticalViewAngle = cameraParams.getVerticalViewAngle();
        Logger.debug("camera ViewAngle: hori:%f vert:%f ", horizontalViewAngle, verticalViewAngle);

        app.setHorizontalFov(horizontalViewAngle);
        Logger.debug("data ViewAngle: hori:%f vert:%f ", app.getHorizontalFov(), app.getVerticalFov());
    }


    /**
     * The order matters: the frozen flag is cleared, the view angles and display orientation are
     * refreshed, and the surface is attached before the parameters change and the preview starts.
     * Any failure is logged rather than thrown.
     */
    public void startPreview() {
        try {
            if(camera == null) return;

            setFrozen(false);
            updateViewAngles();
            updateDisplayOrientation();
            camera.setPreviewDisplay(surfaceHolder);

            Camera.Parameters params = camera.getParameters();
            List<String> focusModes = params.getSupportedFocusModes();

            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(params);
            }

            // キャプチャのためコールバックにバッファを渡す設定など
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            // Sized for the camera's default NV21 preview format at 12 bits (1.5 bytes) per pixel;
            // a 1920x1080 preview needs 1920*1080*3/2 = 3,110,400 bytes.
            int bufSize = previewSize.height
                    * previewSize.width
                    * 3 / 2; // bytes per pixel
            camera.addCallbackBuffer(new byte[bufSize]);

            // 受け取ったバッファをそのままカメラへ戻すコールバック
            camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    CameraPreview.this.camera.addCallbackBuffer(data);
                }
            });

            camera.startPreview();
        } catch (Exception e) {
            Logger.error("Error starting camera preview: " + e.getMessage());
        }
    }


    /**
     * Receives the JPEG (the third callback given to takePicture) and moves decoding and saving to
     * a background task, off the callback's thread.
     */
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Logger.debug("jpegCallBack");

            PictureTask task = new PictureTask();
            task.execute(data);
        }
    };


    /**
     * The camera leaves the preview stopped after a capture, so the task restarts it at once. It
     * calls the camera directly rather than this.startPreview, which would clear the frozen flag
     * before it is read below.
     */
    private class PictureTask extends AsyncTask<byte[], Void, Void> {
        @Override
        protected Void doInBackground(byte[]... params) {
            try {
                camera.startPreview();
                byte[] bytes = params[0];
                Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);


                // The JPEG comes in sensor orientation; rotating it by displayOrientation matches
                // it to what the preview showed.
                app.previewFrame = rotateBitmap(bmp, displayOrientation);
                Logger.debug("app.pic %d %d", app.previewFrame.getWidth(), app.previewFrame.getHeight());

                // The freeze button sets previewFrozen (see setFrozen) before taking a picture, so
                // that path freezes instead of saving.
                if(app.previewFrozen == false) {
                    saveScreenshotSafely();
                }else{
                    freezePreview();

                }
            } catch (Exception ex) {
                Logger.error(ex.getMessage());
            }

            // Cleared after both the success and the failure path, so a failed capture does not
            // block later ones.
            takingPicture = false;
            Logger.debug("mIsTakingPicture is false");

            return null;
        }
    }

    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            // なんもしない
        }
    };



    /**
     * Only one capture may be in progress at a time. The flag is set before calling the camera and
     * cleared either by PictureTask or by the catch below if takePicture itself throws.
     */
    public void takePicture() {
        try {
            if(takingPicture) {
                Toast.makeText(app.getMainActivity(), R.string.take_picture_processing, Toast.LENGTH_SHORT).show();
                return;
            }

            takingPicture = camera != null;
            Logger.debug("mIsTakingPicture is %b", takingPicture);
            if(camera != null) {
                camera.takePicture(null, null, pictureCallback);
            }


        } catch (Exception ex) {
            takingPicture = false;
            Logger.error(ex.getMessage());
        }
    }

    /**
     * Camera zoom ratios are in hundredths, where 100 means 1x. The index closest to
     * app.zoomFactor * 100 is chosen (the earliest on ties), and zoomFactor is snapped to that
     * ratio. With ratios 100, 120, 150, 200 and zoomFactor 1.3, the gaps are 30, 10, 20 and 70, so
     * index 1 is set and zoomFactor becomes 1.2.
     */
    public void applyZoom() {
        try {
            if (camera == null) {
                return;
            }
            Camera.Parameters cameraParams = camera.getParameters();

            if (cameraParams.isZoomSupported()) {
                List<Integer> zoomRatios = cameraParams.getZoomRatios();

                float minGap = Integer.MAX_VALUE;
                int zoomLevel = 0;
                float zoomRatio = 1.0f;
                for (int i = 0; i < zoomRatios.size(); i++) {
                    if (Math.abs(zoomRatios.get(i) - (app.zoomFactor * 100)) < minGap) {
                        zoomLevel = i;
                        minGap = Math.abs(zoomRatios.get(i) - (app.zoomFactor * 100));
                        zoomRatio = zoomRatios.get(i);
                    }
                }

                cameraParams.setZoom(zoomLevel);
                camera.setParameters(cameraParams);
                app.zoomFactor = zoomRatio / 100;

                Logger.debug("zoom change:%d, %f", zoomLevel, zoomRatio);
            }
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }

    /**
     * Stops the preview and clears the callback before releasing the camera. Nulling the field is
     * what the null checks in other methods rely on, and a call with no camera does nothing.
     */
    public void releaseCamera() {
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }

    /**
     * Scales the whole bitmap to fill the canvas width when the display is sideways, or the canvas
     * height when it is upright, keeping the aspect ratio and centring it; the other side may
     * overflow and is clipped. For example, a 1080x1920 bitmap on an upright 1080x2340 canvas
     * becomes 1316.25x2340, starting at x = -118.125.
     */
    public void drawBitmapFitted(Canvas canvas, Bitmap bitmap) {
        try {
            Rect targetRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            float px = 0;
            float py = 0;

            if (isSidewaysRotation()) {
                px = canvas.getWidth();
                py = px * bitmap.getHeight() / bitmap.getWidth();
            } else {
                py = canvas.getHeight();
                px = py * bitmap.getWidth() / bitmap.getHeight();
            }

            RectF screenRect = new RectF(canvas.getWidth() / 2 - px / 2,
                    canvas.getHeight() / 2 - py / 2,
                    canvas.getWidth() / 2 + px / 2,
                    canvas.getHeight() / 2 + py / 2);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(bitmap, targetRect, screenRect, paint);
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }


    /**
     * Only stops the preview; setting the frozen flag is left to callers through setFrozen.
     */
    public void freezePreview() {
        Logger.debug("freeze");
        if (camera != null) {
            camera.stopPreview();
        }
    }


    /**
     * Pressing capture while frozen saves a composite of the App.previewFrame already held,
     * without a new shot. Freeze sets the flag first and then captures, so PictureTask stops the
     * preview instead of saving; pressing freeze again restarts the preview.
     */
    public void onButtonClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_take_picture:

                    if (app.previewFrozen) {
                        saveScreenshotSafely();
                        return;
                    }

                    if (camera != null) {
                            Logger.debug("jpegCallBack call");
                    } else {
                        return;
                    }

                    takePicture();
                    break;

                case R.id.btn_freeze:
                    if (app.previewFrozen) {
                        startPreview();
                        setFrozen(false);
                        return;
                    }
                    Toast.makeText(context, R.string.camera_stop, Toast.LENGTH_SHORT).show();

                    setFrozen(true);
                    takePicture();
                    break;

                case R.id.btn_show_gallery:
                    app.getMainActivity().showGallery();
                    break;
            }
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }

    /**
     * Sizes the view to targetSize and pulls it up or left with negative margins so the overflow
     * is split between both sides. Sideways and not side-up, with heightMargin 118 and widthMargin
     * 0, the margins are (0, -118) and the size 2340x1316, so 118 px is cut from both the top and
     * the bottom of a 1080 px screen.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();

        // Without layout params or a targetSize, the size from super.onMeasure stands.
        if (params != null) {
            if (targetSize != null) {
                if (isSidewaysRotation()) {

                    int landscapeHeightMargin = 0;
                    if (app.isSideUp()) {
                        landscapeHeightMargin = -app.renderHeight / 4;
                    }

                    params.setMargins(landscapeHeightMargin - app.widthMargin, -app.heightMargin, 0, 0);

                    params.width = targetSize.width;
                    params.height = targetSize.height;
                } else {
                    int verticalHeightMargin = 0;
                    if (app.isSideUp()) {
                        // 横向け
                        verticalHeightMargin = -app.sampleCount / 4;
                    }

                    params.setMargins(-app.heightMargin, verticalHeightMargin - app.widthMargin, 0, 0);

                    params.width = targetSize.height;
                    params.height = targetSize.width;
                }
                setLayoutParams(params);


                setMeasuredDimension(params.width, params.height);
            }
        }
    }


    /**
     * The listener is disabled before the camera is released and enabled only after the camera is
     * reopened, so rotations are tracked between resume and pause.
     */
    public void pause() {
        orientationListener.disable();
        releaseCamera();
    }

    public void resume() {
        openCamera();

        // 画面回転イベント
        orientationListener.enable();

    }


    /**
     * Releases any earlier camera first, since the platform allows one open handle per camera. The
     * fresh zero sizes are filled by setupPreviewParameters and written into the parameters, and
     * requestLayout makes onMeasure pick up the new targetSize.
     */
    public void openCamera() {
        try {
            releaseCamera();
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);

            surfaceHolder = getHolder();
            surfaceHolder.addCallback(this);
            targetSize = camera.new Size(0, 0);
            previewSize = camera.new Size(0, 0);
            pictureSize = camera.new Size(0, 0);
            setupPreviewParameters(camera, app.screenWidthPx, app.screenHeightPx);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            camera.setParameters(parameters);

            requestLayout();

            startPreview();
            // The zoom is applied 10 ms later, through a Handler on the calling thread's Looper,
            // after this method and startPreview have returned.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyZoom();
                }
            }, 10);
            Logger.debug("camera opend!!");

        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }


    /**
     * Also called from PictureTask's worker thread, which is why the toast is posted with
     * runOnUiThread. The rotated photo is fitted onto a pictureWidth x pictureHeight canvas first,
     * then the screenshot is drawn over it. The screenshot is fitted when its matching side equals
     * the canvas, and otherwise drawn at its own size from the top-left corner. Any failure is
     * logged and shows no toast.
     */
    public void captureScreenshot() {
        try {
            final Bitmap screenshot = Logger.takeScreenshot(this.app.getMainActivity());

            Bitmap screens = Bitmap.createBitmap(app.pictureWidth, app.pictureHeight, Bitmap.Config.ARGB_8888);

            Canvas screenCanvas = new Canvas(screens);

            drawBitmapFitted(screenCanvas, app.previewFrame);

            if (app.isLandscape()) {
                if (screens.getWidth() != screenshot.getWidth()) {
                    screenCanvas.drawBitmap(screenshot, null, new Rect(0, 0, screenshot.getWidth(), screenshot.getHeight()), new Paint());
                } else {
                    drawBitmapFitted(screenCanvas, screenshot);
                }
            } else {
                if (screens.getHeight() != screenshot.getHeight()) {
                    screenCanvas.drawBitmap(screenshot, null, new Rect(0, 0, screenshot.getWidth(), screenshot.getHeight()), new Paint());

                } else {
                    drawBitmapFitted(screenCanvas, screenshot);
                }
            }

            Logger.debug("pic: %d %d", app.previewFrame.getWidth(), app.previewFrame.getHeight());
            Logger.debug("screenshot: %d %d", screenshot.getWidth(), screenshot.getHeight());
            Logger.debug("screens: %d %d", screens.getWidth(), screens.getHeight());

            Logger.debug("pic save start");
            saveBitmapToGallery(screens);
            Logger.debug("pic save end");

            // 保存完了にトースト表示
            app.getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app.getMainActivity(), R.string.save_pic_completed, Toast.LENGTH_SHORT ).show();
                }
            });

        } catch (Exception ex) {

            Logger.error(ex.getMessage());
        }
    }


    /**
     * Keeps App.previewFrozen and the freeze button's selected state in step. startPreview calls
     * this with false.
     */
    public void setFrozen(boolean frozen) {
        app.previewFrozen = frozen;
        Logger.debug("setFrozen:%b", frozen);
        View view = app.getMainActivity().findViewById(R.id.btn_freeze);
        if (view != null) {
            view.setSelected(frozen);
        }
    }




    /**
     * Lays the view out again for the new size and restarts the preview on the changed surface. If
     * the surface is missing, the preview is left alone.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.debug("surface changed!!");

        if(camera != null) {
            requestLayout();
        }

        Logger.debug("camera surface - width:%d, height:%d", width, height);

        if (surfaceHolder.getSurface() == null) {
            Logger.debug("preview surface does not exist");
            return;
        }

        //プレビュー変更時のコールバック
        try {
            camera.stopPreview();
            // start preview with new settings
            startPreview();
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }

    /**
     * Attaches the new surface if the camera is already open; otherwise startPreview attaches it
     * later.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // サーフェス作成時のコールバック
        Logger.debug("surfaceCreated");
        try {
            if (surfaceHolder != null) {
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            if(camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException ex) {
            Logger.error(ex.getMessage());
        }
    }

    /**
     * Once the camera is released here, only openCamera, reached through resume, opens it again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
        Logger.debug("surfaceDestroyed");
    }





    /**
     * createBitmap sizes the result to the rotated bounds, so 90 or 270 degrees swaps the sides:
     * 4000x3000 becomes 3000x4000. Filtering is on to smooth the resampling.
     */
    Bitmap rotateBitmap(Bitmap src, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }




    /**
     * Shared entry point for saving, used by PictureTask and by the capture button while the
     * preview is frozen.
     */
    public void saveScreenshotSafely() {

        try {
            captureScreenshot();
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }

    }


    /**
     * Converts the display rotation to degrees and combines it with the mounting angle of the
     * camera whose id is CAMERA_FACING_BACK, the same id openCamera opens. For a back camera
     * mounted at 90, ROTATION_0 gives 90, ROTATION_90 gives 0, and ROTATION_270 gives (90 - 270 +
     * 360) % 360 = 180. The value is stored even when no camera is open.
     */
    public void updateDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        int r = 0;
        int rotation = ((Activity)context).getWindowManager().getDefaultDisplay().getRotation();

        switch (rotation) {
            case Surface.ROTATION_0:
                r = 0;
                break;
            case Surface.ROTATION_90:
                r = 90;
                break;
            case Surface.ROTATION_180:
                r = 180;
                break;
            case Surface.ROTATION_270:
                r = 270;
                break;
        }

        // For a front camera the angles are added and the sum is then negated, compensating for
        // the mirrored front preview.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            r = (info.orientation + r) % 360;
            r = (360 - r) % 360;
        } else {  // back-facing
            r = (info.orientation - r + 360) % 360;
        }

        displayOrientation = r;

        if (camera != null) {
            camera.setDisplayOrientation(r);
        }
    }

    /**
     * Opens a separate local camera only to read its size lists, then releases it. If opening
     * fails, the size fields stay null and onMeasure keeps its default size.
     */
    public void initCameraSizes() {
        try {
            Camera camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            targetSize = camera.new Size(0, 0);
            previewSize = camera.new Size(0, 0);
            pictureSize = camera.new Size(0, 0);
            setupPreviewParameters(camera, app.screenWidthPx, app.screenHeightPx);
            camera.release();
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }

    /**
     * Picks the sizes for App's screen size, then scales the preview to cover the screen. It fits
     * to the width first; if that falls short vertically, it fits to the height and gives the
     * horizontal overflow to app.widthMargin. Callers must create targetSize first, because this
     * method writes into it rather than replacing it.
     */
    void setupPreviewParameters(Camera camera, int surfaceWidth, int surfaceHeight) {


        try {
            Camera.Parameters cameraParams = camera.getParameters();

            List<Camera.Size> previewSizes = cameraParams.getSupportedPreviewSizes();
            List<Camera.Size> pictureSizes = cameraParams.getSupportedPictureSizes();


            List<String> focusModes = cameraParams.getSupportedFocusModes();

            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            int width = app.screenWidthPx;
            int height = app.screenHeightPx;

            Camera.Size previewSize = choosePreviewSize(previewSizes, width, height);
            Camera.Size pictureSize = chooseOptimalPictureSize(pictureSizes, width, height);
            this.pictureSize = pictureSize;

            this.previewSize = previewSize;

            // This scales the preview to the screen width and checks whether it overflows
            // vertically. With a 1920x1080 preview on a 2340x1080 screen, 1080 / (1920 / 2340) =
            // 1316, which is at least 1080. So app.heightMargin gets (1316 - 1080) / 2 = 118,
            // integer-halved, and targetSize becomes 2340x1316.
            int calculatedHeight = (int) (previewSize.height / ((float) previewSize.width / width));
            int newRestoreWidth = 0;
            int newRestoreHeight = 0;

            // An exact fit takes this branch with heightMargin 0. In the other branch, a 1920x1080
            // preview on a 1920x1200 screen gives height 1080 < 1200, then width 1920 / (1080 /
            // 1200) = 2133, widthMargin 106 and targetSize 2133x1200.
            if (calculatedHeight >= height) {
                app.heightMargin = (calculatedHeight - height) / 2;
                newRestoreWidth = width;
                newRestoreHeight = calculatedHeight;
                app.widthMargin = 0;
            } else {
                int calculatedWidth = (int) (previewSize.width / ((float) previewSize.height / height));
                newRestoreHeight = height;
                newRestoreWidth = calculatedWidth;
                app.widthMargin = (calculatedWidth - width)/2;
                app.heightMargin = 0;
            }

            this.targetSize.width = newRestoreWidth;
            this.targetSize.height = newRestoreHeight;

            Logger.debug("preview adjust: prevewSize-%d, %d target:%d, %d screen:%d, %d landscapeHeightMargin:%d, WidthMargin:%d", previewSize.width,previewSize.height, this.targetSize.width,this.targetSize.height, app.screenWidthPx,app.screenHeightPx, app.heightMargin, app.widthMargin);
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }



}
