package com.fendania.nextepisode.base;

import app.di.AppModule;

import io.realm.RealmConfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SchedulerFactory extends Lambda<RealmConfiguration> implements Function0<RealmConfiguration> {

	public static final SchedulerFactory INSTANCE = new SchedulerFactory();

	/**
	 * Builds a new RealmConfiguration on each call; EpisodeGuide reads it through rxScheduler in
	 * onCreate.
	 */
	@Override
	public RealmConfiguration invoke() {
		RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
		builder.schemaVersion(15L);
		builder.migration(new AppModule());
		return builder.build();
	}

	public SchedulerFactory() {
		super(0);
	}
}
