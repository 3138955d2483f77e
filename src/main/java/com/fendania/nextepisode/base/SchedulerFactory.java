package com.fendania.nextepisode.base;

import app.di.AppModule;

import app.episode.db.e;
import app.episode.db.l0_2;
import app.episode.db.m0_2;

import p0.q.a.a;
import p0.q.b.h;

public final class SchedulerFactory extends h implements a<m0_2> {

	public static final SchedulerFactory INSTANCE = new SchedulerFactory();

	/**
	 * Builds a new m0_2 on each call; EpisodeGuide reads it through rxScheduler in onCreate.
	 */
	@Override
	public m0_2 a() {
		l0_2 builder = new l0_2(e.l);
		builder.d = 15L;
		builder.e = new AppModule();
		return builder.a();
	}

	public SchedulerFactory() {
		super(0);
	}
}
