package com.brivotia.piccollage

/** One version entry in the changelog. */
data class ChangelogEntry(
    val version: String,
    val date: String,
    val notes: String,
)
