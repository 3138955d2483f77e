// Stand-in for Groupie's com.xwray.groupie.Section: a plain list of child groups (no header, footer or placeholder).
package com.xwray.groupie;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * There is no update or diffing here, while Groupie's Section can replace its children and send
 * the computed change notifications.
 */
public class Section extends NestedGroup {

    private final List<Group> children = new ArrayList<>();

    public Section() {
    }

    public Section(@NonNull Collection<? extends Group> children) {
        addAll(children);
    }

    @Override
    public void add(@NonNull Group group) {
        super.add(group);
        int position = getItemCount();
        children.add(group);
        notifyItemRangeInserted(position, group.getItemCount());
    }

    @Override
    public void addAll(@NonNull Collection<? extends Group> groups) {
        if (groups.isEmpty()) {
            return;
        }
        super.addAll(groups);
        int position = getItemCount();
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        children.addAll(groups);
        notifyItemRangeInserted(position, count);
    }

    @Override
    public void remove(@NonNull Group group) {
        super.remove(group);
        int position = getItemCountBeforeGroup(group);
        children.remove(group);
        notifyItemRangeRemoved(position, group.getItemCount());
    }

    @Override
    public int getGroupCount() {
        return children.size();
    }

    @NonNull
    @Override
    public Group getGroup(int position) {
        return children.get(position);
    }

    @Override
    public int getPosition(@NonNull Group group) {
        return children.indexOf(group);
    }
}
