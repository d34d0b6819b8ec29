package app.signin;

import android.content.Context;
import android.os.Looper;

/**
 * Client factory of SIGN_IN_INTERNAL_API.
 */
final class c_2 extends b3.a_2.a_3 {
    @Override
    public final b3.a_2.f_2 a(Context context, Looper looper, d3.d_2 settings, Object obj, b3.f_2.a_2 connectionCallbacks, b3.f_2.b_2 connectionFailedListener) {
        return new s3.a_2(context, looper, false, settings, s3.a_2.l0(settings), connectionCallbacks, connectionFailedListener);
    }
}
