/*
 * Holds process-wide state for the app as one Application subclass: sensor, location, camera and
 * drawing values are public fields that other classes read and write directly, while settings are
 * read from and written to the MARU_PREF shared preferences. onCreate must run first: it opens the
 * preferences and the shared editor, loads the visual-range settings and the azimuth labels, and
 * only then publishes the static context and instance used by getInstance and isLandscape. The
 * location getters choose between fused and location-manager readings by how old each one is, and
 * the orientation checks all read mOrientation.
 */
package com.soltavan.laserlevel.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.Surface;
import android.view.WindowManager;

import com.soltavan.laserlevel.R;
import com.soltavan.laserlevel.activity.MainActivity;
import com.soltavan.laserlevel.data.SunData;

import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.sensor.GridCell;
import app.sensor.SensorReading;

import util.Logger;

public class App extends Application {
    public static Context appContext;
    public static App gApp;
    private boolean init = false;
    public SharedPreferences mPrefs;
    public SharedPreferences.Editor mPrefsEditor;
    private float mHorizontalFov = 0.0f; // horizontal field of view
    private float mVerticalFov = 0.0f; // calculated vertical field of view
    public float zoomFactor = 1.0f;
    public float mSensorAzimuth;
    public float rollAngle;
    public float mCurrentAzimuth = 0.0f;
    public float mAzimuthNorth = 0.0f; // offset added to the azimuth
    public float mCameraRangeValue = 0.0f;
    public float mGyroX;
    public float mGyroY;
    public float mGyroZ;
    public float pitchAngle;
    private float locationAlt = 0.0f;
    private float gpsAzimuth = 0.0f;
    private float locationAltBackup = 0.0f;
    public float magX = 0f;
    public float magY = 0f;
    public float magZ = 0f;
    public float beta = 0.0f;
    public float altitude_from_me = 0;
    public float azimuth2 = 0;
    public float deviceAlt = 0;
    public long locationGpsTime;
    public long locationManagerTime;
    public int mBaseAlt = 0;
    public int mSurfaceWidth = 0;
    public int mSurfaceHeight = 0;
    public int screenWidthPx = 0;
    public int screenHeightPx = 0;
    public int mDeviceOrientation = 0;
    public int mXPos = 0;
    public int mYPos = 0;
    public int mFrameNumber = 0;
    public float currentDegree = 0;
    public int mSet_number_selected = -1;
    public boolean mPhotoFlag = false;
    private boolean mManualMode = false;
    public boolean mPhase2 = false;
    public boolean mBrightFlag = false;
    public float m_offset = 0;
    public float m_zoom_offset = 0;
    public float dpi = 0;
    public float ruler = 0;
    /**
     * Default only until onCreate, which replaces it with the stored visual range, or 40000 if
     * none is stored.
     */
    public int mLevelRange = 300000;
    public boolean mInitLevelRange = false;
    public Bitmap mRealBitmapBuffer = null;
    ByteBuffer data = null;
    private int mActivityOrientation = 0;
    public boolean isSatelliteReady = false;
    public Boolean mEqualizeOn = Boolean.TRUE;
    public boolean mUnsetFlag = false;
    public boolean mOffsetReset = false;
    public float mOldTilt = 0.0f;
    public float mOldBearing = 0.0f;
    public int mSelectedCellIndex = -1;
    public boolean mSatelliteMode = false;
    public boolean isReadyRecoder = false;
    public float GRANULATION = 0.0f;
    public Bitmap previewFrame = null;
    public boolean mStartCalibration = false;
    public MainActivity mainActivity;
    public long mLastEvent = 0;
    public boolean mUseCamRange = true;
    public boolean mUseDepthRange = true;
    public boolean mUseRenderRange = false;
    /**
     * An index of -1 means no satellite point is selected, which makes getAzimuth return a fixed
     * 90 in satellite mode.
     */
    public SensorReading mSatPoint = new SensorReading();
    public boolean mFirstTime = true;
    public float mStdAlt;
    public float mNowAlt;
    public int mStartMode = -2;
    public int accAccuracy = 3;
    public int magAccuracy = 3;
    public int rotAccuracy = 3;
    public boolean mAntiShake;
    public boolean mCircleDraw = true;
    public int DEBUGGABLE_FLAG = 0;
    public int CAMERA_PREVIEW_COUNT = 0;
    public int crossOnCell = -1;
    public boolean mFreezeDepth = false;
    // device orientation state, checked by isFaceUp / isSideUp / isFaceDown
    public int mOrientation;
    public float mMaxZoomSun = 15f;
    public boolean mUseTrueNorth;
    public boolean mUseGyro;
    public boolean mGyroIsReady;
    public String[] azimuth_str;
    public SunData sunPosition = new SunData();
    /**
     * Elements stay null until initCells creates them.
     */
    public GridCell[][] mGridCells = new GridCell[48][48];
    public GridCell[] mCellList = new GridCell[50];
    public boolean mFlagForCellOpacity = true;
    /**
     * Three entries each, one per colored cross; ShadowButton indexes crossModes as 0 red, 1
     * green, 2 blue.
     */
    public float[] crossCenterX = new float[3];
    public float[] crossCenterY = new float[3];
    // line style of each colored cross: 1 or 2 draw dashed lines
    public int[] crossModes = new int[3];
    public float[] crossAngles = new float[3];
    public RectF[] rotateHandleRects = new RectF[3];
    public boolean mShowHelp = false;
    public float armEndX;
    public float armEndY;
    public boolean mTouchCnt = false;
    private List<Object> usedCanvasItems = new ArrayList<Object>();
    DecimalFormat myFormatter = new DecimalFormat("#,###");
    // set while the preview is frozen
    public boolean previewFrozen = false;
    // the splash shows while set; splashStartTime is when it was first drawn (-1 before)
    public boolean splashVisible = false;
    public long splashStartTime = -1;
    // true once the pro upgrade is bought
    public boolean lockOrientation = false;
    public int viewMode = 0;
    // the screen's width and height as it is turned now: the size of a saved picture
    public int pictureWidth = 0;
    public int pictureHeight = 0;
    public boolean autoScale = false;
    public float pitchOffset = 0;
    // preview margins set by CameraPreview
    public int widthMargin = 0;
    public int heightMargin = 0;
    public int renderHeight = 0;
    public int sampleCount = 0;
    public float magneticStrength;
    public float gravityX;
    public float gravityY;
    public float pitchRaw;
    public float baseAltitude;
    public float pitchCorrection;
    public float mapAltitude;
    public double latitude;
    public double longitude;
    public double managerLatitude;
    public double managerLongitude;
    public float framesPerSecond;

