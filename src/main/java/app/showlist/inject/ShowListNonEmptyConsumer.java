package app.showlist.inject;

import com.fendania.nextepisode.feature.userlist.ShowListViewModel;

import java.util.Collection;
import java.util.List;

import p0.q.b.g;

public final class ShowListNonEmptyConsumer<T> implements n0.a.a.e.c {
    public final ShowListViewModel viewModel;

    public ShowListNonEmptyConsumer(ShowListViewModel showListViewModel) {
        this.viewModel = showListViewModel;
    }

    @Override
    public void c(Object obj) {
        Collection collection = (List) obj;
        g.b(collection, "showList");
        // An empty list triggers no reload, so a missing-shows check that finds nothing ends here.
        if (!collection.isEmpty()) {
            this.viewModel.loadUserList();
        }
    }
}
