/*
 * Hosts the on-screen buttons and turns touches and pinches into changes on the shared `app`
 * state: cross positions, cross angles, zoom, view mode and the button layout. It also receives
 * orientation readings, smooths them and stores them as pitch and roll. A DOWN event picks a
 * target: a rotation handle, the green cross or, failing both, the red cross. Later MOVE events
 * drag or rotate that target until UP, CANCEL or a second finger. Button positions are recomputed
 * from the view size, the shared `pitchOffset` and the bar height, so size changes, mode changes
 * and the bar all route through layoutButtons.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soltavan.laserlevel.R;
import base.BaseBarLayout;
import util.Logger;
import util.SensorController;

public class ControlView extends BaseBarLayout implements SensorController.SensorListener {

	private ScaleGestureDetector scaleDetector;

	private SensorController sensorController;

	private boolean scaling = false, scrollMode = false, editMode = false;

	/**
	 * lastPoint holds the previous touch position, so each MOVE adds only the change since the
	 * last event; downPoint is set on DOWN together with it.
	 */
	private PointF downPoint = new PointF(), lastPoint = new PointF();

	// 1 = dragging a cross, 2 = rotating a cross
	private int touchMode;

	/**
	 * Index into the shared cross arrays (0 red, 1 green). Set on DOWN and used by MOVE, so it
	 * must stay valid between the two.
	 */
	public int selectedCross;

	/**
	 * Height subtracted in relayoutAboveBar, and by InfoView when it places the roll and pitch
	 * readout, so both stay clear of the bar.
	 */
	public int barHeight = 0;

	private float offsetX = 0, offsetY = 0;

	public ControlView(Context context) {
		super(context);
		initViews();
		createSensorController();
	}

	private void createSensorController() {
		// The cast needs the context to be an Activity, or construction throws.
		sensorController = new SensorController((Activity) context);
	}

	private void initViews() {
		setId(R.id.controlView);

		View.inflate(context, R.layout.view_control, this);

		scaleDetector = new ScaleGestureDetector(context, new ZoomListener());

		// At construction the view has no size yet, so this first layout uses zero width and
		// height; onSizeChanged lays the buttons out again once the real size is known.
		refreshVisibility();
	}

	// 暂停
	@Override
	public void releaseSensors() {
		// Failures are only logged, so pausing goes on even if unregistering throws.
		try {
			sensorController.unregister();
		} catch (Exception ex) {
			Logger.error(ex.getMessage());
		}
	}

	// 启动
	@Override
	public void bindSensors() {
		try {
			// Registers this view as the listener, so onOrientationChanged starts receiving
			// readings; a SecurityException or any other error is logged rather than thrown.
			sensorController.register(this);
		} catch (SecurityException ex) {
			Logger.error(ex.getMessage());
		} catch (Exception ex) {
			Logger.error(ex.getMessage());
		}
	}

	@Override
	public void onButtonClick(View v) {
		// Any mode button dismisses the overlay first, even when it reselects the current mode.
		if (v.getId() == R.id.btn_mode_satellite ||
				v.getId() == R.id.btn_mode_ar ||
				v.getId() == R.id.btn_mode_camera ||
				v.getId() == R.id.btn_mode_dual_normal ||
				v.getId() == R.id.btn_mode_dual_satellite ||
				v.getId() == R.id.btn_mode_normal) {
			app.getMainActivity().dismissOverlay();
			final int viewMode = viewModeFor(v.getId());
			Logger.debug("viewMode:%d", viewMode);
			// Returning early skips refreshVisibility when nothing changed; for a changed mode,
			// execution falls into the switch below, reaches default and returns.
			if (app.viewMode == viewMode)
				return;

			app.viewMode = viewMode;
			refreshVisibility();
		}

		switch (v.getId()) {
		case R.id.btn_reset:
			Toast.makeText(context, R.string.param_reset, Toast.LENGTH_SHORT).show();
			app.getMainActivity().updateCrossPositions();

			return;
		case R.id.btn_red_cross:
			// Each cross button cycles its mode 0, 1, 2, 0; e.g. a mode of 2 goes to 0, which
			// hides that cross's handle and hit tests.
			app.crossModes[0]++;
			if (app.crossModes[0] > 2)
				app.crossModes[0] = 0;
			notifyButtonClicked(v.getId());
			return;
		case R.id.btn_green_cross:
			// Taking control of the green cross turns automatic rotation off first and shows a
			// tip, only on the click that turns it off.
			if (app.getMainActivity().autoRotate) {
				app.getMainActivity().autoRotate = false;
				Toast.makeText(context, R.string.tip_move_green, Toast.LENGTH_SHORT).show();
			}
			app.crossModes[1]++;
			if (app.crossModes[1] > 2)
				app.crossModes[1] = 0;
			notifyButtonClicked(v.getId());
			return;
		case R.id.btn_blue_cross:
			app.crossModes[2]++;
			if (app.crossModes[2] > 2)
				app.crossModes[2] = 0;
			notifyButtonClicked(v.getId());
			return;

		case R.id.btn_toggle_zoom:
			app.getMainActivity().onZoomChanged(true);
			// Toggles between two zoom levels: a factor below 1.5, such as 1.2 after a pinch,
			// jumps to getZoomScale(); 1.5 or above returns to 1.
			if (app.zoomFactor < 1.5f) {
				app.zoomFactor = app.getZoomScale();
			} else {
				app.zoomFactor = 1f;
			}
			if (app.isPortrait()) {
				app.getMainActivity().controlView.refresh();
			}
			v.invalidate();
			break;

		default:
			return;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Logger.debug("onSIzeChanged:%d %d", w, h);

		// Posting with zero delay runs layoutButtons on a later turn of the message loop, after
		// the current size change has finished, instead of changing margins and requesting layout
		// in the middle of it.
		Handler handler = new Handler();
		final int width = w, height = h;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				layoutButtons(width, height);
			}
		}, 0);
	}

	@Override
	public void onOrientationChanged(boolean changed, float x, float y, float z) {
		// While previewFrozen is set, readings are dropped and both angles keep their last values.
		if (app.previewFrozen) {
			return;
		}

		// Only y and z are used: each is passed through its own smoothing buffer before being
		// stored, and x is ignored.
		app.pitchAngle = (float) app.getMainActivity().levelBuffers[1].smooth(y);
		app.rollAngle = (float) app.getMainActivity().levelBuffers[2].smooth(z);

		// Reverse portrait negates roll, landscape swaps the two angles, reverse landscape swaps
		// them and negates the new roll; e.g. pitch 10 and roll 30 become 30 and -10. Any other
		// orientation keeps the stored values unswapped.
		if (app.getMainActivity().targetOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
			app.rollAngle = -app.rollAngle;
		} else if (app.getMainActivity().targetOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			float k = app.pitchAngle;
			app.pitchAngle = app.rollAngle;
			app.rollAngle = k;
		} else if (app.getMainActivity().targetOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
			return;
		} else {
			float k = app.pitchAngle;
			app.pitchAngle = app.rollAngle;
			app.rollAngle = -k;
		}
	}

	/**
	 * Pinch handler: each scale event multiplies the zoom by the step since the previous event, so
	 * the steps compound over a gesture; e.g. a factor of 2 and a step of 1.1 give 2.2.
	 */
	private class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			scaling = true;
			app.zoomFactor *= detector.getScaleFactor();
			// Keeps the zoom between 1 and 10, so a long pinch cannot push it outside that range.
			app.zoomFactor = Logger.clamp(app.zoomFactor, 1, 10);

			if (app.isPortrait())
				app.getMainActivity().controlView.refresh();

			app.getMainActivity().onZoomChanged(true);

			return true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event before the switch, so a pinch is tracked while the
		// single-finger logic below still runs.
		scaleDetector.onTouchEvent(event);
		final int action = event.getActionMasked();
		float ex = event.getX(), ey = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastPoint.y = downPoint.y = ey;
			lastPoint.x = downPoint.x = ex;

			// Rotation handles take priority over dragging. Only red and green have handles, and a
			// hidden cross (mode 0) is skipped even if an old handle rect remains.
			for (int i = 0; i < 2; i++) {
				if (app.crossModes[i] != 0 && app.rotateHandleRects[i].contains(ex, ey)) {
					touchMode = 2;
					selectedCross = i;
					Logger.debug("rotate mode");
					return true;
				}
			}

			// Builds four points on the green cross's arms, at 0, 90, 180 and 270 degrees from its
			// drawn angle, each at the touch's own distance from the centre. A touch near any
			// point is therefore near an arm; e.g. centre (100, 100), angle 0 and touch (160, 105)
			// give a length of about 60.2, a first point at (160.2, 100) and a gap of about 5.
			if (app.crossModes[1] != 0) {
				float length = Logger.distance(ex, ey, app.crossCenterX[1], app.crossCenterY[1]);
				float angle = app.getRollAngle();
				float sx = (float) Math.cos((app.crossAngles[1] + angle + 0f) / 180f * Math.PI) * length
						+ app.crossCenterX[1];
				float sy = (float) Math.sin((app.crossAngles[1] + angle + 0f) / 180f * Math.PI) * length
						+ app.crossCenterY[1];

				float ex1 = (float) Math.cos((app.crossAngles[1] + angle + 90f) / 180f * Math.PI) * length
						+ app.crossCenterX[1];
				float ey1 = (float) Math.sin((app.crossAngles[1] + angle + 90f) / 180f * Math.PI) * length
						+ app.crossCenterY[1];

				float sx2 = (float) Math.cos((app.crossAngles[1] + angle + 180f) / 180f * Math.PI) * length
						+ app.crossCenterX[1];
				float sy2 = (float) Math.sin((app.crossAngles[1] + angle + 180f) / 180f * Math.PI) * length
						+ app.crossCenterY[1];

				float ex2 = (float) Math.cos((app.crossAngles[1] + angle + 270f) / 180f * Math.PI) * length
						+ app.crossCenterX[1];
				float ey2 = (float) Math.sin((app.crossAngles[1] + angle + 270f) / 180f * Math.PI) * length
						+ app.crossCenterY[1];

				// Stores the 0-degree arm point computed for this touch in the shared state.
				app.armEndX = sx;
				app.armEndY = sy;

				float lengthM = Logger.distance(ex, ey, sx, sy);
				float lengthM1 = Logger.distance(ex, ey, ex1, ey1);
				float lengthM2 = Logger.distance(ex, ey, sx2, sy2);
				float lengthM3 = Logger.distance(ex, ey, ex2, ey2);

				// Half a medium button width is the hit radius. Mode 1 tests all four arm points,
				// mode 2 tests only the 0 and 180 degree points, and any visible mode also accepts
				// a touch within that radius of the centre.
				float width = dimen(R.dimen.width_medium_button) / 2;
				if ((app.crossModes[1] == 1 && (lengthM < width
						|| lengthM1 < width || lengthM2 < width
						|| lengthM3 < width))
						|| (app.crossModes[1] == 2 && (lengthM < width
								|| lengthM2 < width))
						|| length < width) {
					touchMode = 1;
					selectedCross = 1;
					return true;
				}
			}
			// Any other touch drags the red cross, whether or not it was near it; the blue cross
			// (index 2) is never selected here.
			touchMode = 1;
			selectedCross = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				// Adds the movement since the previous MOVE to the selected centre, so the cross
				// keeps its offset from the finger instead of jumping to it.
				float dx = ex - lastPoint.x;
				float dy = ey - lastPoint.y;

				app.crossCenterX[selectedCross] += dx;
				app.crossCenterY[selectedCross] += dy;

				lastPoint.x = ex;
				lastPoint.y = ey;

				return true;
			} else if (touchMode == 2) {
				// atan of dy/dx only spans -90..90 degrees, so opposite touch directions give the
				// same angle; dx of 0 gives ±90. Roll is subtracted because InfoView draws at roll
				// + crossAngles.
				float atan = (float) Math.atan((ey - app.crossCenterY[selectedCross])
						/ (ex - app.crossCenterX[selectedCross])) / (float) Math.PI * 180;
				app.crossAngles[selectedCross] = atan - app.getRollAngle() + 1.5707964f;
			}

			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_POINTER_DOWN:
			// After UP, CANCEL or a second finger's DOWN (a pinch), MOVE events change nothing
			// until the next DOWN.
			touchMode = 0;
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Maps a mode button id to the numeric view mode stored in app.viewMode; any id not listed
	 * gives 0.
	 */
	public int viewModeFor(int resId) {
		switch (resId) {
		case R.id.btn_mode_dual_normal:
			return 1;
		case R.id.btn_mode_dual_satellite:
			return 2;
		case R.id.btn_mode_normal:
			return 3;
		case R.id.btn_mode_satellite:
			return 4;
		case R.id.btn_mode_ar:
			return 5;
		default:
			return 0;
		}
	}

	public void setCameraMode(boolean b) {
	}

	public void setDepthMode(boolean b) {
	}

	public void setMapMode(boolean b) {
	}

	/**
	 * Positions a button by its top and left margins only, truncated to whole pixels. It needs the
	 * view's layout params to be RelativeLayout params, or the cast throws.
	 */
	void setPosition(View v, float x, float y) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
		params.setMargins((int) x, (int) y, 0, 0);
		v.requestLayout();
	}

	public void refreshVisibility() {
		// Walks the children of this view's first child, which must be a RelativeLayout.
		RelativeLayout parent = (RelativeLayout) getChildAt(0);
		for (int i = 0; i < parent.getChildCount(); i++) {
			View v = parent.getChildAt(i);
			int id = v.getId();

			// The zoom button shows only in portrait and the rotate button hides while autoScale
			// is set. INVISIBLE keeps their space, so the positions below stay the same.
			int vis = ((id == R.id.btn_toggle_zoom) && !app.isPortrait())
					|| (id == R.id.btn_rotate && app.autoScale) ? INVISIBLE : VISIBLE;
			v.setVisibility(vis);
		}
		layoutButtons(getWidth(), getHeight());
		onControlsUpdated();
	}

	public void onControlsUpdated() {
	}

	// Redraws the zoom button so its label follows the zoom.
	public void refresh() {
		findViewById(R.id.btn_toggle_zoom).invalidate();
	}

	public void relayoutAboveBar() {
		// Lays the buttons out as if the view were barHeight shorter, so the bottom row sits above
		// the bar.
		layoutButtons(getWidth(), getHeight() - barHeight);
	}

	public void layoutButtons(int width, int height) {
		float margin = getResources().getDimension(R.dimen.margin_medium);
		int buttonHeight = (int) getResources().getDimension(R.dimen.height_small_button);

		View btn_menu = this.findViewById(R.id.btn_menu);
		View btn_freeze = this.findViewById(R.id.btn_freeze);
		View btn_take_picture = this.findViewById(R.id.btn_take_picture);
		View btn_gallery = this.findViewById(R.id.btn_show_gallery);
		View btn_reset = this.findViewById(R.id.btn_reset);
		View btn_red_cross = this.findViewById(R.id.btn_red_cross);
		View btn_green_cross = this.findViewById(R.id.btn_green_cross);
		View btn_blue_cross = this.findViewById(R.id.btn_blue_cross);
		View btn_rotate = this.findViewById(R.id.btn_rotate);
		View btn_toggle_zoom = this.findViewById(R.id.btn_toggle_zoom);

		// pitchOffset moves the bottom row up in portrait and moves both columns inward in
		// landscape: the left column right and the right column left.
		float bottomPitchOffset = app.isPortrait() ? app.pitchOffset : 0;
		float rightPitchOffset = app.isLandscape() ? app.pitchOffset : 0;
		float offset = app.isLandscape() ? app.pitchOffset : 0;
		float leftX = margin + offset;
		setPosition(btn_menu, leftX, margin);

		// Anchors the right column and the bottom row; e.g. margin 16, button 48 and a 1080x1920
		// portrait view with no offset give x = 1016 and y = 1856. Rows are then stacked 64 px
		// apart (button plus margin).
		float x = width - margin - buttonHeight - rightPitchOffset;
		float y = height - margin - buttonHeight - bottomPitchOffset;
		setPosition(btn_reset, leftX, margin + buttonHeight + margin);
		setPosition(btn_freeze, leftX, y);
		setPosition(btn_take_picture, leftX, y - (buttonHeight + margin));

		setPosition(btn_gallery, leftX, y - (buttonHeight + margin) - (buttonHeight + margin));

		setPosition(btn_red_cross, x, margin);
		setPosition(btn_green_cross, x, margin + buttonHeight + margin);
		setPosition(btn_blue_cross, x, margin + buttonHeight + margin + (buttonHeight + margin));

		setPosition(btn_toggle_zoom, x, y);
		setPosition(btn_rotate, x, y - (buttonHeight + margin));
	}
}
