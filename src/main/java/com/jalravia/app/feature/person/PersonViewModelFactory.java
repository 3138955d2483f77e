/*
 * Creates a PersonViewModel from a TV Maze client, a service holder and the scheduler set, each
 * taken from its provider when create is called. The SavedStateHandle is not used.
 */
package com.jalravia.app.feature.person;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.fendania.nextepisode.feature.person.PersonViewModel;

import app.show.cache.TvMazeClient;
import app.show.cache.TvMazeServiceHolder;
import app.util.AppRxSchedulers;

import javax.inject.Provider;

public final class PersonViewModelFactory implements ViewModelAssistedFactory {
    public final Provider<TvMazeClient> personRepositoryProvider;
    public final Provider<TvMazeServiceHolder> showRepositoryProvider;
    public final Provider<AppRxSchedulers> rxSchedulersProvider;

    @Override
    public ViewModel create(SavedStateHandle extras) {
        // Each create call asks the providers again, so whether view models share these instances
        // depends on how the providers are bound, not on this factory.
        return new PersonViewModel(this.personRepositoryProvider.get(), this.showRepositoryProvider.get(),
                this.rxSchedulersProvider.get());
    }

    public PersonViewModelFactory(Provider<TvMazeClient> personRepositoryProvider,
            Provider<TvMazeServiceHolder> showRepositoryProvider, Provider<AppRxSchedulers> rxSchedulersProvider) {
        this.personRepositoryProvider = personRepositoryProvider;
        this.showRepositoryProvider = showRepositoryProvider;
        this.rxSchedulersProvider = rxSchedulersProvider;
    }
}
