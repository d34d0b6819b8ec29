/*
 * Draws a round or rectangular button with a blurred shadow, then an overlay chosen by the view
 * id: a zoom label for the zoom toggle, a red, green or blue cross whose dash style comes from
 * App.crossModes, and any text from the layout. The constructor reads the shape, text and bitmap
 * attributes and setupPaints builds the paints. onSizeChanged must run before drawing to set the
 * center, radius and shadow layer. draw reads App state on each pass, so changes to that state
 * show only after the view is invalidated.
 */
package com.soltavan.laserlevel.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.soltavan.laserlevel.R;
import com.soltavan.laserlevel.app.App;

import common.CrossColors;
import common.ShapeType;

import util.Logger;

/**
 * Button drawn with a shadow as an oval, rectangle or bar, optionally showing
 * the zoom label, a colored cross or a text.
 */
public class ShadowButton extends View {

    private Bitmap bitmap;	
	private String myText;
	
	private Paint fill;
	private Paint shadow;	
	private Paint paintStroke;
	private Paint textPaint;
    /**
     * Compared against ShapeType values for oval, rectangle or bar; it is OVAL when the attribute
     * is absent.
     */
    private int shape;

	/**
	 * Center and radius come from onSizeChanged and are zero until the view is laid out.
	 */
	private float myCx = 0;	
	private float myCy = 0;
	private float myR = 0;
	
	private App app;
	private Context context;
	
