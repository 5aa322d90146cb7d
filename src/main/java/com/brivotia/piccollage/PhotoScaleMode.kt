/*
 * Two ways a photo can fit its cell, each with a short label and a subtitle.
 */
package com.brivotia.piccollage

enum class PhotoScaleMode(val label: String, val subtitle: String) {
    FILL("Fill", "Crop to fill cell"),
    FIT("Fit", "Full uncropped image")
}
