package com.fendania.nextepisode.network.work;

import j0.c0.q;

import n0.a.a.e.d;

/**
 * Ignores its input and always returns a new q. It holds no state, so one shared INSTANCE serves
 * every chain.
 */
public final class ResultMapper<T, R> implements d<T, R> {
  public static final ResultMapper INSTANCE = new ResultMapper<>();

  @Override
  public Object a(Object it) {
    return new q();
  }
}
