package util;

/**
 * Running average of the last readings, to steady the angles shown.
 */
public class SmoothingBuffer {
    private final double[] values;
    private int count = 0;
    private int next = 0;
    private double sum = 0;

    public SmoothingBuffer(int size) {
        values = new double[size];
    }

    // Adds the reading and returns the average of the last size readings (fewer at first).
    public double smooth(double value) {
        if (count == values.length) {
            sum -= values[next];
        } else {
            count++;
        }
        values[next] = value;
        sum += value;
        next = (next + 1) % values.length;
        return sum / count;
    }
}
