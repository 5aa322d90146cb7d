/*
 * Saves and restores collage settings and custom grid layout in one private SharedPreferences
 * file. Enums are stored by constant name, and stops are stored as comma-joined float text. On
 * read, absent or unrecognised values fall back to defaults.
 */
package com.brivotia.piccollage

import android.content.Context
import android.content.SharedPreferences

/**
 * Persists the last-used collage settings so they survive an app restart —
 * aspect ratio, photo scale mode, corner radius, export quality, the emoji
 * toggle, and the custom grid's column/row counts + resize stops.
 */
object SettingsStore {

    private const val PREFS = "piccollage_settings"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun load(context: Context): AppSettings {
        val p = prefs(context)
        val d = AppSettings()
        // Custom sizes are clamped to 1..20 and corner radius to 0..40 only on read, so a stored
        // 25 loads as 20.
        return AppSettings(
            aspect = enumOrDefault(p.getString("aspect", null), d.aspect),
            customW = p.getInt("customW", d.customW).coerceIn(1, AppSettings.CUSTOM_MAX),
            customH = p.getInt("customH", d.customH).coerceIn(1, AppSettings.CUSTOM_MAX),
            scaleMode = enumOrDefault(p.getString("scaleMode", null), d.scaleMode),
            cornerRadius = p.getFloat("cornerRadius", d.cornerRadius).coerceIn(0f, AppSettings.CORNER_MAX),
            quality = enumOrDefault(p.getString("quality", null), d.quality),
            showEmojis = p.getBoolean("showEmojis", d.showEmojis),
        )
    }

    fun save(context: Context, s: AppSettings) {
        // apply() commits in memory at once and writes the file in the background, without
        // reporting failure.
        prefs(context).edit()
            .putString("aspect", s.aspect.name)
            .putInt("customW", s.customW)
            .putInt("customH", s.customH)
            .putString("scaleMode", s.scaleMode.name)
            .putFloat("cornerRadius", s.cornerRadius)
            .putString("quality", s.quality.name)
            .putBoolean("showEmojis", s.showEmojis)
            .apply()
    }

    fun loadCustomGrid(context: Context): CustomGridState {
        val p = prefs(context)
        // With no saved grid, this starts as 3 columns by 3 rows.
        val grid = CustomGridState(
            cols = p.getInt("gridCols", 3),
            rows = p.getInt("gridRows", 3),
        )
        // Missing stop keys parse to empty lists.
        grid.restoreStops(
            parseStops(p.getString("gridColStops", null)),
            parseStops(p.getString("gridRowStops", null)),
        )
        return grid
    }

    /**
     * Stops are written as comma-joined text, the format parseStops reads back.
     */
    fun saveCustomGrid(context: Context, grid: CustomGridState) {
        prefs(context).edit()
            .putInt("gridCols", grid.cols)
            .putInt("gridRows", grid.rows)
            .putString("gridColStops", grid.colStops.joinToString(","))
            .putString("gridRowStops", grid.rowStops.joinToString(","))
            .apply()
    }

    /**
     * Null gives an empty list, and non-numeric pieces are dropped, so "0.3, x,0.6" yields [0.3,
     * 0.6].
     */
    private fun parseStops(s: String?): List<Float> =
        s?.split(',')?.mapNotNull { it.trim().toFloatOrNull() } ?: emptyList()

    /**
     * Matching is exact and case-sensitive, so a null or unknown name returns the default.
     */
    private inline fun <reified T : Enum<T>> enumOrDefault(name: String?, default: T): T =
        enumValues<T>().firstOrNull { it.name == name } ?: default
}
