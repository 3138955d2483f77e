/*
 * Immutable season description read by SeasonItem: number, show id, title, header color and
 * episodes. The constructor keeps the given list itself, not a copy.
 */
package app.showdetail.model;

import app.model.Episode2;

import java.util.List;

public final class SeasonData {
    public final List<Episode2> episodes;
    public final int number;
    public final int showID;
    public final int color;
    public final String title;

    public SeasonData(int number, int showID, String title, int color, List<? extends Episode2> episodes) {
        this.number = number;
        this.title = title;
        this.showID = showID;
        this.color = color;
        this.episodes = (List<Episode2>) episodes;

    }
}
