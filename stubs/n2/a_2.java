package n2;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ads SDK's interstitial ad: a load hands an ad to the callback at once, and
 * showing it reports showed, then dismissed; no ad is fetched or drawn.
 */
public class a_2 {
    private c2.l_2 contentCallback;

    public static void b(Context context, String adUnitId, c2.f_2 request, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }

    public void c(c2.l_2 callback) {
        contentCallback = callback;
    }

    public void e(Activity activity) {
        if (contentCallback != null) {
            contentCallback.e();
            contentCallback.b();
        }
    }
}
