package app.ui.kenburns

/**
 * What KenBurnsView keeps between two pan-and-zoom transitions.
 */
interface TransitionState
