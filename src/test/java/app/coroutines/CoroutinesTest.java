package app.coroutines;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoroutinesTest {

    @Test
    public void silentHandlerSitsUnderTheHandlerKeyAndSwallows() {
        SilentExceptionHandler handler = new SilentExceptionHandler();
        assertSame(s6.a0_2.k, handler.getKey());
        handler.O(handler, new IllegalStateException("ignored"));
    }

    @Test
    public void supervisedJobBaseIsAJobToSubclass() {
        SupervisedJobBase job = new SupervisedJobBase(null) {
        };
        assertTrue(job instanceof s6.r1_2 && job instanceof s6.l0_2);
    }
}
