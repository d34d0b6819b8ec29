package n1;

import com.android.billingclient.api.BillingResult;

/**
 * Stand-in for the billing library's connection listener: setup finished, disconnected.
 */
public interface d_2 {
    void a(BillingResult billingResult);

    void b();
}
