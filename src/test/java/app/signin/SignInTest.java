/*
 * Checks the sign-in Api constants and SignInOptions equality. Each of the two Api objects carries
 * the factory and key declared beside it, the two keys are different objects, and both factories
 * build a SignInClientImpl. SignInOptions is expected to compare equal, with equal hash codes,
 * whatever values it was built from.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void apisPairTheirFactoriesAndKeys() {
        assertEquals("SignIn.API", SignInConstants.SIGN_IN_API.name);
        assertSame(SignInConstants.CLIENT_FACTORY, SignInConstants.SIGN_IN_API.factory);
        assertSame(SignInConstants.CLIENT_KEY, SignInConstants.SIGN_IN_API.key);
        assertSame(SignInConstants.INTERNAL_CLIENT_FACTORY, SignInConstants.SIGN_IN_INTERNAL_API.factory);
        assertSame(SignInConstants.INTERNAL_CLIENT_KEY, SignInConstants.SIGN_IN_INTERNAL_API.key);
        assertNotSame(SignInConstants.CLIENT_KEY, SignInConstants.INTERNAL_CLIENT_KEY);

        // Both factories get DEFAULT options and null for the last two arguments, so building a
        // client must succeed without them.
        for (Api.AbstractClientBuilder factory : new Api.AbstractClientBuilder[] {SignInConstants.CLIENT_FACTORY, SignInConstants.INTERNAL_CLIENT_FACTORY}) {
            assertTrue(factory.buildClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), new ClientSettings(),
                    SignInOptions.DEFAULT, null, null) instanceof SignInClientImpl);
        }
    }

    @Test
    public void optionsAreAllEqual() {
        // Built from arbitrary values, yet expected to equal DEFAULT with the same hash, so equals
        // and hashCode must disregard the constructor values. Only null and a non-options object
        // compare unequal.
        SignInOptions other = new SignInOptions(true, true, "a", true, "b", "c", true, 1L, 2L, null);
        assertEquals(SignInOptions.DEFAULT, other);
        assertEquals(SignInOptions.DEFAULT.hashCode(), other.hashCode());
        assertNotEquals(SignInOptions.DEFAULT, null);
        assertNotEquals(SignInOptions.DEFAULT, "options");
    }
}
