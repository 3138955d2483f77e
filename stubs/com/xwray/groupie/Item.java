// Stand-in for Groupie's com.xwray.groupie.Item: one adapter row, a Group of size one that binds its own layout.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Lacks Groupie's span size, click handling and diffing hooks such as isSameAs and
 * hasSameContentAs.
 */
public abstract class Item<VH extends GroupieViewHolder> implements Group {

    private static final AtomicLong ID_COUNTER = new AtomicLong(0);

    private final long id;
    protected GroupDataObserver parentDataObserver;

    public Item() {
        this(ID_COUNTER.decrementAndGet());
    }

    protected Item(long id) {
        this.id = id;
    }

    @NonNull
    public VH createViewHolder(@NonNull View itemView) {
        @SuppressWarnings("unchecked")
        VH holder = (VH) new GroupieViewHolder(itemView);
        return holder;
    }

    public void bind(@NonNull VH viewHolder, int position, @NonNull List<Object> payloads) {
        viewHolder.bind(this);
        bind(viewHolder, position);
    }

    public abstract void bind(@NonNull VH viewHolder, int position);

    public void unbind(@NonNull VH viewHolder) {
        viewHolder.unbind();
    }

    @LayoutRes
    public abstract int getLayout();

    public int getViewType() {
        return getLayout();
    }

    public long getId() {
        return id;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        if (position == 0) {
            return this;
        }
        throw new IndexOutOfBoundsException("Wanted item at position " + position + " but an Item is a Group of size 1");
    }

    @Override
    public int getPosition(@NonNull Item item) {
        return this == item ? 0 : -1;
    }

    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        this.parentDataObserver = groupDataObserver;
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        parentDataObserver = null;
    }

    public void notifyChanged() {
        if (parentDataObserver != null) {
            parentDataObserver.onItemChanged(this, 0);
        }
    }
}
