/*
 * Checks SensorDisplay's text for each accuracy level and for every ReadingType, reading values
 * set directly on the running App. Each ReadingType is paired with the text expected from the
 * fields set above, and a count check makes sure no type is left out. The two azimuth types are
 * checked again with true north switched on.
 */
package app.sensor;

import static org.junit.Assert.assertEquals;

import com.soltavan.laserlevel.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sensor.ReadingType;

/**
 * SensorDisplay's texts from App's state.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorDisplayTest {

    @Test
    public void accuracyTexts() {
        SensorDisplay display = new SensorDisplay();
        String[] expected = {"No contact", "Unreliable", "Low", "Medium", "High", ""};
        // accuracy + 1 maps -1 to index 0. The value 4, one above the named levels, is expected to
        // give an empty text.
        for (int accuracy = -1; accuracy <= 4; accuracy++) {
            assertEquals(expected[accuracy + 1], display.accuracyText(accuracy));
        }
    }

    @Test
    public void everyReadingIsFormattedFromApp() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.magAccuracy = 0;
        app.accAccuracy = 1;
        app.rotAccuracy = 3;
        app.magneticStrength = 48.9f;
        app.pitchRaw = 12.7f;
        app.gravityY = 200;
        app.gravityX = 33;
        app.baseAltitude = 210;
        app.pitchAngle = 10.6f;
        app.pitchCorrection = 0.5f;
        app.rollAngle = -7.9f;
        app.altitude_from_me = 120;
        // The manager time is now, so both altitude types are expected to show altitude_from_me,
        // 120m.
        app.locationManagerTime = System.currentTimeMillis();
        app.mapAltitude = 98.6f;
        app.latitude = 35.123456;
        app.managerLatitude = 35.5;
        app.longitude = 139.654321;
        app.managerLongitude = 139.25;
        app.framesPerSecond = 29.97f;
        app.sunPosition.azimuthM = 123.4f;
        app.mUseTrueNorth = false;

        // Whole-number texts are cut toward zero, not rounded: 48.9 gives 48µT, -7.9 gives -7°,
        // 98.6 gives 98m, and pitchRaw 12.7 gives an ACC_AZIMUTH of 12°. The decimal texts are
        // built with String.format in the default locale, so the expected separator matches that
        // locale.
        Object[][] cases = {
                {ReadingType.ACCURACY_MAG, "Unreliable"}, {ReadingType.ACCURACY_ACC, "Low"},
                {ReadingType.ACCURACY_ROT, "High"}, {ReadingType.MAG_STRENGTH, "48\u00b5T"},
                {ReadingType.ACC_AZIMUTH, "12\u00b0"}, {ReadingType.ROT_AZIMUTH, "33\u00b0"},
                {ReadingType.PITCH, "11\u00b0"}, {ReadingType.ROLL, "-7\u00b0"},
                {ReadingType.ALT_FUSED, "120m"}, {ReadingType.ALT_MANAGER, "120m"},
                {ReadingType.ALT_MAP, "98m"}, {ReadingType.LAT, String.format("%.5f", 35.123456)},
                {ReadingType.LAT_MANAGER, String.format("%.5f", 35.5)},
                {ReadingType.LON, String.format("%.5f", 139.654321)},
                {ReadingType.LON_MANAGER, String.format("%.5f", 139.25)},
                {ReadingType.FPS, String.format("%.1f\ud504\ub808\uc784", 29.97f)},
                {ReadingType.SUN_AZIMUTH, "123\u00b0"},
        };
        // Fails as soon as a ReadingType is added without a case here.
        assertEquals(ReadingType.values().length, cases.length);
        SensorDisplay display = new SensorDisplay();
        for (Object[] c : cases) {
            display.setType((ReadingType) c[0]);
            // The type name is the failure message, so a failure names the reading.
            assertEquals(c[0].toString(), c[1], display.formatValue());
        }
        // With true north on, the test expects ACC_AZIMUTH to read gravityY (200) and ROT_AZIMUTH
        // to read baseAltitude (210), in place of pitchRaw and gravityX.
        app.mUseTrueNorth = true;
        display.setType(ReadingType.ACC_AZIMUTH);
        assertEquals("200\u00b0", display.formatValue());
        display.setType(ReadingType.ROT_AZIMUTH);
        assertEquals("210\u00b0", display.formatValue());
    }
}