    /**
     * Set only at the end of onCreate, so this returns null before the application has been
     * created.
     */
    public static Context getAppContext() {
        return App.appContext;
    }

    public static App getInstance() {
        return gApp;
    }

    public boolean isPortrait() {
        // Derived from isLandscape, so it also needs onCreate to have run.
        return !isLandscape();
    }

    /**
     * Each save method writes through the editor created in onCreate, so calling one before
     * onCreate throws a NullPointerException.
     */
    public void saveBaseAlt(int bh) {
        mPrefsEditor.putInt("PREF_SETTING_BASE_ALT", bh);
        // Commit the edits!
        mPrefsEditor.commit();
    }

    public void saveBaseZoomScale(int bzs) {
        mPrefsEditor.putInt("PREF_SETTING_BASE_ZOOM_SCALE", bzs);
        // Commit the edits!
        mPrefsEditor.commit();
    }

    /**
     * The cached field is updated after the commit; isManualMode reads the stored preference
     * rather than this field.
     */
    public void setManualMode(boolean manual_mode) {
        mPrefsEditor.putBoolean("PREF_MANUAL_MODE", manual_mode);
        // Commit the edits!
        mPrefsEditor.commit();
        mManualMode = manual_mode;
    }

    public void saveShowRateCount(int show_rate_count) {
        mPrefsEditor.putInt("PREF_SHOW_RATE_COUNT", show_rate_count);
        // Commit the edits!
        mPrefsEditor.commit();
    }

    public void saveShowTip(boolean show_tip) {
        mPrefsEditor.putBoolean("PREF_SHOW_TIP", show_tip);
        // Commit the edits!
        mPrefsEditor.commit();
    }

