// Stand-in for Groupie's com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder: a holder exposing its row as containerView.
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;

import androidx.annotation.NonNull;

public class GroupieViewHolder extends com.xwray.groupie.GroupieViewHolder {

    private final View containerView;

    public GroupieViewHolder(@NonNull View containerView) {
        super(containerView);
        this.containerView = containerView;
    }

    @NonNull
    public View getContainerView() {
        return containerView;
    }
}
