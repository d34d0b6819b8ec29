package util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

/**
 * Logging with String.format-style messages, plus the unit, drawing and geometry helpers the
 * views share.
 */
public final class Logger {
    private static final String TAG = "LaserLevel";

    private Logger() {
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void verbose(String format, Object... args) {
        Log.v(TAG, format(format, args));
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    // A message without arguments is logged as it is, so a '%' in an exception message is safe.
    private static String format(String format, Object... args) {
        if (format == null || args.length == 0) {
            return String.valueOf(format);
        }
        return String.format(format, args);
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    public static int dpToPxInt(float dp) {
        return Math.round(dpToPx(dp));
    }

    // scaled pixels (sp), which follow the user's font size
    public static float scaleToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
    }

    // Draws the text centred in the rect, horizontally and vertically.
    public static void drawTextInRect(String text, Rect rect, Paint paint, Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = rect.exactCenterX() - paint.measureText(text) / 2;
        float y = rect.exactCenterY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, x, y, paint);
    }

    public static Rect toRect(RectF rectF) {
        Rect rect = new Rect();
        rectF.round(rect);
        return rect;
    }

    // The activity's window as it is drawn now.
    public static Bitmap takeScreenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    // cross modes: 0 hidden, 1 both lines, 2 the horizontal line alone
    public static boolean hasHorizontalLine(int mode) {
        return mode == 1 || mode == 2;
    }

    public static boolean hasVerticalLine(int mode) {
        return mode == 1;
    }
}