    public void saveStartMode(int start_mode) {
        mPrefsEditor.putInt("PREF_SETTING_START_MODE", start_mode);
        // Commit the edits!
        mPrefsEditor.commit();
    }

    /**
     * mUseGyro mirrors the stored value only after a save; isUseGyro reads preferences directly,
     * with a default of true.
     */
    public void saveUseGyro(boolean use_gyro) {
        mPrefsEditor.putBoolean("PREF_SETTING_USE_GYRO", use_gyro);
        // Commit the edits!
        mPrefsEditor.commit();
        mUseGyro = use_gyro;
    }

    public void saveUseTrueNorth(boolean use_true_north) {
        mPrefsEditor.putBoolean("PREF_SETTING_USE_TRUE_NORTH", use_true_north);
        mPrefsEditor.commit();//save to shared preference
        mUseTrueNorth = use_true_north;
    }

    public void reset_offsets() {
        mCurrentAzimuth = 0;
        mAzimuthNorth = 0;
    }

    /**
     * Satellite mode restarts from a camera range of 40000 and zoom 1; otherwise the range is 0
     * and zoom is the stored base zoom scale (default 1). mBaseAlt is reloaded from preferences.
     */
    public void resetAll() {
        mCurrentAzimuth = 0;
        boolean satelliteMode = mSatelliteMode;
        mCameraRangeValue = satelliteMode ? 40000 : 0;
        mAzimuthNorth = 0;
        mManualMode = false;
        mOffsetReset = false;
        zoomFactor = satelliteMode ? 1 : getBaseZoomScale();
        mBaseAlt = getBaseAlt();
        mSelectedCellIndex = -1;
    }

    public void setHorizontalFov(float horizontal_fov) {
        // Without a surface size the aspect ratio is unknown, so both fields keep their old
        // values; mSurfaceWidth and mSurfaceHeight must be set first.
        if (mSurfaceWidth == 0 || mSurfaceHeight == 0) {
            return;
        }
        mHorizontalFov = horizontal_fov;
        // vertical fov derived from the horizontal one and the surface aspect ratio
        mVerticalFov = (float) (Math.atan2((float) Math.tan(horizontal_fov / 2.0 / 180.0 * Math.PI) / mSurfaceWidth * mSurfaceHeight, 1.0) * 2.0 / Math.PI * 180.0);
    }

    // Set my Photo Mode
    public void updateManualMode(boolean mode) {
        // setManualMode sets the field again and also persists the value.
        mManualMode = mode;
        setManualMode(mode);
    }

    public int getBaseAlt() {
        return mPrefs.getInt("PREF_SETTING_BASE_ALT", 0);
    }

    public int getBaseZoomScale() {
        return mPrefs.getInt("PREF_SETTING_BASE_ZOOM_SCALE", 1);
    }

    public boolean isCircleDraw() {
        return mPrefs.getBoolean("PREF_CIRCLE_DRAW", true);
    }

    public float getHorizontalFov() {
        return mHorizontalFov;
    }

    public float getVerticalFov() {
        return mVerticalFov;
    }

    // Fused value if recent, else location manager value if recent, else the fused one
    public float getAltitudeGps() {
        // A reading counts as recent for 20 seconds: a fused fix 5 s old wins; if it is 30 s old
        // but the manager fix is 10 s old, altitude_from_me is returned.
        long now = System.currentTimeMillis();
        if (now - locationGpsTime < 20000.0F) {
            return locationAlt;
        }
        if (now - locationManagerTime < 20000.0F) {
            return altitude_from_me;
        }
        return locationAlt;
    }

