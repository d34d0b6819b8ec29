package app.sensor;

public class SensorReading {
    /**
     * Starts at -1, which accuracyText in SensorDisplay shows as no contact.
     */
    public int accuracy = -1;
}
