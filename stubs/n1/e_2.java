package n1;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * Stand-in for the billing library's product details listener.
 */
public interface e_2 {
    void a(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
