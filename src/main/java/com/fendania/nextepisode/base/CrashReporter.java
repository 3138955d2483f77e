/*
 * Acts as RxJava's global error handler once EpisodeGuide installs it. It unwraps one
 * UndeliverableException, returns early on I/O and interruption errors, and sends null-pointer,
 * illegal-argument and illegal-state errors to Crashlytics. Every other error type is neither
 * recorded nor rethrown.
 */
package com.fendania.nextepisode.base;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;

import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.functions.Consumer;

// Unwraps undeliverable errors and reports the likely programming errors
public final class CrashReporter<T> implements Consumer<Throwable> {

	public static final CrashReporter INSTANCE = new CrashReporter<>();

	@Override
	public void accept(Throwable o) {
		Throwable throwable = o;
		Throwable error = throwable;
		// Only one level is unwrapped, and a null cause matches none of the checks below, so it is
		// dropped.
		if (error instanceof UndeliverableException) {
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
			// The original throwable, with its UndeliverableException wrapper, is recorded rather
			// than the unwrapped cause.
			FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(throwable);
			return;
		}

		if (error instanceof IllegalStateException) {
			FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(throwable);
		}
	}

}
