/*
 * Orders show items by weight, highest first: compare(a, b) returns b's weight minus a's, so
 * weights 10 and 3 give -7 and the item weighing 10 sorts first.
 */
package app.search;

import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import java.util.Comparator;

public final class ShowWeightComparator<T> implements Comparator {
    public static final ShowWeightComparator INSTANCE = new ShowWeightComparator<>();

    @Override
    public int compare(Object first, Object second) {
        ShowItem showItem = (ShowItem) first;
        ShowItem showItem2 = (ShowItem) second;
        return showItem2.getShow().getWeight() - showItem.getShow().getWeight();
    }
}
