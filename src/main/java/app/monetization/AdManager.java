/*
 * Loads and shows full-screen interstitial ads through the Google Mobile Ads SDK. The constructor
 * starts the first load, and the load callback stores the ad in interstitialAd. showInterstitial
 * shows the ad over the activity only while that field is non-null. Dismissing a shown ad clears
 * the field and loads the next one, while a failed load or a failed show only clears it.
 */
package app.monetization;

import android.content.Context;

import util.Logger;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.soltavan.laserlevel.R;
import com.soltavan.laserlevel.activity.MainActivity;

public class AdManager  {

    /**
     * Null until a load succeeds, and reset to null after dismissal or after a failed load or
     * show.
     */
    public InterstitialAd interstitialAd;
    private Context context;
    private MainActivity activity;

    /**
     * When true, each load first sets a request configuration tagged for child-directed treatment.
     */
    boolean testMode = false;

    public AdManager(Context context) {
        this.context = context;
        // The context must be a MainActivity or this cast throws; the ad is shown over this
        // activity.
        activity = (MainActivity) context;

        loadInterstitial();
    }

    private void loadInterstitial() {

        // Create the InterstitialAd and set the adUnitId.
        // Defined in the resources/strings.xml file.
        if (testMode) {

            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTagForChildDirectedTreatment(1).build());
        }

        // Initialization is requested on every load and its listener does nothing; the load below
        // does not wait for it.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        String adUnitId = context.getString(R.string.ad_unit_id_full);

        InterstitialAd.load(
                context,
                adUnitId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Logger.debug("onAdFailedToLoad: %s", loadAdError.toString());
                        // This instance never loads again after a failed load, so from then on
                        // showInterstitial only logs.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdClicked() {
                                Logger.verbose("Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Logger.verbose("Ad dismissed fullscreen content.");
                                // Cleared before reloading so that showInterstitial cannot show an
                                // ad that was already displayed.
                                interstitialAd = null;
                                loadInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Logger.verbose("Ad failed to show fullscreen content.");
                                // Unlike dismissal, a failed show starts no new load.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                Logger.verbose("Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Logger.verbose("Ad showed fullscreen content.");
                            }
                        });

                        Logger.debug("onAdLoaded");
                    }
                });
    }

    public void showInterstitial() {

        try {
            // Before the asynchronous load completes, or once the ad has been consumed, this only
            // logs.
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            } else {
                Logger.debug("The interstitial wasn't loaded yet.");
            }
        } catch (Exception ex) {
            Logger.debug(ex.getMessage());
        }
    }
}
