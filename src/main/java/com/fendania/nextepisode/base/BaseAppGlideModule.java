/*
 * Sets app-wide Glide defaults when Glide builds itself from this module. Every Drawable load
 * cross-fades over 300 ms, and every request decodes as ARGB_8888 and uses the ALL disk cache
 * strategy.
 */
package com.fendania.nextepisode.base;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

/**
 * Overrides applyOptions to set up the passed builder: a Drawable entry carrying crossFadeFactory,
 * and default request options shared by every request.
 */
public final class BaseAppGlideModule extends AppGlideModule {

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		// setCrossFadeEnabled(true) fades the old image out while the new one fades in, rather
		// than drawing the new drawable over the old one.
		DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

		DrawableTransitionOptions baseBuilder = new DrawableTransitionOptions();
		baseBuilder.transition(crossFadeFactory);

		builder.setDefaultTransitionOptions(Drawable.class, baseBuilder);

		// ARGB_8888 keeps full color and alpha at four bytes per pixel, and ALL caches both the
		// source data and the decoded resource on disk.
		RequestOptions options = new RequestOptions()
				.format(DecodeFormat.PREFER_ARGB_8888)
				.diskCacheStrategy(DiskCacheStrategy.ALL);

		builder.setDefaultRequestOptions(options);
	}
}
