/*
 * Draws the overlay that sits under its child views: guide lines for three crosses, rotation
 * handles for the red and green crosses, angle labels and a roll and pitch readout. It reads cross
 * centres, angles, modes, roll, pitch and `pitchOffset` from the shared `app` state. It writes
 * only `rotateHandleRects`, which ControlView hit-tests on touch. The three paints are shared by
 * every helper, so each helper sets the colours, widths and text sizes it needs before drawing.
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

import com.soltavan.laserlevel.R;
import base.BaseBarLayout;
import common.CrossColors;
import util.Logger;

public class InfoView extends BaseBarLayout {
	private Paint fillPaint;
	private Paint outlinePaint;
	private Paint strokePaint;
	private Bitmap waterDropBitmap;
	private Bitmap sunBitmap, sunOutlineBitmap;
	private Bitmap circleBitmap;
	/**
	 * Handle images for the red and green crosses only; index matches the cross index.
	 */
	private Bitmap[] crossBitmaps = new Bitmap[2];

	public InfoView(Context context) {
		super(context);
		
		this.setId(R.id.view_info);
		
	    strokePaint = new Paint();
	    strokePaint.setAntiAlias(true);
	    strokePaint.setColor(Color.BLACK);
	    strokePaint.setStrokeWidth(Logger.scaleToPx(1));
	    
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setTextSize(context.getResources().getDimension(R.dimen.textsize_info));
		fillPaint.setColor(Color.BLACK);
		fillPaint.setStrokeWidth(Logger.scaleToPx(1));
		fillPaint.setStyle(Paint.Style.FILL);
		
		outlinePaint = new Paint();
		outlinePaint.setAntiAlias(true);
		outlinePaint.setTextSize(context.getResources().getDimension(R.dimen.textsize_info));
		outlinePaint.setColor(Color.WHITE);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(Logger.scaleToPx(3));
		
		circleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_circle);
		
		waterDropBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_water_drop);
		sunBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_sun);
		sunOutlineBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_sun_outline);
		
		crossBitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_btn_red_cross_rotate);
		crossBitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_btn_green_cross_rotate);
	}

	@Override
	public void draw(Canvas canvas) {
		// Children draw on top because super.draw comes last. drawRotationButtons also stores the
		// rotateHandleRects that ControlView hit-tests, so a handle responds only after it has been
		// drawn.
		drawGuideLines(canvas);
		drawRotationButtons(canvas);
		drawInfoText(canvas);
		super.draw(canvas);
	}

	@Override
	public void releaseSensors() {
	}

	@Override
	public void bindSensors() {
	}

	public void drawGuideLines(Canvas canvas) {
		try {
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setColor(0x20FFFFFF);
			strokePaint.setStrokeWidth(Logger.dpToPx(2));

			// Counts down so the red cross (index 0) is drawn last and lies on top. The blue cross
			// uses an angle of 0, so its lines stay axis-aligned whatever the roll.
			for (int i = 2; i >= 0; --i) {
				float centerX = app.crossCenterX[i];
				float centerY = app.crossCenterY[i];
				
				float radians = i == 2 ? 0 : ((app.getRollAngle() + app.crossAngles[i]) / 180 * (float) Math.PI);

				if (Logger.hasHorizontalLine(app.crossModes[i])) {
					// Extends a line through the centre with slope tan(angle) across the whole
					// width; e.g. centre (500, 400), 45 degrees and width 1000 give y = -100 at
					// the left edge and 900 at the right.
					float startY = centerY + -(float) Math.tan(radians) * centerX;
					float endY = centerY + (((float) Math
							.tan(radians)) * (canvas.getWidth() - centerX));

					drawColoredLine(Color.WHITE, CrossColors.colors[i], 0.0f, startY,
							canvas.getWidth(), endY, canvas);
				}

				if (Logger.hasVerticalLine(app.crossModes[i])) {                  //绘制竖线
					// The vertical line is the perpendicular through the same centre: x shifts by
					// tan(angle) per pixel of height, in the opposite sense to the horizontal
					// line.
					float startX = centerX + (float) Math.tan(radians) * centerY;
					float endX = centerX + (-(float) Math
							.tan(radians)) * (canvas.getHeight() - centerY);
					drawColoredLine(Color.WHITE, CrossColors.colors[i], startX, 0.0f, endX,
							canvas.getHeight(), canvas);
				}

				if (Logger.hasHorizontalLine(app.crossModes[i])) {
					// The label appears only when the cross has a horizontal line and a non-zero
					// angle of its own; roll alone never shows one.
					if (app.crossAngles[i] != 0) {                   //绘制角度
						float angle2 = Logger.dpToPx(50);
						// Places the label 50 dp from the centre, 45 degrees from the line's
						// direction; with no tilt it sits about 35 dp right and 35 dp above the
						// centre.
						double angle3 = radians + Math.PI / 4;
						float angleX = (float) Math.sin(angle3) * angle2;
						float angleY = -(float) Math.cos(angle3) * angle2;
						String angleString = String.format("%.1f%s", app.crossAngles[i], '\u00b0');

						float fontSize = dimen(R.dimen.textsize_medium);

						int textColor = i == 0 ? Color.WHITE : Color.BLACK;

						drawAngleLabel(fontSize, angleString, (int) (centerX + angleX),
								(int) (centerY + angleY), textColor, CrossColors.colors[i], canvas);
					}
				}
			}
		} catch (Exception ex) {
			Logger.error(ex.getMessage());
		}
	}

	public void drawInfoText(Canvas canvas) {
		try {
			float textSize = context.getResources().getDimension(R.dimen.textsize_small);
			float textHeight = Logger.dpToPx(17);
			
			float slotX, slotY;

			// Starts right of the left button column (one button width plus three margins) and two
			// text lines above the bar and bottom margin.
			slotX = dimen(R.dimen.margin_medium) * 3 + dimen(R.dimen.width_medium_button);
			slotY = (float) canvas.getHeight() - app.getMainActivity().controlView.barHeight
					 - dimen(R.dimen.margin_medium) 
					- textHeight * 2f;

			if (app.isPortrait()) {
				slotY -= app.pitchOffset;
			} else {
				if (!skipsLandscapeOffset())
					slotX += app.pitchOffset;
			}
			
			outlinePaint.setColor(Color.BLACK);
			fillPaint.setColor(Color.WHITE);
			
			outlinePaint.setStrokeWidth(Logger.dpToPx(1.5f));
			fillPaint.setStrokeWidth(Logger.dpToPx(1));
			
			String message = String.format("%s : %d%s", context.getString(R.string.roll),
					(int) app.getRollAngle(), '\u00b0');
			drawOutlinedText(textSize, message, slotX, slotY, canvas);
			message = String.format("%s : %d%s", context.getString(R.string.pitch),
					(int) app.getPitchAngle(), '\u00b0');
			drawOutlinedText(textSize, message, slotX, slotY + textHeight, canvas);
		} catch (Exception ex) {
			Logger.error(ex.getMessage());
		}
	}

	// ControlView moves the left button column by pitchOffset only in landscape; the readout beside
	// it follows.
	private boolean skipsLandscapeOffset() {
		// ControlView moves its left column by pitchOffset only in landscape, so this readout
		// follows that rule.
		return !app.isLandscape();
	}

	public void drawColoredLine(int outLineColor, int solidColor, float startX, float startY,
			float endX, float endY, Canvas canvas) {
		outlinePaint.setColor(outLineColor);
		fillPaint.setColor(solidColor);
	
		// The outline is 0.5 dp wider than the fill, leaving a 0.25 dp rim on each side of the
		// coloured line.
		outlinePaint.setStrokeWidth(Logger.dpToPx(2.5f));
		fillPaint.setStrokeWidth(Logger.dpToPx(2));
		canvas.drawLine(startX, startY, endX, endY, outlinePaint);
		canvas.drawLine(startX, startY, endX, endY, fillPaint);
	}

	public void drawOutlinedText(float textSize, String message, float xOffset, float yOffset, Canvas canvas) {
		outlinePaint.setTextSize(textSize);
		fillPaint.setTextSize(textSize);
		// The stroke pass goes first so the fill draws over it and the outline shows only at the
		// glyph edges.
		canvas.drawText(message, xOffset, yOffset, outlinePaint);
		canvas.drawText(message, xOffset, yOffset, fillPaint);
	}

	// 绘制倾斜角度
	public void drawAngleLabel(float textSize, String message, int centerX, int centerY,
							   int textColor, int backgroundColor, Canvas canvas) {
		// The label is laid out in a square 200 dp across, centred on the given point.
		float angleSize = Logger.dpToPxInt(100);
		Rect textRect = new Rect(centerX - (int) angleSize, centerY - (int) angleSize,
				centerX + (int) angleSize, centerY + (int) angleSize);

		outlinePaint.setStrokeWidth(Logger.dpToPx(2));
		fillPaint.setStrokeWidth(Logger.dpToPx(1.5f));
		outlinePaint.setTextSize(textSize);
		fillPaint.setTextSize(textSize);

		outlinePaint.setColor(textColor);
		fillPaint.setColor(backgroundColor);
		Logger.drawTextInRect(message, textRect, outlinePaint, canvas);
		Logger.drawTextInRect(message, textRect, fillPaint, canvas);
	}

	public void drawRotationButtons(Canvas canvas) {
		float buttonSize = dimen(R.dimen.width_medium_button) / 2;

		// drawGuideLines leaves strokePaint with a low alpha, and the bitmaps are drawn with this
		// paint, so full opacity is restored first.
		strokePaint.setAlpha(0xFF);
		for (int i = 0; i < 2; ++i) {
			float centerAngle = (app.getRollAngle() + app.crossAngles[i]) / 180 * (float) Math.PI;
			// Handles sit this far from the cross centre: half the shorter screen side minus four
			// half-buttons.
			float width = Math.min(canvas.getHeight(), canvas.getWidth()) / 2 - buttonSize * 4;
			float x, y;
			double angle;
			// The handle goes on the side facing the middle of the screen. A centre in the left
			// half uses the angle plus 90 degrees, which at zero tilt places it to the right.
			if (app.crossCenterX[i] <= canvas.getWidth() / 2) {
				angle = (float) (centerAngle + Math.PI / 2);
			} else {
				angle = (float) (centerAngle - Math.PI / 2);
			}
			x = app.crossCenterX[i] + (float) Math.sin(angle) * width;
			y = app.crossCenterY[i] - (float) Math.cos(angle) * width;

			if (app.crossModes[i] != 0) {
				// The rect is stored only for a visible cross, and a hidden cross keeps its old
				// rect. ControlView checks the mode as well, so that leftover rect is ignored.
				app.rotateHandleRects[i] = new RectF(x - buttonSize, y - buttonSize, x + buttonSize, y + buttonSize);
				canvas.drawBitmap(crossBitmaps[i], null, app.rotateHandleRects[i] , strokePaint);
			}
		}
	}
}
