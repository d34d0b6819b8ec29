package common;

import android.graphics.Color;

/**
 * Colors of the three crosses, by index: 0 red, 1 green, 2 blue.
 */
public final class CrossColors {
    public static final int[] colors = {Color.RED, Color.GREEN, Color.BLUE};

    private CrossColors() {
    }
}
