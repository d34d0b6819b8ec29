/*
 * Exercises App's saved settings, reset rules, field of view, location freshness, orientation and
 * grid state, and SunData, directly on the application Robolectric creates. Values are written
 * into App's fields and read back through its getters. onCreate is called a second time to reload
 * the settings as a restart would.
 */
package com.soltavan.laserlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * App's settings and state rules, and SunData, on the running App.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStateTest {
    private App app;

    /**
     * Robolectric builds a fresh application for each test, so fields set in one test do not reach
     * another.
     */
    @Before
    public void start() {
        app = (App) RuntimeEnvironment.getApplication();
    }

    @Test
    public void settingsSurviveARestartAndResetAllReadsThem() {
        // 2 is the zoom scale before anything has been saved.
        assertEquals(2, app.getZoomScale());
        app.saveBaseAlt(12);
        app.saveBaseZoomScale(4);
        app.setManualMode(true);
        app.saveShowRateCount(3);
        app.saveShowTip(false);
        app.saveStartMode(2);
        app.saveUseGyro(false);
        app.saveUseTrueNorth(true);

        // Reloads every setting from the MARU_PREF preferences; mode 0 is MODE_PRIVATE.
        app.onCreate();
        SharedPreferences prefs = app.getSharedPreferences("MARU_PREF", 0);
        assertEquals(12, prefs.getInt("PREF_SETTING_BASE_ALT", 0));
        assertEquals(12, app.getBaseAlt());
        assertEquals(4, app.getZoomScale());
        assertTrue(app.isManualMode());
        assertEquals(3, app.getShowRateCount());
        assertFalse(app.isShowTip());
        assertEquals(2, app.getStartMode());
        assertFalse(app.isUseGyro());
        assertTrue(app.isUseTrueNorth());

        // Outside satellite mode, resetAll takes the zoom factor from the saved zoom scale (4) and
        // the base altitude from the saved value (12), and sets the camera range to 0.
        app.resetAll();
        assertEquals(4f, app.zoomFactor, 0f);
        assertEquals(12, app.mBaseAlt);
        assertEquals(0f, app.mCameraRangeValue, 0f);
        app.mSatelliteMode = true;
        // In satellite mode the same reset gives zoom 1 and a range of 40000.
        app.resetAll();
        assertEquals(1f, app.zoomFactor, 0f);
        assertEquals(40000f, app.mCameraRangeValue, 0f);
    }

    @Test
    public void verticalFovComesFromTheSurfaceOnceItIsKnown() {
        app.setHorizontalFov(60);
        // With no surface size yet, the call leaves the angle at 0.
        assertEquals(0f, app.getHorizontalFov(), 0f);
        app.mSurfaceWidth = 1920;
        app.mSurfaceHeight = 1080;
        app.setHorizontalFov(60);
        assertEquals(60f, app.getHorizontalFov(), 0f);
        // 35.98 equals 2·atan(tan(60°/2)·1080/1920), the vertical angle matching a 60° horizontal
        // one over the shorter side of the surface.
        assertEquals(35.98f, app.getVerticalFov(), 0.01f);
    }

    @Test
    public void locationValuesFollowTheTwentySecondFreshness() {
        long now = System.currentTimeMillis();
        app.altitude_from_me = 50;
        app.azimuth2 = 120;
        app.deviceAlt = 70;
        app.locationManagerTime = now;
        // 30 s is past the twenty-second window, so the fresh manager fix supplies all three
        // values.
        app.locationGpsTime = now - 30000;
        assertEquals(50f, app.getAltitudeGps(), 0f);
        assertEquals(120f, app.getHeadingGps(), 0f);
        assertEquals(70f, app.getLocationAlt(), 0f);
        // a fresh fused fix wins; with neither fresh the (stale) fused values stay
        app.locationGpsTime = now;
        // The fused values were never set here, so a fresh fused fix reads as 0.
        assertEquals(0f, app.getAltitudeGps(), 0f);
        app.locationGpsTime = now - 30000;
        app.locationManagerTime = now - 30000;
        assertEquals(0f, app.getAltitudeGps(), 0f);
        assertEquals(0f, app.getHeadingGps(), 0f);
        assertEquals(0f, app.getLocationAlt(), 0f);
    }

    @Test
    public void azimuthOrientationStatesCellsAndNames() {
        app.mSensorAzimuth = 350;
        app.mAzimuthNorth = 20;
        // Sensor azimuth and north offset are added without wrapping, 350 + 20 = 370; satellite
        // mode overrides this with 90.
        assertEquals(370f, app.getAzimuth(), 0f);
        app.mSatelliteMode = true;
        assertEquals(90f, app.getAzimuth(), 0f);

        // Orientation 2 counts as face up, side up and face down at once, 0 only as face up, and 4
        // only as face down.
        app.mOrientation = 0;
        assertTrue(app.isFaceUp() && !app.isSideUp() && !app.isFaceDown());
        app.mOrientation = 2;
        assertTrue(app.isFaceUp() && app.isSideUp() && app.isFaceDown());
        app.mOrientation = 4;
        assertTrue(!app.isFaceUp() && !app.isSideUp() && app.isFaceDown());

        // The test expects at least 24 filled rows of 48 cells and a list of at least 50; row 24
        // exists but holds no cell at index 0.
        app.initCells(app);
        assertNotNull(app.mGridCells[23][47]);
        assertNull(app.mGridCells[24][0]);
        assertNotNull(app.mCellList[49]);

        // Eight compass names, with NE at index 1.
        assertEquals(8, app.azimuth_str.length);
        assertEquals("NE", app.azimuth_str[1]);
    }

    @Test
    public void sunAzimuthFollowsTrueNorthAndTimesSplitIntoHoursAndMinutes() {
        // getAzimuth picks azimuthT when mUseTrueNorth is on and azimuthM otherwise.
        app.sunPosition.azimuthT = 181;
        app.sunPosition.azimuthM = 175;
        app.mUseTrueNorth = true;
        assertEquals(181f, app.sunPosition.getAzimuth(), 0f);
        app.mUseTrueNorth = false;
        assertEquals(175f, app.sunPosition.getAzimuth(), 0f);
        // 6.75 hours splits into 6 hours and 0.75 × 60 = 45 minutes.
        assertEquals(6, app.sunPosition.getHour(6.75f));
        assertEquals(45, app.sunPosition.getMinute(6.75f));
    }
}