	public ShadowButton(Context context,  AttributeSet attrs) {
		super(context,attrs);		
		
        
        // retrieve style parameters
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { R.attr.shape_ex, android.R.attr.text, R.attr.bitmap_id });
        // The indices follow the order of the attribute array: 0 shape, 1 text, 2 bitmap.
        shape = a.getInt(0, ShapeType.OVAL.getValue());
        CharSequence s = a.getText(1);     
        if (s != null) {
            myText = s.toString();            
        }
        int bmpId = a.getResourceId(2, 0);
        if (bmpId != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), bmpId);
        }

        setupPaints(context);
        // The typed array goes back to the pool only after every value has been read from it.
        a.recycle();
		
	}

    public void setupPaints(Context context){
        app = App.getInstance();
        this.context = context;

        fill = new Paint();
        fill.setAntiAlias(true);
        fill.setStyle(Paint.Style.FILL_AND_STROKE);
        fill.setStrokeWidth(0);

        shadow = new Paint();
        shadow.setAntiAlias(true);
        shadow.setStyle(Paint.Style.FILL_AND_STROKE);
        shadow.setStrokeWidth(0);

        // Software layer so the shadow layer set in onSizeChanged is drawn around shapes, which
        // hardware rendering does not do for non-text drawing on older Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, shadow);

        paintStroke = new Paint();
        paintStroke.setAntiAlias(true);
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeWidth(Logger.dpToPx(1)); // stroke width

        textPaint = new Paint();
        textPaint.setTextSize(this.context.getResources().getDimension(R.dimen.textsize_medium));
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
    }
		
	@Override
	public void draw(Canvas canvas) {
        try {
            // Every shape is inset by this radius so the blur drawn around it stays inside the
            // view.
            float sh = context.getResources().getDimension(R.dimen.radius_shadow); // shadow radius;

		if (isPressed()){
			fill.setColor(Color.argb(255, 220, 220, 220)); // grey background when pressed
		}
		else{
			fill.setColor(Color.WHITE); // white background when not pressed
		}						

		if (shape == ShapeType.OVAL.getValue()){
			// The freeze button keeps the white shadow even when selected.
			if (isSelected() && getId() != R.id.btn_freeze) { // If the button is selected
                shadow.setColor(context.getResources().getColor(R.color.selected));
			}else{
                shadow.setColor(context.getResources().getColor(R.color.white));
			}
			// The radius is half the shorter side minus the shadow radius: at 100x80 with sh 6,
			// the radius is 40 - 6 = 34.
			canvas.drawCircle(myCx, myCy, myR-sh, shadow); // shadow circle
			Logger.debug("x y r : %f %f %f ", myCx, myCy, myR-sh);
		} else if (shape == ShapeType.RECTANGLE.getValue()) {
            RectF roundRect = new RectF(sh,sh, canvas.getWidth() - sh, canvas.getHeight() - sh);

            shadow.setColor(context.getResources().getColor(R.color.light_gray_background));
            // Zero corner radii give square corners; the bar branch below rounds its corners by
            // 10dp.
            float rx = 0;
            float ry = 0;
            canvas.drawRoundRect(roundRect, rx, ry, shadow);

            fill.setStyle(Paint.Style.STROKE);
            fill.setStrokeWidth(Logger.scaleToPx(2));
            fill.setColor(context.getResources().getColor(R.color.dark_gray));

        } else if (shape == ShapeType.BAR.getValue()){
            float x1= sh;
            float y1= sh;
            float x2 = canvas.getWidth()-sh;
            float y2 = canvas.getHeight()-sh;
            RectF roundRect = new RectF(x1,y1, x2, y2);

            shadow.setColor(Color.WHITE);
            float rx = Logger.dpToPx(10);
            float ry = rx;
            canvas.drawRoundRect(roundRect, rx, ry, shadow);

            fill.setStyle(Paint.Style.STROKE);
            fill.setStrokeWidth(Logger.scaleToPx(2));
            fill.setColor(context.getResources().getColor(R.color.dark_gray));
        }

        if (getId() == R.id.btn_toggle_zoom) {
            paintStroke.setStyle(Paint.Style.STROKE);
            paintStroke.setColor(Color.argb(120,255, 255, 255));
            paintStroke.setStrokeWidth(Logger.dpToPx(1.5f)); // stroke width
            // Only the last style and color assignments take effect: the label is drawn filled in
            // black at the medium text size, with a 1.5dp stroke width.
            paintStroke.setStyle(Paint.Style.FILL);
            paintStroke.setColor(Color.argb(20,60, 60, 60));
            paintStroke.setTextSize(context.getResources().getDimension(R.dimen.textsize_medium));
            paintStroke.setColor(Color.BLACK);
            // Shows the stored zoom scale while zoomFactor is below 1.5, else 1: zoomFactor 1 with
            // base scale 1 shows x2, and zoomFactor 2 shows x1.
            String s = String.format("x%d", (app.zoomFactor < 1.5f)?app.getZoomScale():1);
            Logger.drawTextInRect(s, new Rect(0,0,getWidth(), getHeight()),
                    paintStroke, canvas);
        }
        else if (getId() == R.id.btn_red_cross || getId() == R.id.btn_green_cross || getId() == R.id.btn_blue_cross) { // if it is circle with cross (among three colors)
            // Index into both CrossColors.colors and app.crossModes: 0 red, 1 green, 2 blue.
            int cross_index = 0;
            if (getId() == R.id.btn_red_cross){
                cross_index = 0;
            }else
                if (getId() == R.id.btn_green_cross){
                    cross_index = 1;
                }else
                    if (getId() == R.id.btn_blue_cross){
                        cross_index = 2;
                    }

            paintStroke.setColor(CrossColors.colors[cross_index]);
            paintStroke.setStyle(Paint.Style.STROKE);
            paintStroke.setStrokeWidth(Logger.dpToPx(2)); // stroke width

            // Half the radius: on a 96px button, r is 48, so the arms run from 24 to 72 px on each
            // axis.
            float b = myR*0.5f;
            // paintStroke is shared across draws, so the dash effect is set or cleared every time;
            // mode 2 dashes the horizontal line in 3dp segments.
            if (app.crossModes[cross_index] == 2){
                DashPathEffect dashPath = new DashPathEffect(new float[]{Logger.dpToPx(3), Logger.dpToPx(3)}, 0);
                paintStroke.setPathEffect(dashPath);
            }else{
                paintStroke.setPathEffect(null);
            }
            canvas.drawLine(myCx-b, myCy, myCx+b, myCy, paintStroke); // draw horizontal line

            // Modes 1 and 2 dash the vertical line in 2dp segments; any other mode draws it solid.
            if (app.crossModes[cross_index] == 1 || app.crossModes[cross_index] == 2) {
                DashPathEffect dashPath2 = new DashPathEffect(new float[]{Logger.dpToPx(2), Logger.dpToPx(2)}, 0);
                paintStroke.setPathEffect(dashPath2);
            } else {
                paintStroke.setPathEffect(null);
            }

            canvas.drawLine(myCx, myCy - b, myCx, myCy + b, paintStroke); // draw vertical line
        }

        if (myText != null) {

            Rect r = new Rect(0,0,canvas.getWidth(), canvas.getHeight());
            Logger.drawTextInRect(myText, r, textPaint, canvas);
        }

        } catch (Resources.NotFoundException e) {
            // A missing resource skips the rest of the custom drawing, but super.draw still runs
            // afterward.
            Logger.error(e.getMessage());
        }
			super.draw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Integer division: a width of 101px puts the center at 50.
		myCx = w / 2;
		myCy = h / 2;
        myR = Math.min(w,h) / 2;
        // Set once the size is known, using the same radius that draw insets every shape by.
        shadow.setShadowLayer(context.getResources().getDimension(R.dimen.radius_shadow), 0f, 0f,
                context.getResources().getColor(R.color.shadow));
	}

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Redraws so the oval's shadow switches between the selected and white colors.
        this.invalidate(); // this widget
    }


}
