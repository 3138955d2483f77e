package app.details;

import core.result.Resource;
import core.result.Status;
import app.model.Show2;

import com.fendania.nextepisode.feature.detail.DetailsViewModel;

public final class DetailsInfoConsumer<T> implements n0.a.a.e.c {
    public final DetailsViewModel detailsViewModel;

    @Override
    public void c(Object o) {
        Show2 data = (Show2) o;
        // Publishes the show to showState as a SUCCESS Resource whose third argument is null.
        detailsViewModel.showState.j(new Resource<>(Status.SUCCESS, data, null));
    }

    public DetailsInfoConsumer(DetailsViewModel detailsViewModel) {
        this.detailsViewModel = detailsViewModel;
    }
}
