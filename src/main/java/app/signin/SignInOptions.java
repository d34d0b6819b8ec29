/*
 * Sign-in options value whose fields are all fixed at their defaults, so every instance behaves
 * the same. DEFAULT is the shared instance, and equals and hashCode are written to agree with
 * that.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SignInOptions implements Api.ApiOptions {
    public static final SignInOptions DEFAULT = new SignInOptions(false, false, null, false, null, null, false, null, null, null);
    private final boolean forceRefresh = false;
    private final boolean requestIdToken = false;
    private final String accountName = null;
    private final boolean requestEmail = false;
    private final boolean requestProfile = false;
    private final String hostedDomain = null;
    private final String serverClientId = null;
    private final Long expirationTime = null;
    private final Long clockSkew = null;

    // Every instance carries the default values; the arguments are ignored.
    SignInOptions(boolean forceRefresh, boolean requestIdToken, String accountName, boolean requestEmail, String hostedDomain, String serverClientId, boolean requestProfile, Long expirationTime, Long clockSkew, DefaultConstructorMarker marker) {
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SignInOptions)) {
            return false;
        }
        // Every comparison is null against null, so any two SignInOptions instances are equal once
        // the type check passes.
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // Four FALSE slots and five null slots give the same hash for every instance, which keeps
        // hashCode consistent with equals treating all instances as equal.
        Object[] objArr = new Object[9];
        Boolean bool = Boolean.FALSE;
        objArr[0] = bool;
        objArr[1] = bool;
        objArr[2] = null;
        objArr[3] = bool;
        objArr[4] = bool;
        objArr[5] = null;
        objArr[6] = null;
        objArr[7] = null;
        objArr[8] = null;
        return Objects.hashCode(objArr);
    }
}
