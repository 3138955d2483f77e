/*
 * LiveData observer that calls the fragment's refresh on every change and ignores the value it
 * receives.
 */
package app.di;

import androidx.lifecycle.Observer;

public final class RefreshObserver<T> implements Observer<T> {
    public final BaseListFragment fragment;

    public RefreshObserver(BaseListFragment baseListFragment) {
        this.fragment = baseListFragment;
    }

    @Override // Observer
    public void onChanged(T o) {
        this.fragment.refresh();
    }
}
