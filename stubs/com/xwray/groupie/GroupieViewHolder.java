// Stand-in for Groupie's com.xwray.groupie.GroupieViewHolder: the RecyclerView holder that remembers its bound Item.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {

    private Item item;

    public GroupieViewHolder(@NonNull View rootView) {
        super(rootView);
    }

    /**
     * Stores the item only; Groupie's bind also wires click listeners.
     */
    public void bind(@NonNull Item item) {
        this.item = item;
    }

    public void unbind() {
        item = null;
    }

    public Item getItem() {
        return item;
    }

    @NonNull
    public View getRoot() {
        return itemView;
    }
}
