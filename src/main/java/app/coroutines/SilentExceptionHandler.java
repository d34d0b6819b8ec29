/*
 * Supplies a coroutine exception handler that discards every uncaught exception passed to it. It
 * is registered under the CoroutineExceptionHandler key so that a coroutine context can find it.
 */
package app.coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class SilentExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

	private volatile Object _preHandler = this;

	public SilentExceptionHandler() {
		super(CoroutineExceptionHandler.Key);
	}

	// Exceptions are ignored.
	@Override
	public void handleException(CoroutineContext context, Throwable exception) {

	}
}
