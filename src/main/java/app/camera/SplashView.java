/*
 * While `app.splashVisible` is set, the splash is painted under this view's children on every
 * draw. Each draw stamps the start time once and then asks the hosting activity to update the
 * splash 100 ms later. bindSensors brings the view forward and clears the start time, so the next
 * draw restamps it.
 */
package app.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;

import com.soltavan.laserlevel.R;
import com.soltavan.laserlevel.activity.MainActivity;
import base.BaseBarLayout;
import util.Logger;

/**
 * White splash with the icon, the app name and a wait message, drawn while app.splashVisible is
 * set.
 */
public class SplashView extends BaseBarLayout {
    private Paint paint;

    public SplashView(Context context) {
        super(context);
        initPaint();
    }

    private void drawSplash(Canvas canvas){
        // -1 marks "not yet shown"; the first draw after bindSensors resets it records the current
        // time.
        if (app.splashStartTime == -1)
            app.splashStartTime = System.currentTimeMillis();

        int centerX, centerY;
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        int margin = Logger.dpToPxInt(20);
        // The margin terms cancel, so xOffset is half of 80 dp, i.e. 40 dp.
        float xOffset = (Logger.dpToPxInt(80) + margin - margin) / 2.0f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        // The background uses the view's size, while the centre below uses the canvas size.
        Rect backgroundRect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawRect(backgroundRect, paint);

        centerX = w / 2;
        centerY = h / 2;
        Bitmap image = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
        // A 40 dp square centred 40 dp left of the screen centre, spanning centerX - 60 dp to
        // centerX - 20 dp.
        RectF splashIconBounds = new RectF(
                centerX - margin - xOffset,
                centerY - margin,
                centerX + margin - xOffset,
                centerY + margin
        );
        canvas.drawBitmap(image, null, splashIconBounds, paint);
        // The icon is decoded on every draw and recycled right after use.
        image.recycle();

        // border color
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Logger.dpToPx(1));
        paint.setColor(context.getResources().getColor(R.color.dark_gray));
        canvas.drawRoundRect(splashIconBounds, Logger.dpToPx(5), Logger.dpToPx(5), paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getResources().getDimension(R.dimen.textsize_splash));

        // Runs from centerX - 20 dp, the icon's right edge, to centerX + 80 dp, so the name starts
        // where the icon ends.
        RectF titleBounds = new RectF(
                centerX - xOffset + margin,
                centerY - margin,
                centerX + xOffset + margin * 2,
                centerY + margin
        );
        Logger.drawTextInRect(
                context.getString(R.string.app_name),
                Logger.toRect(titleBounds),
                paint,
                canvas);
        paint.setTextSize(getResources().getDimension(R.dimen.textsize_small));
        // The wait message box spans from the icon's left edge to the title's right edge, 30 dp
        // tall and 100 dp below the icon.
        titleBounds = new RectF(
                splashIconBounds.left,
                splashIconBounds.bottom + Logger.dpToPx(100),
                titleBounds.right,
                splashIconBounds.bottom + Logger.dpToPx(100) + Logger.dpToPx(30)
        );
        Logger.drawTextInRect(
                context.getString(R.string.wait),
                Logger.toRect(titleBounds),
                paint,
                canvas
        );

        // Each draw posts another call 100 ms later, so updateSplash runs once per draw while
        // the splash shows. The cast needs context to be a MainActivity.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).updateSplash();
            }
        }, 100);
    }

    @Override
    public void draw(Canvas canvas) {
        if (app.splashVisible) {
            drawSplash(canvas);
        }
        super.draw(canvas);
    }

    @Override
    public void releaseSensors() {
    }

    @Override
    public void bindSensors() {
        // Shows the splash on top only while splashVisible is set, and resets the time so the next
        // draw stamps it again.
        if (app.splashVisible) {
            app.splashStartTime = -1;
            setVisibility(VISIBLE);
            bringToFront();
        }
    }

    public void initPaint() {
        // The grey fill is only a starting state; drawSplash sets its own style and colour on each
        // draw.
        paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
    }
}
