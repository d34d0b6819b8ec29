package base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.soltavan.laserlevel.app.App;

/**
 * Base of the app's layers and bars: holds the app and context, draws itself (subclasses override
 * draw), and takes the activity's sensor and button calls.
 */
public class BaseBarLayout extends FrameLayout {
    protected App app;
    protected Context context;

    public BaseBarLayout(Context context) {
        this(context, null);
    }

    public BaseBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        app = App.getInstance();
        setWillNotDraw(false);
    }

    // Called from the activity's onPause; nothing to release by default.
    public void releaseSensors() {
    }

    // Called from the activity's onResume; nothing to bind by default.
    public void bindSensors() {
    }

    // android:onClick of the buttons, routed by the activity.
    public void onButtonClick(View v) {
    }

    public float dimen(int resId) {
        return context.getResources().getDimension(resId);
    }

    // Redraws the clicked button so it shows its new state.
    public void notifyButtonClicked(int resId) {
        View v = findViewById(resId);
        if (v != null) {
            v.invalidate();
        }
    }
}
