/*
 * The collage layouts, in the order the layout row shows them; cellsFor gives each one's cells.
 */
package com.brivotia.piccollage

enum class CollageType {
    SPLIT_VERTICAL,
    SPLIT_HORIZONTAL,
    BIG_LEFT,
    BIG_RIGHT,
    GRID_2X2,
    BIG_TOP,
    BIG_BOTTOM,
    GRID_ASYMMETRIC,
    GRID_2X3,
    GRID_3X3,
    CUSTOM,
}
