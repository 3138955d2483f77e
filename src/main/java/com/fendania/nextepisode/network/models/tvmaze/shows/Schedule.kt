package com.fendania.nextepisode.network.models.tvmaze.shows

/**
 * A show's weekly slot as TVmaze lists it: the air time and the week days ("Monday", ...); days is
 * empty for a show without a set slot.
 */
class Schedule(
    val time: String? = "",
    val days: List<String>? = ArrayList()
)
