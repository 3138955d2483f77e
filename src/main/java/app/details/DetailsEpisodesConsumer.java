package app.details;

import core.result.Resource;
import core.result.Status;

import com.fendania.nextepisode.feature.detail.DetailsViewModel;

import java.util.List;

public final class DetailsEpisodesConsumer<T> implements n0.a.a.e.c {
    public final DetailsViewModel detailsViewModel;

    @Override
    public void c(Object o) {
        List data = (List) o;
        // Publishes the list to castState as a SUCCESS Resource whose third argument is null.
        detailsViewModel.castState.j(new Resource<>(Status.SUCCESS, data, null));
    }

    public DetailsEpisodesConsumer(DetailsViewModel detailsViewModel) {
        this.detailsViewModel = detailsViewModel;
    }
}
