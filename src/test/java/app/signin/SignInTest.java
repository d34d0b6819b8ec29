package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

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

        for (b3.a_2.a_3 factory : new b3.a_2.a_3[] {SignInConstants.CLIENT_FACTORY, SignInConstants.INTERNAL_CLIENT_FACTORY}) {
            assertTrue(factory.a(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), new d3.d_2(),
                    SignInOptions.DEFAULT, null, null) instanceof s3.a_2);
        }
    }

    @Test
    public void optionsAreAllEqual() {
        SignInOptions other = new SignInOptions(true, true, "a", true, "b", "c", true, 1L, 2L, null);
        assertEquals(SignInOptions.DEFAULT, other);
        assertEquals(SignInOptions.DEFAULT.hashCode(), other.hashCode());
        assertNotEquals(SignInOptions.DEFAULT, null);
        assertNotEquals(SignInOptions.DEFAULT, "options");
    }
}
