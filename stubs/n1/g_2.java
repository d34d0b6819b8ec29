package n1;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Stand-in for the billing library's purchases updated listener.
 */
public interface g_2 {
    void a(BillingResult billingResult, List<Purchase> purchases);
}
