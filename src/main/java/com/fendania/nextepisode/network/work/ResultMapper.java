package com.fendania.nextepisode.network.work;

import androidx.work.ListenableWorker;

import io.reactivex.rxjava3.functions.Function;

/**
 * Ignores its input and always returns a success result. It holds no state, so one shared INSTANCE serves
 * every chain.
 */
public final class ResultMapper<T> implements Function<T, ListenableWorker.Result> {
  public static final ResultMapper INSTANCE = new ResultMapper<>();

  @Override
  public ListenableWorker.Result apply(T it) {
    return ListenableWorker.Result.success();
  }
}
