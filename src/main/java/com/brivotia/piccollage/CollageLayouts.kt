/*
 * Turns collage layouts into pixel geometry. cellsFor returns layout cells in unit coordinates
 * (0..1 on each axis) for a collage type. computeAutoCanvasRatio picks a canvas width/height ratio
 * from those cells and the photo aspects, matched by index, and uses toPx to refine it when
 * spacing is set. computePhotoPlacement then maps one bitmap into a pixel cell, giving source and
 * destination rects plus pan limits. All functions are pure and share no state.
 */
package com.brivotia.piccollage

import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min

// ====================  LAYOUTS  ====================

private const val EDGE_EPS = 0.0005f

/**
 * Edges within EDGE_EPS of 0 or 1 count as canvas borders and are inset by the outer spacing.
 * Interior edges are pulled back by half the inner gap, so neighbours end up one full gap apart.
 * For example, with width 300 and horizontal 10, a shared edge at 0.5 becomes right 145 for one
 * cell and left 155 for the next. Each side is kept at least 1px.
 */
fun CellRect.toPx(width: Float, height: Float, spacing: BorderSpacing): PxRect {
    val halfH = spacing.horizontal / 2f
    val halfV = spacing.vertical / 2f
    val left = if (left <= EDGE_EPS) spacing.outer else left * width + halfH
    val top = if (top <= EDGE_EPS) spacing.outer else top * height + halfV
    val right = if (right >= 1f - EDGE_EPS) width - spacing.outer else right * width - halfH
    val bottom = if (bottom >= 1f - EDGE_EPS) height - spacing.outer else bottom * height - halfV
    return PxRect(left, top, max(right, left + 1f), max(bottom, top + 1f))
}

fun CellRect.toPx(width: Float, height: Float, gap: Float): PxRect =
    toPx(width, height, BorderSpacing(gap, gap, gap))

/**
 * Returns n-1 interior stops, so evenStops(3) gives [1/3, 2/3]; n of 0 or 1 gives an empty list.
 */
fun evenStops(n: Int): List<Float> = List(max(0, n - 1)) { i -> (i + 1f) / n }

/**
 * Cells come out row-major, so cell index is r * cols + c. The stop lists need at least cols-1 and
 * rows-1 ascending values, because each cell reads xs[c + 1] and ys[r + 1].
 */
fun gridCells(cols: Int, rows: Int, colStops: List<Float> = evenStops(cols), rowStops: List<Float> = evenStops(rows)): List<CellRect> {
    val xs = listOf(0f) + colStops + listOf(1f)
    val ys = listOf(0f) + rowStops + listOf(1f)
    val out = mutableListOf<CellRect>()
    for (r in 0 until rows) for (c in 0 until cols) out += CellRect(xs[c], ys[r], xs[c + 1], ys[r + 1])
    return out
}

/** Three equal columns spanning [top]..[bottom]. */
private fun threeAcross(top: Float, bottom: Float): List<CellRect> = listOf(
    CellRect(0f, top, 1f / 3f, bottom),
    CellRect(1f / 3f, top, 2f / 3f, bottom),
    CellRect(2f / 3f, top, 1f, bottom)
)

/**
 * List order matters, since computeAutoCanvasRatio pairs each cell with photoAspects by index.
 */
fun cellsFor(type: CollageType, custom: CustomGridState): List<CellRect> = when (type) {
    CollageType.SPLIT_VERTICAL -> gridCells(2, 1)
    CollageType.SPLIT_HORIZONTAL -> gridCells(1, 2)
    CollageType.BIG_LEFT -> listOf(
        CellRect(0f, 0f, 0.6f, 1f),
        CellRect(0.6f, 0f, 1f, 0.5f),
        CellRect(0.6f, 0.5f, 1f, 1f)
    )
    CollageType.BIG_RIGHT -> listOf(
        CellRect(0f, 0f, 0.4f, 0.5f),
        CellRect(0f, 0.5f, 0.4f, 1f),
        CellRect(0.4f, 0f, 1f, 1f)
    )
    CollageType.GRID_2X2 -> gridCells(2, 2)
    CollageType.BIG_TOP -> listOf(CellRect(0f, 0f, 1f, 0.6f)) + threeAcross(0.6f, 1f)
    CollageType.BIG_BOTTOM -> threeAcross(0f, 0.4f) + listOf(CellRect(0f, 0.4f, 1f, 1f))
    CollageType.GRID_ASYMMETRIC -> listOf(
        CellRect(0f, 0f, 0.5f, 0.6f),
        CellRect(0.5f, 0f, 1f, 0.6f)
    ) + threeAcross(0.6f, 1f)
    CollageType.GRID_2X3 -> gridCells(2, 3)
    CollageType.GRID_3X3 -> gridCells(3, 3)
    CollageType.CUSTOM -> gridCells(custom.cols, custom.rows, custom.colStops, custom.rowStops)
}

// ====================  AUTO CANVAS RATIO  ====================

/**
 * Computes a canvas aspect ratio (width / height) such that each cell's
 * aspect ratio matches its [photoAspects] entry. Returns 1.0 (square) when
 * no photos are assigned. The result is clamped to 0.25..4.
 *
 * The derivation solves for the canvas ratio c where, for every photo i:
 *   (cell.width * c) / cell.height = photoAspects[i]
 * Therefore c = photoAspects[i] * cell.height / cell.width. We take the
 * geometric mean of the resulting values (mean of their logs) to balance
 * contributions across cells (different cell sizes / orientations don't dominate).
 *
 * When [spacing] has non-zero border values, we iterate: compute the initial
 * ratio, compute the pixel positions with that ratio, recompute the ratio
 * from the actual (post-gap) cell content aspects, and repeat for a fixed
 * number of passes.
 */
