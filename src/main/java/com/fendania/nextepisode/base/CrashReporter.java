package com.fendania.nextepisode.base;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;

import k0.d.a.b.e.t.d;
import app.holder.a;

import n0.a.a.d.h;
import n0.a.a.e.c;

// Unwraps undeliverable errors and reports the likely programming errors
public final class CrashReporter<T> implements c {

	public static final CrashReporter INSTANCE = new CrashReporter<>();

	@Override
	public void c(Object o) {
		// Throws ClassCastException if o is not a Throwable.
		Throwable throwable = (Throwable) o;
		Throwable error = throwable;
		// Unwraps one level only; a wrapper with no cause leaves error null, and nothing is
		// reported.
		if (error instanceof h) {
			error = error.getCause();
		}

		if (error instanceof IOException) {
			return;
		}

		if (error instanceof SocketException) {
			return;
		}

		if (error instanceof InterruptedException) {
			return;
		}

		if (error instanceof InterruptedIOException) {
			return;
		}

		if (error instanceof NullPointerException || error instanceof IllegalArgumentException) {
			// Reports the original throwable, wrapper included, not the unwrapped cause.
			d.q0(a.a).b(throwable);
			return;
		}

		// Any other error type is dropped silently.
		if (error instanceof IllegalStateException) {
			d.q0(a.a).b(throwable);
		}
	}

}
