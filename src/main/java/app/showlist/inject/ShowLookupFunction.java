package app.showlist.inject;

import com.fendania.nextepisode.feature.userlist.ShowListViewModel;

import app.show.cache.ShowCacheLoader;

import p0.q.b.g;

public final class ShowLookupFunction<T, R> implements n0.a.a.e.d {
    public final ShowListViewModel viewModel;

    public ShowLookupFunction(ShowListViewModel showListViewModel) {
        this.viewModel = showListViewModel;
    }

    @Override
    public Object a(Object obj) {
        Integer num = (Integer) obj;
        ShowCacheLoader showCacheLoader = this.viewModel.showRepo;
        g.b(num, "showId");
        // Each id is looked up through the view model's showRepo, always with false as the second
        // argument.
        return showCacheLoader.loadShow(num, false);
    }
}
