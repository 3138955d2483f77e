/*
 * Maps one show id to the result of the view model's getShowRepo.loadShow call, with false as the
 * second argument. MissingShowsCheckConsumer uses it as the flatMap mapper, so that result is
 * subscribed there and its items are gathered by toList. A null id fails the null check before
 * loadShow runs.
 */
package app.showlist.inject;

import com.fendania.nextepisode.feature.userlist.ShowListViewModel;

import app.show.cache.ShowCacheLoader;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class ShowLookupFunction<T, R> implements Function {
    public final ShowListViewModel viewModel;

    public ShowLookupFunction(ShowListViewModel showListViewModel) {
        this.viewModel = showListViewModel;
    }

    @Override
    public Object apply(Object obj) {
        Integer num = (Integer) obj;
        ShowCacheLoader showCacheLoader = this.viewModel.getShowRepo;
        Intrinsics.checkNotNullExpressionValue(num, "showId");
        return showCacheLoader.loadShow(num, false);
    }
}
