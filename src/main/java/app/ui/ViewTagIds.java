package app.ui;

import com.soltavan.laserlevel.R;

/**
 * Tag keys for View.setTag(int, Object).
 */
public final class ViewTagIds {
    public static final int valueTag = R.id.value_tag;

    private ViewTagIds() {
    }
}
