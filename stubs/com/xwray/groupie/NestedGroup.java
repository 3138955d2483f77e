// Stand-in for Groupie's com.xwray.groupie.NestedGroup: a group of groups that flattens its children into positions and passes their changes up.
package com.xwray.groupie;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unlike Groupie's NestedGroup, there is no insert at an index, no move notification and no
 * payload form of the change notifications.
 */
public abstract class NestedGroup implements Group, GroupDataObserver {

    private final List<GroupDataObserver> observers = new ArrayList<>();

    public abstract int getGroupCount();

    @NonNull
    public abstract Group getGroup(int position);

    public abstract int getPosition(@NonNull Group group);

    @Override
    public int getItemCount() {
        int size = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            size += getGroup(i).getItemCount();
        }
        return size;
    }

    protected int getItemCountBeforeGroup(@NonNull Group group) {
        int count = 0;
        int groupIndex = getPosition(group);
        for (int i = 0; i < groupIndex; i++) {
            count += getGroup(i).getItemCount();
        }
        return count;
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        int previousPosition = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group group = getGroup(i);
            int size = group.getItemCount();
            if (position < previousPosition + size) {
                return group.getItem(position - previousPosition);
            }
            previousPosition += size;
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only " + getItemCount() + " items");
    }

    @Override
    public int getPosition(@NonNull Item item) {
        int previousPosition = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group group = getGroup(i);
            int position = group.getPosition(item);
            if (position >= 0) {
                return position + previousPosition;
            }
            previousPosition += group.getItemCount();
        }
        return -1;
    }

    @Override
    public final void registerGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        if (!observers.contains(groupDataObserver)) {
            observers.add(groupDataObserver);
        }
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        observers.remove(groupDataObserver);
    }

    public void add(@NonNull Group group) {
        group.registerGroupDataObserver(this);
    }

    public void addAll(@NonNull Collection<? extends Group> groups) {
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
        }
    }

    public void remove(@NonNull Group group) {
        group.unregisterGroupDataObserver(this);
    }

    /** A child's change reaches this group's observers only when the child is shown. */
    protected boolean dispatchChildChanges(@NonNull Group group) {
        return true;
    }

    @Override
    public void onChanged(@NonNull Group group) {
        if (dispatchChildChanges(group)) {
            notifyItemRangeChanged(getItemCountBeforeGroup(group), group.getItemCount());
        }
    }

    @Override
    public void onItemChanged(@NonNull Group group, int position) {
        if (dispatchChildChanges(group)) {
            notifyItemChanged(getItemCountBeforeGroup(group) + position);
        }
    }

    @Override
    public void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount) {
        if (dispatchChildChanges(group)) {
            notifyItemRangeChanged(getItemCountBeforeGroup(group) + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        if (dispatchChildChanges(group)) {
            notifyItemRangeInserted(getItemCountBeforeGroup(group) + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        if (dispatchChildChanges(group)) {
            notifyItemRangeRemoved(getItemCountBeforeGroup(group) + positionStart, itemCount);
        }
    }

    // Observers are told last registered first, so one that unregisters itself does not shift the rest.
    public void notifyChanged() {
        for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get(i).onChanged(this);
        }
    }

    public void notifyItemChanged(int position) {
        for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get(i).onItemChanged(this, position);
        }
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get(i).onItemRangeChanged(this, positionStart, itemCount);
        }
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get(i).onItemRangeInserted(this, positionStart, itemCount);
        }
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get(i).onItemRangeRemoved(this, positionStart, itemCount);
        }
    }
}
