package app.sensor;

public class SensorReading {
    /**
     * Starts at -1, which accuracyText in SensorDisplay shows as no contact.
     */
    public int accuracy = -1;
    // the chosen point, -1 while none is chosen
    public int index = -1;
}
