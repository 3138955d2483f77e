package app.di;

/**
 * Refreshes the fragment on every emitted value; the value itself is ignored.
 */
public final class RefreshObserver<T> implements j0.q.s {
    public final BaseListFragment fragment;

    public RefreshObserver(BaseListFragment baseListFragment) {
        this.fragment = baseListFragment;
    }

    @Override // j0.q.s
    public void a(Object o) {
        this.fragment.refresh();
    }
}
