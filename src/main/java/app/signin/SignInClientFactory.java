package app.signin;

import android.content.Context;
import android.os.Looper;

final class SignInClientFactory extends b3.a_2.a_3 {
    @Override
    public final b3.a_2.f_2 a(Context context, Looper looper, d3.d_2 settings, Object obj, b3.f_2.a_2 connectionCallbacks, b3.f_2.b_2 connectionFailedListener) {
        // Any non-null obj of another type throws ClassCastException here; null passes the cast.
        SignInOptions signInOptions = (SignInOptions) obj;
        return new s3.a_2(context, looper, true, settings, s3.a_2.l0(settings), connectionCallbacks, connectionFailedListener);
    }
}
