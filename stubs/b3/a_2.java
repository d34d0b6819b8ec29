package b3;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for the sign-in library's API descriptor: a name, a client factory and a client key.
 */
public final class a_2<O extends a_2.d_2> {
    public final String name;
    public final a_3 factory;
    public final g_2<?> key;

    public a_2(String name, a_3 factory, g_2<?> key) {
        this.name = name;
        this.factory = factory;
        this.key = key;
    }

    // options of an API
    public interface d_2 {
    }

    // a connected client
    public interface f_2 {
    }

    // identifies the client of an API
    public static final class g_2<C extends f_2> {
    }

    // builds the client of an API
    public abstract static class a_3 {
        public abstract f_2 a(Context context, Looper looper, d3.d_2 settings, Object options,
                b3.f_2.a_2 connectionCallbacks, b3.f_2.b_2 connectionFailedListener);
    }
}
