/*
 * Checks that ViewExtensionsKt.setViewTag stores the value on the view under the key
 * ViewTagIds.valueTag, so the same object comes back from getTag.
 */
package app.ui;

import static org.junit.Assert.assertSame;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTagTest {

    @Test
    public void setViewTagStoresTheValueUnderItsTag() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewTagValue value = new ViewTagValue();
        ViewExtensionsKt.setViewTag(view, value);
        assertSame(value, view.getTag(ViewTagIds.valueTag));
    }
}
