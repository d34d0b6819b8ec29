package app.monetization;

import android.content.Context;

import util.Logger;

import c2.f_2;
import c2.l_2;
import c2.m_2;
import c2.u_2;

import com.google.android.gms.ads.MobileAds;
import com.soltavan.laserlevel.R;
import com.soltavan.laserlevel.activity.MainActivity;

import i2.b_2;
import i2.c_2;

import n2.a_2;

public class AdManager  {

    public a_2 interstitialAd;
    private Context context;
    private MainActivity activity;

    boolean testMode = false;

    public AdManager(Context context) {
        this.context = context;
        activity = (MainActivity) context;

        loadInterstitial();
    }

    private void loadInterstitial() {

        // Create the InterstitialAd and set the adUnitId.
        // Defined in the resources/strings.xml file.
        if (testMode) {

            MobileAds.b(new u_2.a_2().b(1).a());
        }

        MobileAds.a(context, new c_2() {
            @Override
            public void a(b_2 initializationStatus) {
            }
        });

        // Create an ad request.
        f_2 adRequest = new f_2.a_2()
                .c();

        String adUnitId = context.getString(R.string.ad_unit_id_full);

        a_2.b(
                context,
                adUnitId,
                adRequest,
                new n2.b_2() {
                    @Override
                    public void a(m_2 loadAdError) {
                        Logger.debug("onAdFailedToLoad: %s", loadAdError.toString());
                        interstitialAd = null;
                    }

                    @Override
                    public void b(a_2 ad) {
                        interstitialAd = ad;

                        interstitialAd.c(new l_2() {

                            @Override
                            public void a() {
                                Logger.verbose("Ad was clicked.");
                            }

                            @Override
                            public void b() {
                                Logger.verbose("Ad dismissed fullscreen content.");
                                interstitialAd = null;
                                loadInterstitial();
                            }

                            @Override
                            public void c(c2.a_2 adError) {
                                Logger.verbose("Ad failed to show fullscreen content.");
                                interstitialAd = null;
                            }

                            @Override
                            public void d() {
                                Logger.verbose("Ad recorded an impression.");
                            }

                            @Override
                            public void e() {
                                Logger.verbose("Ad showed fullscreen content.");
                            }
                        });

                        Logger.debug("onAdLoaded");
                    }
                });
    }

    public void showInterstitial() {

        try {
            if (interstitialAd != null) {
                interstitialAd.e(activity);
            } else {
                Logger.debug("The interstitial wasn't loaded yet.");
            }
        } catch (Exception ex) {
            Logger.debug(ex.getMessage());
        }
    }
}