    public float getHeadingGps() {
        // Same 20-second rule as getAltitudeGps, choosing between gpsAzimuth and azimuth2.
        long now = System.currentTimeMillis();
        if (now - locationGpsTime < 20000.0F) {
            return gpsAzimuth;
        }
        if (now - locationManagerTime < 20000.0F) {
            return azimuth2;
        }
        return gpsAzimuth;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public boolean isManualMode() {
        return mPrefs.getBoolean("PREF_MANUAL_MODE", false);
    }

    public float getAzimuth() {
        // In satellite mode with no selected point the heading is pinned to 90. Otherwise the
        // north offset is added without wrapping, so 350 plus 20 returns 370.
        if (mSatelliteMode && mSatPoint.index == -1) {
            return 90f;
        }
        return mSensorAzimuth + mAzimuthNorth;
    }

    public float getLocationAlt() {
        long now = System.currentTimeMillis();
        long gpsTime = locationGpsTime;
        // Uses the same 20-second windows but returns locationAltBackup or deviceAlt, and logs
        // both ages when the manager value is chosen.
        if (now - gpsTime < 20000.0F) {
            return locationAltBackup;
        }
        if (now - locationManagerTime < 20000.0F) {
            Logger.debug("location managerAlt used:fuzed diff %d, manager diff %d", now - gpsTime, now - locationManagerTime);
            return deviceAlt;
        }
        return locationAltBackup;
    }

    public float getRollAngle() {
        return rollAngle;
    }

    public float getPitchAngle() {
        return pitchAngle;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The single editor is shared by every save method, and commit writes on the calling
        // thread.
        mPrefs = getSharedPreferences("MARU_PREF", Context.MODE_PRIVATE);
        mPrefsEditor = mPrefs.edit();

        mUseCamRange = mPrefs.getBoolean("PREF_USE_CAMERA_VISUAL_RANGE", true);
        mUseRenderRange = mPrefs.getBoolean("PREF_USE_RENDER_VISUAL_RANGE", false);
        mUseDepthRange = mPrefs.getBoolean("PREF_USE_DEPTH_VISUAL_RANGE", true);
        // Replaces the field default of 300000.
        mLevelRange = mPrefs.getInt("PREF_VISUAL_RANGE", 40000);

        // The labels in the resource string are separated by '|'; split takes a regex, so the bar
        // is escaped.
        azimuth_str = getString(R.string.azimuth_str).split("\\|");
        // Published last, so getInstance and getAppContext return non-null only once the
        // preferences and fields above are ready.
        App.appContext = getApplicationContext();
        App.gApp = this;
    }

    public int getShowRateCount() {
        return mPrefs.getInt("PREF_SHOW_RATE_COUNT", 0);
    }

    public boolean isShowTip() {
        return mPrefs.getBoolean("PREF_SHOW_TIP", true);
    }

    public int getStartMode() {
        return mPrefs.getInt("PREF_SETTING_START_MODE", 0);
    }

    public int getZoomScale() {
        int base_zoom_scale = getBaseZoomScale();
        // Never below 2: a stored scale of 1 gives 2, and 4 gives 4.
        return base_zoom_scale > 2 ? base_zoom_scale : 2;
    }

    public boolean isUseGyro() {
        return mPrefs.getBoolean("PREF_SETTING_USE_GYRO", true);
    }

    public boolean isUseTrueNorth() {
        return mPrefs.getBoolean("PREF_SETTING_USE_TRUE_NORTH", false);
    }

    public void initCells(Context context) {
        try {
            // The body runs once per App instance; if creating a cell throws, the message is
            // logged and init stays false, so a later call tries again.
            if (!init) {
                for (int i = 0; i < 24; i++) {
                    for (int j = 0; j < 48; j++) {
                        mGridCells[i][j] = new GridCell();
                    }
                }
                for (int i = 0; i < 50; i++) {
                    mCellList[i] = new GridCell();
                }
                init = true;
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    public boolean isFaceUp() {
        int orientation = mOrientation;
        // Values 1 and 2 satisfy isFaceUp, isSideUp and isFaceDown at once; 0 and 5 are face-up
        // only, and 3 and 4 are face-down only.
        return orientation == 0 || orientation == 5 || orientation == 1 || orientation == 2;
    }

    public boolean isSideUp() {
        int orientation = mOrientation;
        return orientation == 1 || orientation == 2;
    }

    public boolean isFaceDown() {
        int orientation = mOrientation;
        return orientation == 3 || orientation == 4 || orientation == 1 || orientation == 2;
    }

    public boolean isLandscape() {
        // Needs appContext from onCreate; reads the display rotation on every call, so the result
        // follows the device as it turns.
        WindowManager wm = (WindowManager) App.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        // neither 0 nor 180 degrees
        return rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180;
    }

}
