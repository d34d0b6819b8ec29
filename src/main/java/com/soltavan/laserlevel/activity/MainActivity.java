package com.soltavan.laserlevel.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.soltavan.laserlevel.R;
import com.soltavan.laserlevel.app.App;

import java.util.Stack;

import app.camera.CameraPreview;
import app.camera.ControlView;
import app.camera.InfoView;
import app.camera.SplashView;
import app.monetization.AdManager;
import app.monetization.BillingManager;
import base.BaseBarLayout;
import util.SmoothingBuffer;

/**
 * The launcher activity: the camera preview under the cross lines (InfoView) and the buttons
 * (ControlView), the mode menu and purchase views shown over them, and the splash at start.
 */
public class MainActivity extends Activity {
    // The splash shows at least this long after its first draw.
    private static final long SPLASH_MILLIS = 1000;
    // InfoView is redrawn this often while resumed, so it follows the crosses and the angles.
    private static final long REDRAW_MILLIS = 50;
    // ActivityInfo screen orientation of each display rotation (0, 90, 180, 270 degrees)
    private static final int[] ORIENTATIONS = {ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE};

    // views shown over the screen by showView, the last on top
    public final Stack<View> viewStack = new Stack<>();
    public boolean autoRotate = true;
    public int targetOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    // smoothing of the orientation sensor's x, y and z angles
    public final SmoothingBuffer[] levelBuffers = {new SmoothingBuffer(10), new SmoothingBuffer(10),
            new SmoothingBuffer(10)};
    public ControlView controlView;
    public BillingManager billingManager;
    public AdManager adManager;

    private App app;
    private CameraPreview cameraPreview;
    private InfoView infoView;
    private SplashView splashView;
    private BaseBarLayout[] layers;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            infoView.invalidate();
            handler.postDelayed(this, REDRAW_MILLIS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = App.getInstance();
        app.mainActivity = this;
        // The camera's sizes are landscape, so the screen's size is kept long side first too.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        app.pictureWidth = metrics.widthPixels;
        app.pictureHeight = metrics.heightPixels;
        app.screenWidthPx = app.mSurfaceWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        app.screenHeightPx = app.mSurfaceHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        app.splashVisible = true;

        FrameLayout root = new FrameLayout(this);
        cameraPreview = new CameraPreview(this);
        infoView = new InfoView(this);
        controlView = new ControlView(this);
        splashView = new SplashView(this);
        layers = new BaseBarLayout[] {infoView, controlView, splashView};
        root.addView(cameraPreview);
        root.addView(infoView);
        root.addView(controlView);
        View.inflate(this, R.layout.view_menu, root);
        View.inflate(this, R.layout.view_purchase, root);
        root.addView(splashView);
        setContentView(root);
        // No window background: the camera shows through, and a saved picture's overlay stays
        // clear over the frame.
        getWindow().setBackgroundDrawable(null);
        updateCrossPositions();

        // Granting the camera resumes the activity, which opens the camera.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.CAMERA}, 0);
        }

        billingManager = new BillingManager(this);
        billingManager.startConnection();
        adManager = new AdManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        targetOrientation = ORIENTATIONS[getWindowManager().getDefaultDisplay().getRotation()];
        cameraPreview.resume();
        for (BaseBarLayout layer : layers) {
            layer.bindSensors();
        }
        handler.post(redraw);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(redraw);
        for (BaseBarLayout layer : layers) {
            layer.releaseSensors();
        }
        cameraPreview.pause();
        super.onPause();
    }

    // android:onClick of every button
    public void onButtonClick(View v) {
        if (v.getId() == R.id.btn_menu) {
            showView(R.id.view_menu);
        } else if (v.getId() == R.id.btn_purchase) {
            billingManager.launchPurchaseFlow();
        } else if (v.getId() == R.id.btn_rotate) {
            // turns the screen to the next orientation of ORIENTATIONS
            int i = 0;
            while (ORIENTATIONS[i] != targetOrientation) {
                i++;
            }
            targetOrientation = ORIENTATIONS[(i + 1) % ORIENTATIONS.length];
            setRequestedOrientation(targetOrientation);
        }
        cameraPreview.onButtonClick(v);
        controlView.onButtonClick(v);
    }

    public void showView(int id) {
        View view = findViewById(id);
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
        viewStack.push(view);
    }

    public void popView() {
        viewStack.pop().setVisibility(View.GONE);
    }

    // Hides the mode menu when it is on top.
    public void dismissOverlay() {
        if (!viewStack.isEmpty() && viewStack.peek().getId() == R.id.view_menu) {
            popView();
        }
    }

    // Puts the crosses at the screen's centre, unturned.
    public void updateCrossPositions() {
        for (int i = 0; i < 3; i++) {
            app.crossCenterX[i] = app.pictureWidth / 2f;
            app.crossCenterY[i] = app.pictureHeight / 2f;
            app.crossAngles[i] = 0;
        }
    }

    // Called at every zoom change, also before the new zoom is stored: the camera takes it after.
    public void onZoomChanged(boolean changed) {
        if (changed) {
            handler.post(cameraPreview::applyZoom);
        }
    }

    // Called by the splash while it shows: prepares the cells, and ends the splash once it has
    // shown long enough, else draws it again.
    public void updateSplash() {
        app.initCells(this);
        if (!app.splashVisible) {
            return;
        }
        if (app.splashStartTime != -1 && System.currentTimeMillis() - app.splashStartTime >= SPLASH_MILLIS) {
            app.splashVisible = false;
            splashView.setVisibility(View.GONE);
        } else {
            splashView.invalidate();
        }
    }

    public void showGallery() {
        startActivity(new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }
}
