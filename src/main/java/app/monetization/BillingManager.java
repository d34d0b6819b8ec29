/*
 * Runs a single in-app upgrade purchase through the Play Billing client, using a product id read
 * from string resources. startConnection must be called before the other entry points, because it
 * creates billingClient and passes this object to the builder. When setup reports 0, it queries
 * existing in-app purchases and sets App's lockOrientation to whether any purchase lists proSku,
 * showing the purchase view when none does. Any other setup result shows that view at once.
 * launchPurchaseFlow queries details for proSku and launches the billing flow for the match.
 * Purchase lists passed to a(...) go through handlePurchase, which sets lockOrientation and pops
 * the purchase view.
 */
package app.monetization;

import android.app.Activity;
import android.content.Context;

import util.Logger;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.soltavan.laserlevel.R;
import com.soltavan.laserlevel.activity.MainActivity;
import com.soltavan.laserlevel.app.App;

import java.util.List;

import n1.a_2;
import n1.b_2;
import n1.g_2;
import n1.h_2;

import q4.n_2;

public class BillingManager implements g_2 {

    /**
     * The context must be the MainActivity, because later code casts it to MainActivity and
     * Activity to change views and launch the flow.
     */
    public BillingManager(Context context) {
        this.context = context;

        proSku = context.getString(R.string.sku_pro_upgrade);
    }

    Context context;
    /**
     * Shared callback for the follow-up call in handlePurchase; whatever result it receives is
     * dropped.
     */
    b_2 noOpListener = new b_2() {
        @Override
        public void a(BillingResult billingResult) {

        }
    };
    String proSku;

    /**
     * Null until startConnection runs, yet launchPurchaseFlow and handlePurchase both dereference
     * it.
     */
    private BillingClient billingClient;

    private static void popPurchaseView(MainActivity activity) {
        // Pops only when the purchase view is on top of the stack, so an empty stack or another
        // view on top is left untouched.
        if (activity.viewStack.size() > 0 && activity.viewStack.peek().getId() == R.id.view_purchase) {
            activity.popView();
        }
    }

    private void navigateToPurchase()
    {
        MainActivity activity = (MainActivity) context;
        activity.showView(R.id.view_purchase);
    }

    @Override
    public void a(BillingResult billingResult, List<Purchase> list) {

        // A non-zero result or a null list leaves all state unchanged; the else branch only reads
        // the result.
        if (billingResult.b() == 0 && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else {
            billingResult.b();
        }
    }

    public void launchPurchaseFlow() {

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.a()
                        .b(
                                n_2.y(
                                        QueryProductDetailsParams.Product.a()
                                        .b(proSku).c("inapp").a()
                        )).a();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new n1.e_2() {
            @Override
            public void a(BillingResult billingResult,
                          List<ProductDetails> productDetailsList) {
                try {
                    // A null list throws here; the exception is caught and logged below.
                    for (ProductDetails productDetails : productDetailsList) {

                        Logger.debug("getName %s", productDetails.a());
                        Logger.debug("getProductId %s", productDetails.c());
                        Logger.debug("geTitle %s", productDetails.e());

                        // Entries whose c() does not equal proSku are only logged and launch
                        // nothing.
                        if (productDetails.c().equals(proSku)) {

                            n_2
                                    productDetailsParamsList =
                                    n_2.y(
                                            BillingFlowParams.ProductDetailsParams.a()
                                                    .b(productDetails)
                                                    .a());

                            BillingFlowParams flowParams = BillingFlowParams.a()
                                            .b(productDetailsParamsList)
                                            .a();

                            // launchBillingFlow needs an Activity, so the context is cast again
                            // here.
                            billingClient.launchBillingFlow((Activity) context, flowParams);
                        }
                    }
                } catch (Exception ex) {
                    Logger.debug(ex.getMessage());
                }
            }
        });
    }

    void handlePurchase(Purchase purchase) {

        int purchaseState = purchase.c();
        // Only state 1 grants the upgrade; any other state leaves lockOrientation and the view as
        // they are.
        if (purchaseState == 1) {

            App.getInstance().lockOrientation = true;
            dismissPurchaseView();

            // Made only while f() is false, and its outcome goes to noOpListener, so a failure
            // here is not reported.
            if (!purchase.f()) {
                a_2 acknowledgePurchaseParams =
                        a_2.b()
                                .b(purchase.d())
                                .a();
                billingClient.a(acknowledgePurchaseParams, noOpListener);
            }
        }
    }

    void dismissPurchaseView() {
        MainActivity activity = (MainActivity) context;
        activity.runOnUiThread(() -> {
            popPurchaseView(activity);
        });
    }

    public void startConnection() {
        billingClient = BillingClient.newBuilder(context).b().c(this).a();

        billingClient.f(new n1.d_2() {
            @Override
            public void a(BillingResult billingResult) {
                Logger.info("onBillingSetupFinished");
                // A non-zero setup result skips the purchase query and goes straight to the
                // purchase screen.
                if (billingResult.b() == 0) {
                    Logger.info("BillingClient.BillingResponseCode.OK");
                    billingClient.e(h_2
                            .a()
                            .b("inapp")
                            .a(), new n1.f_2() {
                        // List of QueryPurchases
                        @Override
                        public void a(BillingResult billingResult,
                                      List purchases) {

                            // On an empty purchase list bought stays false, so a user with no
                            // purchases gets the purchase screen.
                            boolean bought = false;

                            for (Object purchOBj : purchases) {
                                Purchase purchase = (Purchase) purchOBj;

                                List<String> skus = purchase.b();
                                for (String s : skus) { // one instance of Purchase for different skus !

                                    Logger.debug("purchase product:%s", s);
                                    if(s.equals(proSku))
                                    {
                                        bought = true;
                                    }
                                }
                            }

                            // Assigning rather than only setting means lockOrientation is also
                            // cleared when proSku is absent from the returned purchases.
                            App.getInstance().lockOrientation = bought;
                            if(!bought)
                            {
                                showPurchaseScreen();
                            }
                        }
                    });
                } else {
                    showPurchaseScreen();
                }
            }

            @Override
            public void b() {

            }
        });
    }
    void showPurchaseScreen()
    {
        Logger.info("show purchase view");
        BillingManager billingManager = this;
        Activity activity = (Activity) context;

        // View changes must run on the UI thread, so the navigation is posted there instead of
        // running in the billing callback.
        activity.runOnUiThread(() -> {
           billingManager.navigateToPurchase();
        });
    }
}
