// Stand-in for Groupie's com.xwray.groupie.ExpandableItem: the header of an ExpandableGroup, told which group it opens.
package com.xwray.groupie;

import androidx.annotation.NonNull;

public interface ExpandableItem {

    void setExpandableGroup(@NonNull ExpandableGroup onToggleListener);
}
