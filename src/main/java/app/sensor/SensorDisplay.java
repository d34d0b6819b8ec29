/*
 * Holds the label, unit and reading type of one on-screen sensor row, and turns the live values
 * kept on the App singleton into display text. formatValue switches on the type and reads the
 * matching App field at call time, so the text follows the latest value. setType must be called
 * before formatValue, because a null type makes the switch throw.
 */
package app.sensor;

import android.content.Context;
import android.hardware.SensorManager;

import com.soltavan.laserlevel.R;
import com.soltavan.laserlevel.app.App;

import sensor.ReadingType;

public class SensorDisplay {
    String label;
    ReadingType type;
    String unit;

    public String getUnit() {
        return this.unit;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Maps one of the SensorManager accuracy constants to its string resource through the App
     * context. Any value other than NO_CONTACT, UNRELIABLE, LOW, MEDIUM or HIGH returns an empty
     * string without a resource lookup.
     */
    public String accuracyText(int accuracy) {
        int resource;
        Context context = App.getInstance();
        if (accuracy != SensorManager.SENSOR_STATUS_NO_CONTACT) {
            if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                resource = R.string.SENSOR_STATUS_UNRELIABLE;
            } else if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
                resource = R.string.SENSOR_STATUS_ACCURACY_LOW;
            } else if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
                resource = R.string.SENSOR_STATUS_ACCURACY_MEDIUM;
            } else if (accuracy != SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
                return "";
            } else {
                resource = R.string.SENSOR_STATUS_ACCURACY_HIGH;
            }
        } else {
            resource = R.string.SENSOR_STATUS_NO_CONTACT;
        }
        return context.getString(resource);
    }

    public String formatValue() {
        App app = App.getInstance();
        switch (this.type) {
            case ACCURACY_MAG:
                return accuracyText(app.magAccuracy);
            case ACCURACY_ACC:
                return accuracyText(app.accAccuracy);
            case ACCURACY_ROT:
                return accuracyText(app.rotAccuracy);
            case MAG_STRENGTH:
                // The int cast truncates toward zero rather than rounding, so a field strength of
                // 47.9 prints as 47 followed by the micro sign and T.
                return String.format("%d%sT", (int) app.magneticStrength, '\u00b5');
            case ACC_AZIMUTH:
                // mUseTrueNorth chooses which App field is shown for this row, and the degree sign
                // is appended after truncation.
                return String.format("%d%s", (int) (app.mUseTrueNorth ? app.gravityY : app.pitchRaw), '\u00b0');
            case ROT_AZIMUTH:
                return String.format("%d%s", (int) (app.mUseTrueNorth ? app.baseAltitude : app.gravityX), '\u00b0');
            case PITCH:
                // The correction is added before truncating, so a pitch of 10.6 with a correction
                // of 0.6 shows 11 degrees rather than 10.
                return String.format("%d%s", (int) (app.pitchAngle + app.pitchCorrection), '\u00b0');
            case ROLL:
                return String.format("%d%s", (int) app.rollAngle, '\u00b0');
            case ALT_FUSED:
                return String.format("%dm", (int) app.getAltitudeGps());
            case ALT_MANAGER:
                return String.format("%dm", (int) app.altitude_from_me);
            case ALT_MAP:
                return String.format("%dm", (int) app.mapAltitude);
            case LAT:
                // Coordinates keep five decimal places, rounded by String.format rather than
                // truncated like the integer rows, and use the default locale's decimal separator.
                return String.format("%.5f", app.getLatitude());
            case LAT_MANAGER:
                return String.format("%.5f", app.managerLatitude);
            case LON:
                return String.format("%.5f", app.getLongitude());
            case LON_MANAGER:
                return String.format("%.5f", app.managerLongitude);
            case FPS:
                return String.format("%.1f프레임", app.framesPerSecond);
            case SUN_AZIMUTH:
                return String.format("%d%s", (int) app.sunPosition.getAzimuth(), '\u00b0');
            // Types that have no case here produce an empty value.
            default:
                return "";
        }
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(ReadingType type) {
        this.type = type;
    }
}
