/*
 * Receives the collected show lookups from MissingShowsCheckConsumer and has the view model reload
 * the user list only when at least one came back. An empty list does nothing, and a null list
 * fails the null check.
 */
package app.showlist.inject;

import com.fendania.nextepisode.feature.userlist.ShowListViewModel;

import java.util.Collection;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ShowListNonEmptyConsumer<T> implements Consumer {
    public final ShowListViewModel viewModel;

    public ShowListNonEmptyConsumer(ShowListViewModel showListViewModel) {
        this.viewModel = showListViewModel;
    }

    @Override
    public void accept(Object obj) {
        Collection collection = (List) obj;
        Intrinsics.checkNotNullExpressionValue(collection, "showList");
        if (!collection.isEmpty()) {
            this.viewModel.loadUserList();
        }
    }
}
