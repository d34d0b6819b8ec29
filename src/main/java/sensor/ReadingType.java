package sensor;

/**
 * The readings a SensorDisplay row can show.
 */
public enum ReadingType {
    ACCURACY_MAG, ACCURACY_ACC, ACCURACY_ROT, MAG_STRENGTH, ACC_AZIMUTH, ROT_AZIMUTH, PITCH, ROLL,
    ALT_FUSED, ALT_MANAGER, ALT_MAP, LAT, LAT_MANAGER, LON, LON_MANAGER, FPS, SUN_AZIMUTH
}
