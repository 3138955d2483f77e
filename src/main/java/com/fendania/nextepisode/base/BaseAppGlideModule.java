package com.fendania.nextepisode.base;

import android.content.Context;
import android.graphics.drawable.Drawable;

import j0.b.k.e0;

import k0.b.a.a0.a;
import app.request.f;
import app.request.g;
import app.request.u;
import k0.b.a.y.b;
import k0.b.a.y.x.y;
import k0.b.a.y.z.f.c;

/**
 * Overrides b to set up the passed builder: a Drawable entry carrying memoryCache, and a request
 * factory built with shared options.
 */
public final class BaseAppGlideModule extends a {

	@Override
	public void b(Context context, g builder) {
		k0.b.a.c0.l.a memoryCache = new k0.b.a.c0.l.a(300, true);

		u baseBuilder = new c();
		e0.r(memoryCache, "Argument must not be null");
		baseBuilder.e = memoryCache;

		// Keyed by Drawable.class, so this entry applies to Drawable loads.
		builder.a.put(Drawable.class, baseBuilder);

		k0.b.a.c0.g options = new k0.b.a.c0.g()
				.i(b.PREFER_ARGB_8888)
				.f(y.a_3);

		f requestManagerFactory = new f(builder, options);
		e0.r(requestManagerFactory, "Argument must not be null");
		builder.l = requestManagerFactory;
	}
}
