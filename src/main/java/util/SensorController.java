/*
 * Forwards orientation-sensor readings to one listener. register stores the listener and
 * subscribes at UI rate when the device has the sensor. onSensorChanged compares each reading with
 * the previous one and passes the first three values on. unregister stops delivery and drops the
 * listener, and registering again replaces it.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Arrays;

/**
 * Hands the device's orientation angles (azimuth, pitch, roll in degrees) from the orientation
 * sensor to one listener while registered.
 */
public class SensorController implements SensorEventListener {

    public interface SensorListener {
        // changed is true when the angles differ from the previous reading
        void onOrientationChanged(boolean changed, float x, float y, float z);
    }

    private final SensorManager sensorManager;
    private SensorListener listener;
    /**
     * Starts at zeros, so a first reading of all zeros is reported as unchanged.
     */
    private float[] last = new float[3];

    public SensorController(Activity activity) {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }

    public void register(SensorListener listener) {
        this.listener = listener;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Without the sensor, nothing is registered and no readings ever arrive.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
        listener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the first three values are copied, padded with zeros if fewer. The copy then
        // becomes last, so a later event cannot alter it.
        float[] values = Arrays.copyOf(event.values, 3);
        boolean changed = !Arrays.equals(values, last);
        last = values;
        if (listener != null) {
            listener.onOrientationChanged(changed, values[0], values[1], values[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
