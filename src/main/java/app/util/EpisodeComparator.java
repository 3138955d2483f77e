/*
 * Orders shows for display. A show counts as scheduled when it has episodes, a next episode and a
 * non-empty airstamp on that episode. Two scheduled shows compare by airstamp, two unscheduled
 * shows compare by name, and a scheduled show always sorts before an unscheduled one.
 */
package app.util;

import app.model.NextEpisode;
import app.model.Show2;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

// Shows with an upcoming airstamp come first, ordered by airstamp; the rest are ordered by name.
public final class EpisodeComparator implements Comparator<Show2> {
    @Override
    public int compare(Show2 o1, Show2 o2) {
        String o2Airstamp;
        String o1Airstamp;
        int showCompare = 1;
        boolean o1Empty = true;
        boolean o2Empty = true;

        if (o1 == null) {
            Intrinsics.checkNotNullParameter(o1, "o1");
            throw null;
        }
        if (o2 == null) {
            Intrinsics.checkNotNullParameter(o2, "o2");
            throw null;
        }
        // o1Empty stays true unless all three scheduled conditions hold for o1.
        if (!o1.getEpisodes().isEmpty() && o1.getNextEpisode() != null) {
            NextEpisode next = o1.getNextEpisode();
            if (next == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (!(next.getAirstampOrEmpty().length() == 0)) {
                o1Empty = false;
            }
        }

        if (o1Empty) {
            if (!o2.getEpisodes().isEmpty() && o2.getNextEpisode() != null) {
                NextEpisode next = o2.getNextEpisode();
                if (next == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (!(next.getAirstampOrEmpty().length() == 0)) {
                    o2Empty = false;
                }
            }

            // Both shows are unscheduled, so they fall back to name order. If o2 is scheduled,
            // returning 1 places o1 after it.
            if (o2Empty) {
                showCompare = o1.getName().compareTo(o2.getName());
            } else {
                showCompare = 1;
            }
        } else {
            boolean o2BothMissing;
            if (!o2.getEpisodes().isEmpty() && o2.getNextEpisode() != null) {
                NextEpisode next = o2.getNextEpisode();
                if (next == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (!(next.getAirstampOrEmpty().length() == 0)) {
                    o2BothMissing = false;
                } else { o2BothMissing = true; }
            } else { o2BothMissing = true; }
            boolean o2Missing = o2BothMissing;
            // In this branch o1 has already passed the same checks, so the recheck clears
            // o1Missing. The result is then -1, which puts scheduled o1 ahead of unscheduled o2.
            if (o2Missing) {
                boolean o1Missing = true;
                if (!o1.getEpisodes().isEmpty() && o1.getNextEpisode() != null) {
                    NextEpisode next = o1.getNextEpisode();
                    if (next == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    if (!(next.getAirstampOrEmpty().length() == 0)) {
                        o1Missing = false;
                    }
                }

                if (o1Missing) {
                    showCompare = o1.getName().compareTo(o2.getName());
                } else {
                    showCompare = -1;
                }
            } else {
                // Both shows are scheduled here, so both next episodes have already been seen as
                // non-null.
                NextEpisode next = o1.getNextEpisode();
                if (next == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                o1Airstamp = next.getAirstampOrEmpty();
                NextEpisode NextO2Episode = o2.getNextEpisode();
                if (NextO2Episode == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                o2Airstamp = NextO2Episode.getAirstampOrEmpty();
                // The airstamps are compared as plain strings, character by character. This gives
                // time order only when both strings share the same layout and offset, for example
                // a T01:00 value sorting before a T02:00 value.
                showCompare = o1Airstamp.compareTo(o2Airstamp);
            }
        }

        return showCompare;
    }
}
