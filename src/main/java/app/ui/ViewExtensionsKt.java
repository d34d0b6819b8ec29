/*
 * Stores a ViewTagValue on a non-null view as a keyed tag under ViewTagIds.valueTag.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExtensionsKt {
    public static final void setViewTag(View view, ViewTagValue value) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(ViewTagIds.valueTag, value);
    }
}
