package app.ui;

import android.view.View;

import l6.i_2;

public final class ViewExtensionsKt {
    public static final void setViewTag(View view, ViewTagValue value) {
        i_2.e(view, "<this>");
        view.setTag(ViewTagIds.valueTag, value);
    }
}