fun computeAutoCanvasRatio(
    cells: List<CellRect>,
    photoAspects: List<Float>,
    spacing: BorderSpacing = BorderSpacing(0f, 0f, 0f),
    referenceWidth: Float = 320f
): Float {
    val logs = ArrayList<Double>(cells.size)
    cells.forEachIndexed { i, cell ->
        val pa = photoAspects.getOrNull(i) ?: return@forEachIndexed
        // Flooring spans at 0.01 keeps a degenerate cell from dividing by zero.
        val cellWRatio = (cell.right - cell.left).coerceAtLeast(1e-2f)
        val cellHRatio = (cell.bottom - cell.top).coerceAtLeast(1e-2f)
        // A 1.5 aspect photo in a cell 0.5 wide and 1 high needs a canvas ratio of 1.5 * 2 = 3.
        val ratio = pa * (cellHRatio / cellWRatio)
        if (ratio > 0f && !ratio.isInfinite() && !ratio.isNaN()) {
            logs.add(ln(ratio.toDouble()))
        }
    }
    // Photos without a usable aspect are skipped; if none remain, the canvas is square.
    if (logs.isEmpty()) return 1f
    // The geometric mean balances opposite demands: ratios 2 and 0.5 average to 1.
    var canvasRatio = exp(logs.average()).toFloat()
        .coerceIn(0.25f, 4f)

    // If any border is non-zero, the effective content aspect of each
    // photo's cell changes. Iterate to refine the canvas ratio so the
    // post-gap content aspects still match the source photo aspects.
    val hasGap = spacing.outer > 0f || spacing.horizontal > 0f || spacing.vertical > 0f
    if (hasGap) {
        val refWidth = referenceWidth.coerceAtLeast(64f)
        // Each pass measures every cell's real pixel aspect at the current ratio. It then
        // multiplies the ratio by the geometric mean of photo aspect over measured aspect. There
        // are always exactly three passes and no convergence test.
        repeat(3) {
            val refHeight = refWidth / canvasRatio
            val correctionLogs = ArrayList<Double>(cells.size)
            cells.forEachIndexed { i, cell ->
                val pa = photoAspects.getOrNull(i) ?: return@forEachIndexed
                val pxCell = cell.toPx(refWidth, refHeight, spacing)
                val pxW = pxCell.width
                val pxH = pxCell.height.coerceAtLeast(1f)
                val ratio = pxW / pxH
                if (ratio > 0f && !ratio.isInfinite() && !ratio.isNaN()) {
                    correctionLogs.add(ln((pa / ratio).toDouble()))
                }
            }
            if (correctionLogs.isNotEmpty()) {
                val correction = exp(correctionLogs.average()).toFloat()
                canvasRatio = (canvasRatio * correction).coerceIn(0.25f, 4f)
            }
        }
    }
    return canvasRatio
}

// ====================  PER-PHOTO PLACEMENT  ====================

fun computePhotoPlacement(
    bmpW: Float,
    bmpH: Float,
    cellLeft: Float,
    cellTop: Float,
    cellWidth: Float,
    cellHeight: Float,
    mode: PhotoScaleMode,
    zoom: Float,
    panX: Float,
    panY: Float
): PhotoPlacement {
    // All sizes are floored at 1 so the scale divisions below never hit zero.
    val cw = cellWidth.coerceAtLeast(1f)
    val ch = cellHeight.coerceAtLeast(1f)
    val bw = bmpW.coerceAtLeast(1f)
    val bh = bmpH.coerceAtLeast(1f)
    val z = zoom.coerceIn(1f, 5f)
    // FILL takes the larger factor so the photo covers the cell; FIT takes the smaller so it fits
    // inside it.
    val baseScale = when (mode) {
        PhotoScaleMode.FILL -> max(cw / bw, ch / bh)
        PhotoScaleMode.FIT -> min(cw / bw, ch / bh)
    }
    val scale = (baseScale * z).coerceAtLeast(0.0001f)

    // Destination rect: the scaled photo clipped to the cell and centred in it.
    val dstW = min(cw, bw * scale)
    val dstH = min(ch, bh * scale)
    val dstLeft = cellLeft + (cw - dstW) / 2f
    val dstTop = cellTop + (ch - dstH) / 2f

    // Visible source window in bitmap pixels; pan is expressed in units of that window's size.
    val srcW = (dstW / scale).coerceIn(1f, bw)
    val srcH = (dstH / scale).coerceIn(1f, bh)
    val spareW = bw - srcW
    val maxPanX = (spareW / (srcW * 2f)).coerceAtLeast(0f)
    val spareH = bh - srcH
    val maxPanY = (spareH / (srcH * 2f)).coerceAtLeast(0f)
    val px = panX.coerceIn(-maxPanX, maxPanX)
    val py = panY.coerceIn(-maxPanY, maxPanY)
    val srcLeft = (spareW / 2f - px * srcW).coerceIn(0f, spareW)
    val srcTop = (spareH / 2f - py * srcH).coerceIn(0f, spareH)

    // The clamped pan limits are returned so callers can bound the pan values they store.
    return PhotoPlacement(
        srcLeft, srcTop, srcLeft + srcW, srcTop + srcH,
        dstLeft, dstTop, dstLeft + dstW, dstTop + dstH,
        maxPanX, maxPanY
    )
}
