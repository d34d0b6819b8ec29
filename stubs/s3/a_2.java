package s3;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

/**
 * Stand-in for the sign-in library's sign-in client; it connects to no service.
 */
public class a_2 implements b3.a_2.f_2 {
    public a_2(Context context, Looper looper, boolean requiresSignIn, d3.d_2 settings, Bundle options,
            b3.f_2.a_2 connectionCallbacks, b3.f_2.b_2 connectionFailedListener) {
    }

    // the sign-in options of the settings
    public static Bundle l0(d3.d_2 settings) {
        return new Bundle();
    }
}
