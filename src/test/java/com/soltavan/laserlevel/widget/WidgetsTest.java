/*
 * Draws ShadowButtons from a started MainActivity, plus one built from attributes, into bitmaps.
 * It checks pixel colours for shapes, selection and cross icons, and records every drawText call
 * to check the button labels. It also checks the ids TitleBar and NavigationBar end up with.
 * Native graphics mode makes drawing produce real pixels for getPixel.
 */
package com.soltavan.laserlevel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.soltavan.laserlevel.R;
import com.soltavan.laserlevel.activity.MainActivity;
import com.soltavan.laserlevel.app.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * ShadowButton's shapes, texts, zoom label and cross icons; the title and navigation bars.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private MainActivity activity;
    /**
     * Collects the text from every draw in a test, in order; JUnit makes a new instance for each
     * test, so the list starts empty.
     */
    private final List<String> texts = new ArrayList<>();

    /**
     * setup() creates, starts, resumes and shows the activity, so its buttons have a laid-out size
     * before draw reads it.
     */
    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Bitmap draw(View button) {
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        // An anonymous Canvas subclass records each string passed to this drawText overload before
        // drawing it; text drawn through other Canvas methods is not recorded.
        button.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        });
        return bitmap;
    }

    private ShadowButton rectangle() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.shape_ex, "rectangle").build();
        ShadowButton button = new ShadowButton(activity, attrs);
        // The button is attached to no window, so it gets a 48 × 48 layout by hand; draw needs a
        // nonzero size.
        button.layout(0, 0, 48, 48);
        return button;
    }

    @Test
    public void buttonsDrawTheirShapes() {
        View menu = activity.findViewById(R.id.btn_menu);
        Bitmap oval = draw(menu);
        // The top middle lies inside the oval and is white; the corner lies outside it and stays
        // transparent.
        assertEquals(Color.WHITE, oval.getPixel(24, 10));
        assertEquals(0, Color.alpha(oval.getPixel(1, 1)));
        menu.setSelected(true);
        // Selection turns the menu button to the selected colour, but the freeze button stays
        // white when selected.
        assertEquals(activity.getColor(R.color.selected), draw(menu).getPixel(24, 10));
        View freeze = activity.findViewById(R.id.btn_freeze);
        freeze.setSelected(true);
        assertEquals(Color.WHITE, draw(freeze).getPixel(24, 10));

        Bitmap rect = draw(rectangle());
        // Unlike the oval, the rectangle fills its corners with the light gray background.
        assertEquals(activity.getColor(R.color.light_gray_background), rect.getPixel(4, 4));

        Bitmap bar = draw(activity.findViewById(R.id.btn_purchase));
        // On the purchase button the point (20,24) is white and the corner is not.
        assertEquals(Color.WHITE, bar.getPixel(20, 24));
        assertNotEquals(Color.WHITE, bar.getPixel(4, 4));
    }

    @Test
    public void buttonsDrawTheirTextZoomLabelAndCrossIcon() {
        App app = App.getInstance();
        draw(activity.findViewById(R.id.btn_menu));
        draw(activity.findViewById(R.id.btn_toggle_zoom));
        app.zoomFactor = 2;
        draw(activity.findViewById(R.id.btn_toggle_zoom));
        // The zoom label reads x2 at the starting zoom and x1 once zoomFactor is 2.
        assertEquals(List.of("Menu", "x2", "x1"), texts);

        // mode 0: a solid red cross
        Bitmap cross = draw(activity.findViewById(R.id.btn_red_cross));
        // One point on each arm of the solid cross is pure red.
        assertEquals(Color.RED, cross.getPixel(14, 24));
        assertEquals(Color.RED, cross.getPixel(24, 14));
        // mode 1: the vertical arm dashed
        app.crossModes[0] = 1;
        int red = 0;
        cross = draw(activity.findViewById(R.id.btn_red_cross));
        // Counts red pixels over 24 rows of the vertical arm. Between 7 and 17 means the arm is
        // partly red, as a dashed arm would be, rather than solid (24) or absent (0).
        for (int y = 12; y < 36; y++) {
            red += cross.getPixel(24, y) == Color.RED ? 1 : 0;
        }
        assertTrue(red > 6 && red < 18);
    }

    @Test
    public void barsInflateTheirLayoutsAndTheNavigationBarTakesItsId() {
        // Both bars get the id view_info from the attributes; TitleBar keeps it, while
        // NavigationBar replaces it with widget_navigation_bar.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.id, "@id/view_info").build();
        assertEquals(R.id.view_info, new TitleBar(activity, attrs).getId());
        assertEquals(R.id.widget_navigation_bar, new NavigationBar(activity, attrs).getId());
    }
}
