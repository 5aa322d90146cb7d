/*
 * Lists the selectable output ratios. Each entry carries a display label, the ratio text shown by
 * getRatioLabel, and integer width and height parts that effectiveRatio divides.
 */
package com.brivotia.piccollage

/**
 * Controls the output aspect ratio of the saved collage image.
 * [AUTO] uses the natural ratio of the arranged photos.
 * [CUSTOM] lets the user pick exact W:H values.
 */
enum class AspectRatioOption(val label: String, val ratioLabel: String, val w: Int, val h: Int) {
    /**
     * The 0:0 here is never divided, because effectiveRatio handles AUTO in its own branch.
     */
    AUTO          ("Match Photos", "Auto",    0,  0),
    SQUARE        ("Square",       "1:1",     1,  1),
    PORTRAIT_4_5  ("Portrait",     "4:5",     4,  5),
    PORTRAIT_3_4  ("Portrait",     "3:4",     3,  4),
    PORTRAIT_2_3  ("Portrait",     "2:3",     2,  3),
    STORY_9_16    ("Story",        "9:16",    9, 16),
    LANDSCAPE_5_4 ("Landscape",    "5:4",     5,  4),
    LANDSCAPE_4_3 ("Landscape",    "4:3",     4,  3),
    LANDSCAPE_3_2 ("Landscape",    "3:2",     3,  2),
    WIDE_16_9     ("Wide",         "16:9",   16,  9),
    /**
     * getRatioLabel shows customW:customH instead of this "W:H" text.
     */
    CUSTOM        ("Custom",       "W:H",     0,  0),
}
