package app.coroutines;

import c6.g_2;

import s6.a0_2;

public final class SilentExceptionHandler extends c6.a_2 implements a0_2 {

	private volatile Object _preHandler = this;

	public SilentExceptionHandler() {
		super(a0_2.k);
	}

	// Exceptions are ignored.
	@Override
	public void O(g_2 context, Throwable exception) {

	}
}
