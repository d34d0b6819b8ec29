/*
 * Checks that SilentExceptionHandler registers under CoroutineExceptionHandler.Key and returns
 * normally when handed an exception, and that an empty subclass of SupervisedJobBase is an
 * instance of both types the second test names.
 */
package app.coroutines;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoroutinesTest {

    @Test
    public void silentHandlerSitsUnderTheHandlerKeyAndSwallows() {
        SilentExceptionHandler handler = new SilentExceptionHandler();
        assertSame(kotlinx.coroutines.CoroutineExceptionHandler.Key, handler.getKey());
        handler.handleException(handler, new IllegalStateException("ignored"));
    }

    @Test
    public void supervisedJobBaseIsAJobToSubclass() {
        SupervisedJobBase job = new SupervisedJobBase(null) {
        };
        assertTrue(job instanceof s6.r1_2 && job instanceof s6.l0_2);
    }
}
