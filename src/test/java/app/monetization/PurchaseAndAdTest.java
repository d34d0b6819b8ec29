/*
 * Drives MainActivity under Robolectric against a billing client that never reaches a store. It
 * checks the purchase view an unpaid user sees, and what a cancelled flow, a completed purchase
 * and an already owned purchase do to that view, to the orientation lock and to the view stack. It
 * also checks the interstitial ad cycle. BillingClient keeps owned purchases and the connected
 * client in static fields, so every test starts and ends from a reset.
 */
package app.monetization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.soltavan.laserlevel.R;
import com.soltavan.laserlevel.activity.MainActivity;
import com.soltavan.laserlevel.app.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The pro purchase and the interstitial ad, through MainActivity and the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAndAdTest {

    /**
     * Runs both before and after each test because BillingClient's owned list and connected client
     * are static and would otherwise carry a purchase or a listener into the next test.
     */
    @Before
    @After
    public void noPurchase() {
        BillingClient.testReset();
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted to the main looper during setup, so the assertions see the
        // activity after that posted work has run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Only the messages, in logging order, from Robolectric's captured log for the tag.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void unpaidUserSeesThePurchaseViewAndCancellingKeepsIt() {
        MainActivity activity = start();
        View purchase = activity.findViewById(R.id.view_purchase);
        assertEquals(View.VISIBLE, purchase.getVisibility());
        assertEquals(purchase, activity.viewStack.peek());
        assertFalse(App.getInstance().lockOrientation);

        // launchBillingFlow logs one line per product and reports USER_CANCELED to the purchases
        // listener, so the view must stay and the orientation must remain unlocked.
        activity.findViewById(R.id.btn_purchase).performClick();
        assertTrue(logs("BillingClient").contains("purchase flow for pro_upgrade: cancelled by the user"));
        assertEquals(View.VISIBLE, purchase.getVisibility());
        assertFalse(App.getInstance().lockOrientation);
    }

    @Test
    public void completedPurchaseIsAcknowledgedAndTakesThePurchaseViewAway() {
        MainActivity activity = start();
        Purchase purchase = new Purchase("pro_upgrade", "token-1");
        // With a client connected, testPurchase hands the purchase straight to the activity's
        // purchases listener; idling then runs whatever that listener posted.
        BillingClient.testPurchase(purchase);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.getInstance().lockOrientation);
        assertTrue(purchase.f());
        assertEquals(View.GONE, activity.findViewById(R.id.view_purchase).getVisibility());
        assertTrue(activity.viewStack.isEmpty());
    }

    @Test
    public void ownedPurchaseShowsNoPurchaseView() {
        // The purchase is owned before the activity starts, and no client is connected after the
        // reset, so it reaches the activity only through the purchase query made at connection.
        BillingClient.testPurchase(new Purchase("pro_upgrade", "token-2"));
        MainActivity activity = start();
        assertTrue(App.getInstance().lockOrientation);
        assertEquals(View.GONE, activity.findViewById(R.id.view_purchase).getVisibility());
        assertTrue(activity.viewStack.isEmpty());
    }

    @Test
    public void interstitialLoadsShowsAndIsReloadedOnceDismissed() {
        MainActivity activity = start();
        // Set during start, so loading finishes within setup and the looper idle.
        Object first = activity.adManager.interstitialAd;
        assertNotNull(first);
        activity.adManager.showInterstitial();
        List<String> logs = logs("LaserLevel");
        // indexOf gives -1 for a missing line, so the next assertion is needed to rule out a show
        // line that never came.
        assertTrue(logs.indexOf("Ad showed fullscreen content.") < logs.indexOf("Ad dismissed fullscreen content."));
        assertTrue(logs.contains("Ad showed fullscreen content."));
        assertNotNull(activity.adManager.interstitialAd);
        // Dismissal replaces the ad with a newly loaded object instead of reusing the one shown.
        assertNotSame(first, activity.adManager.interstitialAd);

        activity.adManager.showInterstitial();
        // The second show uses the reloaded ad, so the show line now appears twice.
        assertEquals(2, Collections.frequency(logs("LaserLevel"), "Ad showed fullscreen content."));
    }
}
