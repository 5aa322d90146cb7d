/*
 * Observable state of the user-defined grid: column and row counts plus the interior stops (0..1)
 * where the dividers sit. Changing a count spreads that axis evenly again; dragging a divider moves
 * one stop, kept at least MIN_GAP away from its neighbours and the edges.
 */
package com.brivotia.piccollage

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class CustomGridState(cols: Int, rows: Int) {
    var cols by mutableStateOf(cols.coerceIn(1, MAX_CELLS))
        private set
    var rows by mutableStateOf(rows.coerceIn(1, MAX_CELLS))
        private set
    var colStops by mutableStateOf(evenStops(this.cols))
        private set
    var rowStops by mutableStateOf(evenStops(this.rows))
        private set

    fun resize(cols: Int, rows: Int) {
        val c = cols.coerceIn(1, MAX_CELLS)
        val r = rows.coerceIn(1, MAX_CELLS)
        if (c != this.cols) { this.cols = c; colStops = evenStops(c) }
        if (r != this.rows) { this.rows = r; rowStops = evenStops(r) }
    }

    /** Takes saved stops only when they fit the current counts; otherwise the even ones stay. */
    fun restoreStops(colStops: List<Float>, rowStops: List<Float>) {
        if (fits(colStops, cols)) this.colStops = colStops
        if (fits(rowStops, rows)) this.rowStops = rowStops
    }

    fun moveColStop(index: Int, delta: Float) { colStops = moved(colStops, index, delta) }

    fun moveRowStop(index: Int, delta: Float) { rowStops = moved(rowStops, index, delta) }

    /** A stop pushed against a neighbour sits MIN_GAP from it give or take a float rounding step, so a hair less is allowed. */
    private fun fits(stops: List<Float>, count: Int): Boolean =
        stops.size == count - 1 && (listOf(0f) + stops + 1f).zipWithNext().all { (a, b) -> b - a >= MIN_GAP - 1e-6f }

    private fun moved(stops: List<Float>, index: Int, delta: Float): List<Float> {
        if (index !in stops.indices) return stops
        val low = (stops.getOrNull(index - 1) ?: 0f) + MIN_GAP
        val high = (stops.getOrNull(index + 1) ?: 1f) - MIN_GAP
        // With both neighbours pushed against it, rounding can put low a hair above high; the stop then stays at low.
        return stops.toMutableList().also { it[index] = (it[index] + delta).coerceIn(low, maxOf(low, high)) }
    }

    companion object {
        const val MAX_CELLS = 6
        const val MIN_GAP = 0.05f
    }
}
