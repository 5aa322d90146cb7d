/*
 * Bundles a collage build's inputs into a no-argument function object, so it can be passed
 * anywhere a plain () -> Unit callback is expected and run later with the values it was given.
 */
package com.brivotia.piccollage

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Holds the captured state and forwards to the collage action in MainActivity.kt when invoked.
class CollageLaunchAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val photos: List<Uri>,
    private val subPhotos: List<Uri>,
    private val photoScalePercent: Float,
    private val subBorderContentSpacing: BorderSpacing,
    private val displayBlurPercent: MutableState<Float>,
    private val displaySubBlurPercent: MutableState<Float>,
    private val lastGridDimensions: MutableState<GridDimensions?>,
    private val lastCustomGridState: MutableState<CustomGridState?>
) : () -> Unit {
    override fun invoke() {
        // The four MutableState holders are passed as they are, not read here, so runCollageAction
        // sees their values at the moment of the call.
        runCollageAction(scope, context, photos, subPhotos, photoScalePercent, subBorderContentSpacing, displayBlurPercent, displaySubBlurPercent, lastGridDimensions, lastCustomGridState)
    }
}
