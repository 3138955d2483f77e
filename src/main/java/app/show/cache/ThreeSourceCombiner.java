package app.show.cache;

/**
 * Has no members; an instance is passed as the combine function for the three-source schedule
 * merge.
 */
public final class ThreeSourceCombiner<T1, T2, T3, R> {
}
