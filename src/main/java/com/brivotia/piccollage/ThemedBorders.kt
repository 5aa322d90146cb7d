/*
 * Paints a decorative background over a w x h canvas for each PatternTheme. Most themes first
 * cover the area with a diagonal gradient, a flat colour, stripes or cells, then place small
 * motifs on a staggered grid supplied by forEachTile. Every spacing, radius and stroke width is a
 * multiple of one unit u, derived from the shorter side and patternScale, so a pattern keeps its
 * look at any size. Each glyph helper draws one motif centred on (cx, cy), sized by r. Helpers
 * that rotate bracket their work with save and restore, so the caller's canvas matrix is unchanged
 * when they return.
 */
package com.brivotia.piccollage

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin

/** Paints a themed background (gradient or solid bands plus a repeating motif) over [w] x [h]. */
fun drawThemedBackground(
    canvas: Canvas,
    w: Float,
    h: Float,
    theme: PatternTheme,
    patternScale: Float = 1f,
) {
    // A zero or negative width or height draws nothing, not even the base colour.
    if (w <= 0f || h <= 0f) return
    // Worked example: a 1050 x 700 canvas at scale 1 gives u = 700 / 10.5 ≈ 66.7 px. Tile steps
    // near 1u and glyph radii near 0.2–0.3u follow from it.
    val u = min(w, h) / 10.5f * patternScale

    when (theme) {

        PatternTheme.SPOOKY_NIGHT -> {
            // Four colours spread along the top-left to bottom-right diagonal, at positions 0,
            // 1/3, 2/3 and 1.
            drawLinearBg(
                canvas, w, h,
                intArrayOf(0xFF120524.toInt(), 0xFF3C096C.toInt(), 0xFF6A1B9A.toInt(), 0xFFE65100.toInt()),
            )
            val moon = fillPaint(0xFFFFD54F.toInt())
            val bat = fillPaint(0xFF100018.toInt())
            val starY = fillPaint(0xFFFF7900.toInt())
            val starW = fillPaint(0xFFE0AAFF.toInt())
            // Since r * 3 is a multiple of 3, (r * 3 + c) % 3 equals c % 3. The motif therefore
            // depends only on the column, and each column repeats one motif all the way down.
            forEachTile(w, h, u * 0.95f) { r, c, cx, cy ->
                when ((r * 3 + c) % 3) {
                    0 -> drawCrescentMoon(canvas, cx, cy, u * 0.23f, -25f, moon)
                    1 -> drawBat(canvas, cx, cy, u * 0.26f, bat)
                    else -> {
                        drawSparkle4(canvas, cx, cy, u * 0.16f, starY)
                        // Adds a small dot up and to the right of the sparkle, in a second paint.
                        canvas.drawCircle(cx + u * 0.18f, cy - u * 0.18f, u * 0.045f, starW)
                    }
                }
            }
        }

        PatternTheme.BABY_BLUE -> {
            drawLinearBg(canvas, w, h, intArrayOf(0xFFB8DCFA.toInt(), 0xFFD4ECFF.toInt(), 0xFFC2E2FC.toInt(), 0xFFE3F2FD.toInt()))
            val clouds = fillPaint(0xFAFFFFFF.toInt())
            val star = fillPaint(0xFFFFE082.toInt())
            val blue = fillPaint(0xFF64B5F6.toInt())
            // Adding r shifts the three-way cycle by one per row, so equal motifs line up along
            // diagonals instead of columns.
            forEachTile(w, h, u * 0.98f) { r, c, cx, cy ->
                when ((r + c) % 3) {
                    0 -> drawCloud(canvas, cx, cy, u * 0.29f, clouds)
                    1 -> drawCrescentMoon(canvas, cx, cy, u * 0.2f, -25f, star)
                    else -> {
                        // The paint named clouds also fills this large sparkle, and a smaller
                        // sparkle in a second colour sits beside it.
                        drawSparkle4(canvas, cx - u * 0.06f, cy, u * 0.16f, clouds)
                        drawSparkle4(canvas, cx + u * 0.16f, cy - u * 0.14f, u * 0.1f, blue)
                    }
                }
            }
        }

        PatternTheme.BABY_PINK -> {
            drawLinearBg(canvas, w, h, intArrayOf(0xFFFAD2E1.toInt(), 0xFFFDE2E4.toInt(), 0xFFF9C6D4.toInt(), 0xFFFFF0F3.toInt()))
            val clouds = fillPaint(0xFAFFFFFF.toInt())
            val heart = fillPaint(0xFFFF758F.toInt())
            val star = fillPaint(0xFFF4C095.toInt())
            forEachTile(w, h, u * 0.98f) { r, c, cx, cy ->
                when ((r + c) % 3) {
                    0 -> drawCloud(canvas, cx, cy, u * 0.29f, clouds)
                    // The heart tilts -10° on even rows and 10° on odd rows, so neighbouring rows
                    // lean opposite ways.
                    1 -> drawHeart(canvas, cx, cy, u * 0.19f, if (r % 2 == 0) -10f else 10f, heart)
                    else -> {
                        drawSparkle4(canvas, cx - u * 0.06f, cy, u * 0.16f, clouds)
                        drawSparkle4(canvas, cx + u * 0.16f, cy - u * 0.14f, u * 0.1f, star)
                    }
                }
            }
        }

        PatternTheme.BONE_YARD -> {
            // Dark panel + subtle skulls / crossbones
            drawLinearBg(canvas, w, h, intArrayOf(0xFF0B0B10.toInt(), 0xFF191722.toInt(), 0xFF0E0D14.toInt()))
            val bone = fillPaint(0xFFF2EDE2.toInt())
            val dim = fillPaint(0xFFD8D0C1.toInt())
            val holes = fillPaint(0xFF121018.toInt())
            // Its width scales with u, and strokePaint raises it to at least 1.2 px on small
            // canvases.
            val boneStroke = strokePaint(0xFF121018.toInt(), u * 0.032f)
            forEachTile(w, h, u * 0.98f) { r, c, cx, cy ->
                if ((r + c) % 2 == 0) {
                    // Even (r + c) parity gets a skull and odd parity gets crossbones, giving a
                    // checkerboard arrangement. The skull tilt alternates by row.
                    drawSkull(
                        canvas,
                        cx,
                        cy,
                        u * 0.27f,
                        if (r % 2 == 0) -10f else 10f,
                        bone,
                        holes,
                        boneStroke,
                    )
                } else {
                    drawCrossbones(canvas, cx, cy, u * 0.26f, dim)
                }
            }
        }

        PatternTheme.COBWEB_LACE -> {
            drawLinearBg(canvas, w, h, intArrayOf(0xFF090510.toInt(), 0xFF1D0E2E.toInt(), 0xFF0E0718.toInt()))
            // These web strands are stroked, not filled, so their line width scales with u.
            val lace = strokePaint(0xBBD8C8EE.toInt(), u * 0.028f)
            val dust = fillPaint(0xFFC77DFF.toInt())
            // The step is a little wider than in most themes because each web has radius 0.38u.
            forEachTile(w, h, u * 1.05f) { r, c, cx, cy ->
                if ((r + c) % 2 == 0) drawSpiderweb(canvas, cx, cy, u * 0.38f, lace)
                else drawSparkle4(canvas, cx, cy, u * 0.14f, dust)
            }
        }

        PatternTheme.GHOSTLY_MIST -> {
            drawLinearBg(canvas, w, h, intArrayOf(0xFF0B132B.toInt(), 0xFF1C2541.toInt(), 0xFF28385E.toInt(), 0xFF0F172A.toInt()))
            val ghost = fillPaint(0xEEF4F8FF.toInt())
            val eye = fillPaint(0xFF111936.toInt())
            val star = fillPaint(0x99A5F3FC.toInt())
            forEachTile(w, h, u * 0.96f) { r, c, cx, cy ->
                when ((r + c) % 2) {
                    // Ghosts fill the even-parity tiles and lean ±12° by row. Odd tiles get a
                    // sparkle with a dot.
                    0 -> drawGhost(canvas, cx, cy, u * 0.27f, if (r % 2 == 0) -12f else 12f, ghost, eye)
                    else -> {
                        drawSparkle4(canvas, cx - u * 0.08f, cy, u * 0.14f, star)
                        canvas.drawCircle(cx + u * 0.16f, cy - u * 0.14f, u * 0.045f, star)
                    }
                }
            }
        }

        PatternTheme.PUMPKIN_STRIPE -> {
            val bgColors = intArrayOf(0xFF141118.toInt(), 0xFFFF6D00.toInt(), 0xFFFFD166.toInt(), 0xFF7B2CBF.toInt())
            // The weights 0.36 + 0.32 + 0.08 + 0.24 sum to 1, so each band's width is its weight
            // times the 0.95u period. For example, the second band is 0.304u wide.
            drawDiagonalStripes(canvas, w, h, u * 0.95f, listOf(
                Pair(bgColors[0], 0.36f), Pair(bgColors[1], 0.32f), Pair(bgColors[2], 0.08f), Pair(bgColors[3], 0.24f)
            ))
        }

        PatternTheme.BEACH_VIBES -> {
            drawLinearBg(canvas, w, h, intArrayOf(0xFF005F8F.toInt(), 0xFF0096C7.toInt(), 0xFF48CAE4.toInt(), 0xFFF4D58D.toInt()))
            val wave = strokePaint(0xEEFFFFFF.toInt(), u * 0.055f)
            val sand = strokePaint(0xBBB8F2FF.toInt(), u * 0.04f)
            val star = fillPaint(0xFFFF7B54.toInt())
            val shell = fillPaint(0xFFFFD166.toInt())
            // Wave rows stand apart from the tile grid and are drawn before the motifs, so stars
            // and shells sit on top.
            val waveSpacing = u * 0.72f
            // One extra row keeps coverage past the bottom edge when h is not a multiple of the
            // spacing.
            val waveRows = ceil(h / waveSpacing).toInt() + 1
            for (row in 0 until waveRows) {
                val waveY = row * waveSpacing + waveSpacing * 0.5f
                val path = Path()
                val span = u * 0.78f
                val amp = u * 0.12f
                // Odd rows start half a wavelength to the left, so the crests of adjacent rows are
                // out of phase.
                var x = if (row % 2 == 0) 0f else -span * 0.5f
                path.moveTo(x, waveY)
                // Each pass adds one full wavelength: a rise to waveY - amp, then a dip to waveY +
                // amp. The loop runs until x passes w + span, so the line always runs off the
                // right edge.
                while (x < w + span) {
                    path.quadTo(x + span * 0.25f, waveY - amp, x + span * 0.5f, waveY)
                    path.quadTo(x + span * 0.75f, waveY + amp, x + span, waveY)
                    x += span
                }
                // Rows alternate between the thicker wave stroke and the thinner sand stroke.
                canvas.drawPath(path, if (row % 2 == 0) wave else sand)
            }
            // The coarser 1.35u grid keeps stars and shells sparse over the waves.
            forEachTile(w, h, u * 1.35f) { r, c, cx, cy ->
                if ((r + c) % 2 == 0) drawStar5(canvas, cx, cy, u * 0.21f, u * 0.1f, -90f, star)
                else canvas.drawCircle(cx, cy, u * 0.08f, shell)
            }
        }

        PatternTheme.TROPICAL_PALM -> {
            drawLinearBg(canvas, w, h, intArrayOf(0xFF052E2B.toInt(), 0xFF0A5C46.toInt(), 0xFF138A63.toInt(), 0xFF084C41.toInt()))
            val leaf = fillPaint(0xFF74E39A.toInt())
            val coral = fillPaint(0xFF48CAE4.toInt())
            val flower = fillPaint(0xFFFF6B6B.toInt())
            val dot = fillPaint(0xFFFFE66D.toInt())
            forEachTile(w, h, u * 1.0f) { r, c, cx, cy ->
                when ((c * 2 + r) % 3) {
                    0 -> drawPalmLeaf(canvas, cx, cy, u * 0.3f, -30f, leaf)
                    1 -> drawPalmLeaf(canvas, cx, cy, u * 0.26f, 35f, coral)
                    else -> drawFlower(canvas, cx, cy, u * 0.21f, flower, dot)
                }
            }
        }

        PatternTheme.CAMPING_NIGHT -> {
            drawLinearBg(canvas, w, h, intArrayOf(0xFF07131D.toInt(), 0xFF0E241B.toInt(), 0xFF193829.toInt(), 0xFF0A1922.toInt()))
            val treeDark = fillPaint(0xFF2D6A4F.toInt())
            val tree = fillPaint(0xFF52B788.toInt())
            val trunk = fillPaint(0xFF6C462F.toInt())
            val tent = fillPaint(0xFFE9C46A.toInt())
            val tentDark = fillPaint(0xFF102019.toInt())
            val fire = fillPaint(0xFFFF7B00.toInt())
            val spark = fillPaint(0xFFFFF3B0.toInt())
            forEachTile(w, h, u * 1.0f) { r, c, cx, cy ->
                when ((r * 3 + c) % 4) {
                    0 -> drawPineTree(canvas, cx, cy, u * 0.3f, tree, trunk)
                    1 -> drawTent(canvas, cx, cy, u * 0.27f, tent, tentDark, fire)
                    2 -> drawPineTree(canvas, cx, cy, u * 0.25f, treeDark, trunk)
                    else -> {
                        drawSparkle4(canvas, cx - u * 0.1f, cy - u * 0.08f, u * 0.13f, spark)
                        canvas.drawCircle(cx + u * 0.16f, cy + u * 0.14f, u * 0.045f, fire)
                    }
                }
            }
        }

        PatternTheme.CELESTIAL -> {
            drawLinearBg(canvas, w, h, intArrayOf(0xFF06091E.toInt(), 0xFF111945.toInt(), 0xFF1E2761.toInt(), 0xFF080D2A.toInt()))
            val star = fillPaint(0xFFFFD670.toInt())
            val ringStroke = strokePaint(0xFFE9C46A.toInt(), u * 0.036f)
            val moon = fillPaint(0xFFA9D6E5.toInt())
            forEachTile(w, h, u * 0.98f) { r, c, cx, cy ->
                when ((r * 2 + c) % 3) {
                    0 -> {
                        // The planet body uses the paint named moon, and the ring uses the stroke.
                        drawPlanet(canvas, cx, cy, u * 0.28f, moon, ringStroke)
                    }
                    1 -> drawCrescentMoon(canvas, cx, cy, u * 0.21f, -30f, star)
                    else -> {
                        drawSparkle4(canvas, cx, cy, u * 0.17f, star)
                        canvas.drawCircle(cx + u * 0.2f, cy - u * 0.16f, u * 0.04f, moon)
                    }
                }
            }
        }

        PatternTheme.WILDFLOWER -> {
            drawLinearBg(canvas, w, h, intArrayOf(0xFF1E2D1B.toInt(), 0xFF2F4831.toInt(), 0xFF3E5C3E.toInt(), 0xFF243823.toInt()))
            val bright = fillPaint(0xFFFFFBF2.toInt())
            val warm = fillPaint(0xFFFFD6E0.toInt())
            val center = fillPaint(0xFFF4B942.toInt())
            val leaf = fillPaint(0xFF84A98C.toInt())
            forEachTile(w, h, u * 0.95f) { r, c, cx, cy ->
                when ((c * 2 + r) % 3) {
                    // The two flower cases differ in petal size and petal paint. Both share the
                    // same centre paint.
                    0 -> drawFlower(canvas, cx, cy, u * 0.24f, bright, center)
                    1 -> drawFlower(canvas, cx, cy, u * 0.19f, warm, center)
                    else -> {
                        // The leaf oval is drawn in tile-local coordinates and rotated ±35° by
                        // row. Restore keeps the translate and rotate from leaking into later
                        // tiles.
                        canvas.save()
                        canvas.translate(cx, cy)
                        canvas.rotate(if (r % 2 == 0) 35f else -35f)
                        canvas.drawOval(RectF(-u * 0.18f, -u * 0.08f, u * 0.18f, u * 0.08f), leaf)
                        canvas.restore()
                    }
                }
            }
        }

        PatternTheme.BIRTHDAY -> {
            drawLinearBg(canvas, w, h, intArrayOf(0xFFFFFDF7.toInt(), 0xFFFFF6E8.toInt(), 0xFFFFF9F2.toInt()))
            val c0 = fillPaint(0xFFFF595E.toInt())
            val c1 = fillPaint(0xFFFFCA3A.toInt())
            val c2 = fillPaint(0xFF2EC4B6.toInt())
            val c3 = fillPaint(0xFF3A86FF.toInt())
            val c4 = fillPaint(0xFFFF70A6.toInt())
            val c5 = fillPaint(0xFF8AC926.toInt())
            // A dense 0.68u step suits small confetti pieces.
            forEachTile(w, h, u * 0.68f) { r, c, cx, cy ->
                val paint = when ((r * 5 + c * 3) % 6) {
                    0 -> c0
                    1 -> c1
                    2 -> c2
                    3 -> c3
                    4 -> c4
                    else -> c5
                }
                // One tile in four, where (r + c) % 4 is 0, gets a sparkle. The rest get rotated
                // confetti strips.
                when ((r + c) % 4) {
                    0 -> drawSparkle4(canvas, cx, cy, u * 0.12f, paint)
                    else -> {
                        canvas.save()
                        canvas.translate(cx, cy)
                        // This is a repeatable pseudo-random angle from 0 to 179°. For example, r
                        // = 1 and c = 2 give (47 + 146) % 180 = 13°.
                        canvas.rotate(((r * 47 + c * 73) % 180).toFloat())
                        canvas.drawRoundRect(RectF(-u * 0.15f, -u * 0.048f, u * 0.15f, u * 0.048f), u * 0.05f, u * 0.05f, paint)
                        canvas.restore()
                    }
                }
            }
        }

        PatternTheme.PET_PAWS -> {
            drawLinearBg(canvas, w, h, intArrayOf(0xFF2D1E18.toInt(), 0xFF432D24.toInt(), 0xFF36241C.toInt()))
            val paw = fillPaint(0xFFEADBC8.toInt())
            val darkPaw = fillPaint(0xFFC8A987.toInt())
            // The same parity picks both the tilt (-18° or 18°) and the paint, so each paw colour
            // always leans the same way.
            forEachTile(w, h, u * 0.96f) { r, c, cx, cy ->
                drawPawPrint(canvas, cx, cy, u * 0.24f, if ((r + c) % 2 == 0) -18f else 18f, if ((r + c) % 2 == 0) paw else darkPaw)
            }
        }

        PatternTheme.CHECKERBOARD -> {
            // Cells are 0.56u squares laid on a plain grid, not forEachTile. The extra row and
            // column cover the partial cells at the right and bottom edges.
            val cell = u * 0.56f
            val black = fillPaint(0xFF1A191E.toInt())
            val white = fillPaint(0xFFF3EFE6.toInt())
            val rows = ceil(h / cell).toInt() + 1
            val cols = ceil(w / cell).toInt() + 1
            for (r in 0 until rows) {
                val top = r * cell
                for (c in 0 until cols) {
                    val left = c * cell
                    // Each rect is 0.6 px too large, so neighbouring cells overlap and no hairline
                    // gap shows between antialiased edges. Even (r + c) parity gets the dark
                    // paint.
                    canvas.drawRect(left, top, left + cell + 0.6f, top + cell + 0.6f, if ((r + c) % 2 == 0) black else white)
                }
            }
        }

        PatternTheme.CANDY_CANE -> {
            // These weights also sum to 1, so the red band is 0.3 × 0.95u ≈ 0.285u wide per
            // period.
            drawDiagonalStripes(canvas, w, h, u * 0.95f, listOf(
                Pair(0xFFFFFDF9.toInt(), 0.36f),
                Pair(0xFFD90429.toInt(), 0.3f),
                Pair(0xFFFFFDF9.toInt(), 0.1f),
                Pair(0xFF1B7A43.toInt(), 0.1f),
                Pair(0xFFFFFDF9.toInt(), 0.08f),
                Pair(0xFFD90429.toInt(), 0.06f),
            ))
        }

        PatternTheme.SNOWY_PINE -> {
            drawLinearBg(canvas, w, h, intArrayOf(0xFF092618.toInt(), 0xFF164A30.toInt(), 0xFF0D3521.toInt()))
            val snow = strokePaint(0xFFF2F8FF.toInt(), u * 0.045f)
            val star = fillPaint(0xFFFFD54F.toInt())
            val red = fillPaint(0xFFE53935.toInt())
            val dark = fillPaint(0xFF2E8B57.toInt())
            val shine = fillPaint(0xCCF2F8FF.toInt())
            forEachTile(w, h, u) { r, c, cx, cy ->
                when ((r * 3 + c) and 3) {
                    0 -> drawSnowflake(canvas, cx, cy, u * 0.27f, snow)
                    1 -> drawSparkle4(canvas, cx, cy, u * 0.18f, star)
                    2 -> drawHollyBerries(canvas, cx, cy, u * 0.16f, red, dark)
                    else -> {
                        canvas.drawCircle(cx - u * 0.12f, cy - u * 0.1f, u * 0.055f, shine)
                        drawSparkle4(canvas, cx + u * 0.14f, cy + u * 0.12f, u * 0.13f, star)
                    }
                }
            }
        }

        PatternTheme.WINTER_FROST -> {
            drawLinearBg(canvas, w, h, intArrayOf(0xFF0A2240.toInt(), 0xFF1B5288.toInt(), 0xFF4392C9.toInt(), 0xFF164270.toInt()))
            val snow = strokePaint(0xFFF5FBFF.toInt(), u * 0.045f)
            val frost = strokePaint(0xFFB3E5FC.toInt(), u * 0.038f)
            val coolStar = fillPaint(0xDDE1F5FE.toInt())
            forEachTile(w, h, u * 0.95f) { r, c, cx, cy ->
                if ((r + c) % 2 == 0) drawSnowflake(canvas, cx, cy, u * 0.29f, snow)
                else {
                    drawSnowflake(canvas, cx, cy, u * 0.19f, frost)
                    canvas.drawCircle(cx + u * 0.24f, cy - u * 0.22f, u * 0.045f, coolStar)
                }
            }
        }

        PatternTheme.HARVEST_PLAID -> {
            // drawColor fills the whole clip, not only the w x h rectangle.
            canvas.drawColor(0xFF36150E.toInt())
            // The repeat is 1.15u. Within each repeat, bands cover 0–0.34, 0.5–0.72 and 0.78–0.88
            // of it, with lines at 0.17 and 0.61.
            val ru = u * 1.15f
            val paintA = fillPaint(0x88E06D1B.toInt())
            val paintB = fillPaint(0x889E2A2B.toInt())
            val paintR = fillPaint(0x66588157)
            // Both strokes take a floor here first. The thinner one still ends at least 1.2 px
            // wide because of strokePaint's own floor.
            val stroke = strokePaint(0xCCF4C95D.toInt(), maxOf(1.5f, u * 0.035f))
            val strokeThin = strokePaint(0x99FFF3B0.toInt(), maxOf(1f, u * 0.022f))
            // The vertical pass draws first. The horizontal pass then paints over it with the same
            // partly transparent paints, so crossings build up stronger colour.
            run {
                var x = 0f
                // The loop continues while x < w + ru, so the last repeat runs past the right
                // edge.
                while (x < w + ru) {
                    canvas.drawRect(x, 0f, x + ru * 0.34f, h, paintA)
                    canvas.drawRect(x + ru * 0.5f, 0f, x + ru * 0.72f, h, paintB)
                    canvas.drawRect(x + ru * 0.78f, 0f, x + ru * 0.88f, h, paintR)
                    canvas.drawLine(x + ru * 0.17f, 0f, x + ru * 0.17f, h, stroke)
                    canvas.drawLine(x + ru * 0.61f, 0f, x + ru * 0.61f, h, strokeThin)
                    x += ru
                }
            }
            run {
                var y = 0f
                // Same band layout as the vertical pass, applied along y.
                while (y < h + ru) {
                    canvas.drawRect(0f, y, w, y + ru * 0.34f, paintA)
                    canvas.drawRect(0f, y + ru * 0.5f, w, y + ru * 0.72f, paintB)
                    canvas.drawRect(0f, y + ru * 0.78f, w, y + ru * 0.88f, paintR)
                    canvas.drawLine(0f, y + ru * 0.17f, w, y + ru * 0.17f, stroke)
                    canvas.drawLine(0f, y + ru * 0.61f, w, y + ru * 0.61f, strokeThin)
                    y += ru
                }
            }
        }

        PatternTheme.NEW_YEARS_GLAM -> {
            drawLinearBg(canvas, w, h, intArrayOf(0xFF09090F.toInt(), 0xFF191726.toInt(), 0xFF0D0C14.toInt()))
            val g1 = fillPaint(0xFFFFD700.toInt())
            val g2 = fillPaint(0xFFF7E7CE.toInt())
            val g3 = fillPaint(0xFFE8A598.toInt())
            forEachTile(w, h, u * 0.9f) { r, c, cx, cy ->
                when ((r * 5 + c * 3) % 4) {
                    0 -> drawSparkle4(canvas, cx, cy, u * 0.26f, g1)
                    1 -> {
                        canvas.save()
                        canvas.translate(cx, cy)
                        // The angle is deterministic from r and c and stays from 0 to 179°, like
                        // the confetti in BIRTHDAY.
                        canvas.rotate(((r * 37 + c * 53) % 180).toFloat())
                        canvas.drawRoundRect(RectF(-u * 0.16f, -u * 0.055f, u * 0.16f, u * 0.055f), u * 0.03f, u * 0.03f, g2)
                        canvas.restore()
                    }
                    2 -> drawSparkle4(canvas, cx, cy, u * 0.18f, g3)
                    else -> {
                        canvas.drawCircle(cx - u * 0.1f, cy, u * 0.07f, g1)
                        canvas.drawCircle(cx + u * 0.15f, cy + u * 0.12f, u * 0.045f, g2)
                    }
                }
            }
        }

        PatternTheme.SWEETHEART -> {
            drawLinearBg(canvas, w, h, intArrayOf(0xFF590D22.toInt(), 0xFFA4133C.toInt(), 0xFFFF4D6D.toInt(), 0xFFFF8FA3.toInt()))
            val h1 = fillPaint(0xFFFFF0F3.toInt())
            val h2 = fillPaint(0xFFFFB3C1.toInt())
            val h3 = fillPaint(0xFFFFCCD5.toInt())
            forEachTile(w, h, u * 0.92f) { r, c, cx, cy ->
                val even = (r + c) % 2 == 0
                val tilt = if (even) -14f else 14f
                val paint = when ((c * 2 + r) % 3) {
                    0 -> h1
                    1 -> h2
                    else -> h3
                }
                drawHeart(canvas, cx, cy, u * (if (even) 0.24f else 0.17f), tilt, paint)
            }
        }

        PatternTheme.LUCKY_CLOVER -> {
            drawLinearBg(canvas, w, h, intArrayOf(0xFF06371B.toInt(), 0xFF116936.toInt(), 0xFF1E8449.toInt(), 0xFF0A4824.toInt()))
            val clover = fillPaint(0xFF82E0AA.toInt())
            val darkClover = fillPaint(0xFFABEBC6.toInt())
            val gold = fillPaint(0xFFFFD54F.toInt())
            forEachTile(w, h, u * 0.95f) { r, c, cx, cy ->
                if ((r + c) % 2 == 0) drawShamrock(canvas, cx, cy, u * 0.24f, 15f, if (r % 2 == 0) clover else darkClover)
                else {
                    drawSparkle4(canvas, cx, cy, u * 0.15f, gold)
                    canvas.drawCircle(cx + u * 0.2f, cy - u * 0.18f, u * 0.055f, gold)
                }
            }
        }

        PatternTheme.EASTER_PASTEL -> {
            val egg = intArrayOf(0xFFFFD6E0.toInt(), 0xFFFFF3B0.toInt(), 0xFFC8F7DC.toInt(), 0xFFC4ECFF.toInt(), 0xFFE5D4FF.toInt())
            // Horizontal stripes are 0.82u tall and cycle through the five egg colours. For
            // example, stripe 5 reuses egg[0].
            val stripH = u * 0.82f
            val rows = ceil(h / stripH).toInt() + 1
            // One Paint is reused for all stripes, and only its colour changes per stripe.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val dotPaint = fillPaint(0xEEFFFFFF.toInt())
            val zigPaint = strokePaint(0xCCFFFFFF.toInt(), u * 0.045f)
            for (i in 0 until rows) {
                val top = i * stripH
                paint.color = egg[i % egg.size]
                // Each stripe extends 1 px into the next, so no seam shows between stripes.
                canvas.drawRect(0f, top, w, top + stripH + 1f, paint)
                val midY = top + stripH * 0.5f
                if (i % 2 == 0) {
                    val step = u * 0.55f
                    // The dot start shifts by 0, 0.15u or 0.3u depending on i % 3, so the dots do
                    // not line up in columns from stripe to stripe.
                    var x = (i % 3) * u * 0.15f
                    while (x < w + step) {
                        canvas.drawCircle(x, midY, u * 0.11f, dotPaint)
                        x += step
                    }
                } else {
                    val path = Path()
                    val step = u * 0.36f
                    val amp = u * 0.11f
                    var x = 0f
                    var dir = 1
                    path.moveTo(x, midY)
                    // Each step goes to a peak at half-step, then back to midY. For example, with
                    // u = 66.7, peaks sit 0.11u ≈ 7.3 px above or below the stripe centre.
                    while (x < w + step) {
                        path.lineTo(x + step * 0.5f, if (dir == 1) midY - amp else midY + amp)
                        x += step
                        path.lineTo(x, midY)
                        // xor 1 toggles dir between 1 and 0, alternating upward and downward
                        // peaks.
                        dir = dir xor 1
                    }
                    canvas.drawPath(path, zigPaint)
                }
            }
        }

        PatternTheme.STAR_SPANGLED -> {
            drawLinearBg(canvas, w, h, intArrayOf(0xFF0A2463.toInt(), 0xFF1E3F8F.toInt(), 0xFF9E1B32.toInt(), 0xFF0A2463.toInt()))
            val star = fillPaint(0xFFF8F9FA.toInt())
            val red = fillPaint(0xFFFF4D5E.toInt())
            val gold = fillPaint(0xFFFFD166.toInt())
            forEachTile(w, h, u * 0.9f) { r, c, cx, cy ->
                when ((c * 2 + r) % 3) {
                    // With startDeg -90 the first outer point lies straight above the centre,
                    // because canvas y grows downward. The red star below, at -72°, is turned 18°
                    // from upright.
                    0 -> drawStar5(canvas, cx, cy, u * 0.25f, u * 0.105f, -90f, star)
                    1 -> drawStar5(canvas, cx, cy, u * 0.19f, u * 0.08f, -72f, red)
                    else -> drawSparkle4(canvas, cx, cy, u * 0.15f, gold)
                }
            }
        }
    }
}

// --- Background helpers ----------------------------------------------------

private fun fillPaint(color: Int): Paint =
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Anti-aliased solid fill. A new Paint object is returned on every call.
        style = Paint.Style.FILL
        this.color = color
    }

private fun strokePaint(color: Int, width: Float): Paint =
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        // The 1.2 px floor keeps strokes visible when u is tiny. Round caps and joins soften line
        // ends and zigzag corners.
        strokeWidth = width.coerceAtLeast(1.2f)
        this.color = color
    }

private fun drawLinearBg(canvas: Canvas, w: Float, h: Float, colors: IntArray) {
    // Stops are spaced evenly: four colours give 0, 1/3, 2/3 and 1. Every caller here passes three
    // or four colours.
    val positions = FloatArray(colors.size) { i -> i / (colors.size - 1).toFloat() }
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The gradient runs corner to corner. CLAMP holds the end colours beyond the gradient
        // line.
        shader = LinearGradient(0f, 0f, w, h, colors, positions, Shader.TileMode.CLAMP)
    }
    canvas.drawRect(0f, 0f, w, h, paint)
}

private fun drawDiagonalStripes(
    canvas: Canvas,
    w: Float,
    h: Float,
    period: Float,
    bands: List<Pair<Int, Float>>,
) {
    // The canvas diagonal bounds the distance from the centre to any corner. Stripes drawn from
    // -diag to diag in both rotated axes therefore cover the whole canvas after the 45° turn.
    val diag = hypot(w.toDouble(), h.toDouble()).toFloat()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    canvas.save()
    // Rotating about the centre, not the origin, keeps the stripe field centred so that no corner
    // is left unpainted.
    canvas.translate(w * 0.5f, h * 0.5f)
    canvas.rotate(-45f)
    val start = -diag
    val end = diag
    // The weights are normalised so that any positive total works. The 0.01 floor avoids dividing
    // by zero when the weights sum to 0.
    val totalW = bands.sumOf { it.second.toDouble() }.toFloat().coerceAtLeast(0.01f)
    var x = start
    while (x < end) {
        var acc = x
        for ((color, weight) in bands) {
            // For example, with weights summing to 1, a period of 63.3 px and a weight of 0.36,
            // the segment is about 22.8 px wide.
            val segW = (weight / totalW) * period
            paint.color = color
            // The extra 0.8 px overlaps the next band and hides antialiased seams between bands.
            canvas.drawRect(acc, start, acc + segW + 0.8f, end, paint)
            acc += segW
        }
        x += period
    }
    // Restore undoes the centre translate and the rotation before the caller continues.
    canvas.restore()
}

// Staggered grid: tile x comes from the column slot, while the column index handed
// to the block is one past that slot.
private inline fun forEachTile(
    w: Float,
    h: Float,
    step: Float,
    block: (row: Int, col: Int, cx: Float, cy: Float) -> Unit,
) {
    // Rows are 0.86 of a step apart, closer than columns, which gives a honeycomb-like stagger.
    val spaceY = step * 0.86f
    val rows = ceil(h / spaceY).toInt() + 1
    val cols = ceil(w / step).toInt() + 1
    for (row in 0 until rows) {
        // Even rows shift by 0.35 step and odd rows by 0.85 step, so alternate rows are offset by
        // half a step.
        val off = if (row % 2 == 0) step * 0.35f else step * 0.85f
        val cy = row * spaceY + spaceY * 0.42f
        // Starting at col = -1 places one tile left of the edge, so partial motifs still cover the
        // left border. Passing col + 1 keeps indices at 0 or above, which keeps callers' modulo
        // results non-negative. For example, with step 60 on an even row, the tiles get x = -39,
        // 21, 81 and indices 0, 1, 2.
        for (col in -1 until cols) block(row, col + 1, col * step + off, cy)
    }
}

// --- Glyph motifs (shared) -------------------------------------------------

private fun drawSkull(
    canvas: Canvas,
    cx: Float,
    cy: Float,
    r: Float,
    rotDeg: Float,
    bonePaint: Paint,
    socketPaint: Paint,
    teethStroke: Paint,
) {
    // The skull is drawn in local coordinates with y downward. The cranium circle sits above the
    // origin, and the jaw round-rect sits below it.
    canvas.save()
    canvas.translate(cx, cy)
    canvas.rotate(rotDeg)
    canvas.drawCircle(0f, -r * 0.16f, r * 0.72f, bonePaint)
    canvas.drawRoundRect(RectF(-r * 0.42f, r * 0.12f, r * 0.42f, r * 0.74f), r * 0.16f, r * 0.16f, bonePaint)
    // The sockets and nose are painted after the bone, so they sit on top of it.
    canvas.drawCircle(-r * 0.26f, -r * 0.1f, r * 0.18f, socketPaint)
    canvas.drawCircle(r * 0.26f, -r * 0.1f, r * 0.18f, socketPaint)
    val nose = Path().apply {
        moveTo(0f, r * 0.08f)
        lineTo(-r * 0.11f, r * 0.3f)
        lineTo(r * 0.11f, r * 0.3f)
        close()
    }
    canvas.drawPath(nose, socketPaint)
    // Three teeth lines at x = -0.2r, 0 and 0.2r are stroked from 0.46r to 0.72r, inside the jaw.
    for (t in floatArrayOf(-0.2f, 0f, 0.2f)) {
        canvas.drawLine(r * t, r * 0.46f, r * t, r * 0.72f, teethStroke)
    }
    canvas.restore()
}

private fun drawCrossbones(canvas: Canvas, cx: Float, cy: Float, r: Float, bonePaint: Paint) {
    val len = r * 0.8f
    val thick = r * 0.13f
    val knob = r * 0.19f
    // Two bones cross at ±36°. Each bone has its own save and restore, so the second rotation does
    // not stack on the first.
    for (angle in floatArrayOf(-36f, 36f)) {
        canvas.save()
        canvas.translate(cx, cy)
        canvas.rotate(angle)
        canvas.drawRect(-len, -thick, len, thick, bonePaint)
        // Each end gets two knobs placed 1.3 times the shaft half-thickness above and below it,
        // forming the knuckle ends.
        canvas.drawCircle(-len, -thick * 1.3f, knob, bonePaint)
        canvas.drawCircle(-len, thick * 1.3f, knob, bonePaint)
        canvas.drawCircle(len, -thick * 1.3f, knob, bonePaint)
        canvas.drawCircle(len, thick * 1.3f, knob, bonePaint)
        canvas.restore()
    }
}

private fun drawSpiderweb(canvas: Canvas, cx: Float, cy: Float, r: Float, webStroke: Paint) {
    // Eight spokes, one every 45°.
    val spokes = 8
    for (s in 0 until spokes) {
        val a = (360.0 / spokes * s) * PI / 180.0
        canvas.drawLine(cx, cy, cx + cos(a).toFloat() * r, cy + sin(a).toFloat() * r, webStroke)
    }
    // There are two rings, at 48% and 86% of r.
    for (lvl in floatArrayOf(0.48f, 0.86f)) {
        val rr = r * lvl
        val ring = Path()
        for (k in 0 until spokes) {
            val ang = (360.0 / spokes * k) * PI / 180.0
            val next = (360.0 / spokes * (k + 1)) * PI / 180.0
            val mid = (ang + next) * 0.5
            val nx = cx + cos(ang).toFloat() * rr
            val ny = cy + sin(ang).toFloat() * rr
            val ex = cx + cos(next).toFloat() * rr
            val ey = cy + sin(next).toFloat() * rr
            // Threads sag toward the center between spokes
            val sx = cx + cos(mid).toFloat() * rr * 0.74f
            val sy = cy + sin(mid).toFloat() * rr * 0.74f
            // moveTo runs only for the first spoke. Each curve ends at the next spoke, the final
            // one returning to 360°, which is the start point, and close seals the ring.
            if (k == 0) ring.moveTo(nx, ny)
            ring.quadTo(sx, sy, ex, ey)
        }
        ring.close()
        canvas.drawPath(ring, webStroke)
    }
}

private fun drawGhost(
    canvas: Canvas,
    cx: Float,
    cy: Float,
    r: Float,
    rotDeg: Float,
    ghostPaint: Paint,
    eyePaint: Paint,
) {
    canvas.save()
    canvas.translate(cx, cy)
    canvas.rotate(rotDeg)
    val bodyW = r * 0.62f
    val top = -r * 0.8f
    val hem = r * 0.66f
    val body = Path().apply {
        // The arc covers a 2·bodyW square from 180° sweeping 180°, which traces the rounded top
        // from the left side over to the right. forceMoveTo starts the contour at the arc's left
        // end.
        arcTo(RectF(-bodyW, top, bodyW, top + bodyW * 2f), 180f, 180f, true)
        lineTo(bodyW, hem)
        // The hem is split into three scallops, each two-thirds of bodyW wide. The outer two rise
        // to peak, above the hem, and the middle one dips 0.16r below it.
        val scallop = bodyW * 2f / 3f
        val half = scallop * 0.5f
        val peak = hem - r * 0.24f
        quadTo(bodyW - half, peak, bodyW - scallop, hem)
        quadTo(0f, hem + r * 0.16f, -bodyW + scallop, hem)
        quadTo(-bodyW + half, peak, -bodyW, hem)
        // close draws the straight left side back up to the start of the arc.
        close()
    }
    canvas.drawPath(body, ghostPaint)
    canvas.drawOval(RectF(-r * 0.3f, -r * 0.32f, -r * 0.11f, -r * 0.06f), eyePaint)
    canvas.drawOval(RectF(r * 0.11f, -r * 0.32f, r * 0.3f, -r * 0.06f), eyePaint)
    canvas.restore()
}

private fun drawCloud(canvas: Canvas, cx: Float, cy: Float, r: Float, paint: Paint) {
    // The cloud is drawn in absolute coordinates with no canvas transform. A rounded base is
    // overlapped by three circles of different sizes to form the puffs.
    canvas.drawRoundRect(RectF(cx - r * 0.84f, cy - r * 0.06f, cx + r * 0.84f, cy + r * 0.42f), r * 0.24f, r * 0.24f, paint)
    canvas.drawCircle(cx - r * 0.38f, cy - r * 0.06f, r * 0.34f, paint)
    canvas.drawCircle(cx + r * 0.04f, cy - r * 0.22f, r * 0.44f, paint)
    canvas.drawCircle(cx + r * 0.46f, cy - r * 0.02f, r * 0.30f, paint)
}

private fun drawPalmLeaf(canvas: Canvas, cx: Float, cy: Float, r: Float, rotDeg: Float, paint: Paint) {
    canvas.save()
    canvas.translate(cx, cy)
    canvas.rotate(rotDeg)
    // The stem gets its own stroke paint in the leaf's colour. Its width is 0.12r, or the 1.2 px
    // floor if that is larger.
    canvas.drawLine(0f, r * 0.85f, 0f, -r * 0.85f, strokePaint(paint.color, r * 0.12f))
    // Five blade pairs sit at y from -0.6r to 0.6r. Blade length shrinks away from the middle:
    // 0.78r at the centre and 0.54r at the ends.
    for (blade in intArrayOf(-2, -1, 0, 1, 2)) {
        val y = blade * r * 0.3f
        val len = (0.78f - abs(blade) * 0.12f) * r
        // side = -1 and 1 mirror each blade to the left and right of the stem.
        for (side in intArrayOf(-1, 1)) {
            val path = Path().apply {
                moveTo(0f, y)
                quadTo(side * len * 0.6f, y - r * 0.26f, side * len, y - r * 0.12f)
                quadTo(side * len * 0.5f, y + r * 0.06f, 0f, y + r * 0.08f)
                close()
            }
            canvas.drawPath(path, paint)
        }
    }
    canvas.restore()
}

private fun drawPineTree(canvas: Canvas, cx: Float, cy: Float, r: Float, foliagePaint: Paint, trunkPaint: Paint) {
    // The trunk is drawn first so that the lowest tier overlaps its top.
    canvas.drawRect(cx - r * 0.14f, cy + r * 0.46f, cx + r * 0.14f, cy + r * 0.84f, trunkPaint)
    // (apex y, base y, half base width) per tier, in units of r
    val layers = arrayOf(
        Triple(-0.88f, -0.14f, 0.48f),
        Triple(-0.44f, 0.24f, 0.68f),
        Triple(-0.04f, 0.56f, 0.86f),
    )
    // Each tier's base lies below the next tier's apex (for example, -0.14 against -0.44), so the
    // triangles overlap into one continuous silhouette.
    for ((top, base, half) in layers) {
        val path = Path().apply {
            moveTo(cx, cy + top * r)
            lineTo(cx - half * r, cy + base * r)
            lineTo(cx + half * r, cy + base * r)
            close()
        }
        canvas.drawPath(path, foliagePaint)
    }
}

private fun drawTent(canvas: Canvas, cx: Float, cy: Float, r: Float, tentPaint: Paint, doorPaint: Paint, glowPaint: Paint) {
    val tent = Path().apply {
        moveTo(cx, cy - r * 0.68f)
        lineTo(cx - r * 0.88f, cy + r * 0.56f)
        lineTo(cx + r * 0.88f, cy + r * 0.56f)
        close()
    }
    canvas.drawPath(tent, tentPaint)
    // The opening shares the tent's base line and is painted over the body in the door paint.
    val opening = Path().apply {
        moveTo(cx, cy - r * 0.04f)
        lineTo(cx - r * 0.3f, cy + r * 0.56f)
        lineTo(cx + r * 0.3f, cy + r * 0.56f)
        close()
    }
    canvas.drawPath(opening, doorPaint)
    // The glow circle sits inside the opening, 0.4r below the centre.
    canvas.drawCircle(cx, cy + r * 0.4f, r * 0.11f, glowPaint)
}

private fun drawPlanet(canvas: Canvas, cx: Float, cy: Float, r: Float, planetPaint: Paint, ringStroke: Paint) {
    canvas.drawCircle(cx, cy, r * 0.5f, planetPaint)
    canvas.save()
    canvas.translate(cx, cy)
    canvas.rotate(-24f)
    // The ring is stroked after the body and spans 2.04r, wider than the 1r body diameter, so it
    // crosses in front of the planet.
    canvas.drawOval(RectF(-r * 1.02f, -r * 0.28f, r * 1.02f, r * 0.28f), ringStroke)
    canvas.restore()
}

private fun drawFlower(canvas: Canvas, cx: Float, cy: Float, r: Float, petalPaint: Paint, centerPaint: Paint) {
    for (i in 0 until 6) {
        canvas.save()
        canvas.translate(cx, cy)
        canvas.rotate(60f * i)
        // Each petal is an oval from 0.16r to 0.92r above the centre. It is rotated about the
        // centre in 60° steps.
        canvas.drawOval(RectF(-r * 0.24f, -r * 0.92f, r * 0.24f, -r * 0.16f), petalPaint)
        canvas.restore()
    }
    // The centre circle is drawn last, covering the inner ends of the petals.
    canvas.drawCircle(cx, cy, r * 0.28f, centerPaint)
}

private fun drawPawPrint(canvas: Canvas, cx: Float, cy: Float, r: Float, rotDeg: Float, paint: Paint) {
    canvas.save()
    canvas.translate(cx, cy)
    canvas.rotate(rotDeg)
    canvas.drawOval(RectF(-r * 0.48f, -r * 0.06f, r * 0.48f, r * 0.64f), paint)
    // (x, y, tilt) per toe
    val toes = arrayOf(
        Triple(-0.56f, -0.18f, -22f),
        Triple(-0.2f, -0.46f, -8f),
        Triple(0.2f, -0.46f, 8f),
        Triple(0.56f, -0.18f, 22f),
    )
    // Each toe gets a nested save and restore inside the outer one, so its own translate and tilt
    // are undone before the next toe.
    for ((px, py, tilt) in toes) {
        canvas.save()
        canvas.translate(px * r, py * r)
        canvas.rotate(tilt)
        canvas.drawOval(RectF(-r * 0.16f, -r * 0.24f, r * 0.16f, r * 0.24f), paint)
        canvas.restore()
    }
    canvas.restore()
}

private fun drawSnowflake(canvas: Canvas, cx: Float, cy: Float, r: Float, paint: Paint) {
    for (i in 0 until 6) {
        val a = (60.0 * i) * PI / 180.0
        val ex = cos(a).toFloat() * r
        val ey = sin(a).toFloat() * r
        canvas.drawLine(cx, cy, cx + ex, cy + ey, paint)
        // The side branches start at 56% along each arm and point ±45° off it, each 0.28r long.
        // Callers pass a stroke paint here.
        val mx = cx + ex * 0.56f
        val my = cy + ey * 0.56f
        val br = r * 0.28f
        canvas.drawLine(mx, my, mx + cos(a + PI / 4).toFloat() * br, my + sin(a + PI / 4).toFloat() * br, paint)
        canvas.drawLine(mx, my, mx + cos(a - PI / 4).toFloat() * br, my + sin(a - PI / 4).toFloat() * br, paint)
    }
}

private fun drawSparkle4(canvas: Canvas, cx: Float, cy: Float, r: Float, paint: Paint) {
    // Each curve uses the centre as its control point, which pulls the four edges inward into a
    // concave four-point star with tips at distance r.
    val path = Path().apply {
        moveTo(cx, cy - r)
        quadTo(cx, cy, cx + r, cy)
        quadTo(cx, cy, cx, cy + r)
        quadTo(cx, cy, cx - r, cy)
        quadTo(cx, cy, cx, cy - r)
        close()
    }
    canvas.drawPath(path, paint)
}

private fun drawStar5(
    canvas: Canvas,
    cx: Float,
    cy: Float,
    outerR: Float,
    innerR: Float,
    startDeg: Float,
    paint: Paint,
) {
    val path = Path()
    // Ten vertices alternate between outer and inner radius every 36°, with even k on the outer
    // radius. For example, k = 0 with startDeg -90 lands at (cx, cy - outerR).
    for (k in 0 until 10) {
        val rad = if (k % 2 == 0) outerR else innerR
        val ang = (k * 36f + startDeg) * (PI / 180.0)
        val px = cos(ang).toFloat() * rad + cx
        val py = sin(ang).toFloat() * rad + cy
        if (k == 0) path.moveTo(px, py) else path.lineTo(px, py)
    }
    path.close()
    canvas.drawPath(path, paint)
}

private fun drawHeart(canvas: Canvas, cx: Float, cy: Float, r: Float, rotDeg: Float, paint: Paint) {
    canvas.save()
    canvas.translate(cx, cy)
    canvas.rotate(rotDeg)
    val path = Path().apply {
        // The path starts at the bottom tip. It runs up the left lobe to the top notch at (0,
        // -0.32r), then down the right lobe, whose control points mirror the left.
        moveTo(0f, r * 0.82f)
        cubicTo(-r * 0.15f, r * 0.55f, -r * 1.05f, r * 0.15f, -r * 0.95f, -r * 0.32f)
        cubicTo(-r * 0.85f, -r * 0.78f, -r * 0.18f, -r * 0.82f, 0f, -r * 0.32f)
        cubicTo(r * 0.18f, -r * 0.82f, r * 0.85f, -r * 0.78f, r * 0.95f, -r * 0.32f)
        cubicTo(r * 1.05f, r * 0.15f, r * 0.15f, r * 0.55f, 0f, r * 0.82f)
        close()
    }
    canvas.drawPath(path, paint)
    canvas.restore()
}

private fun drawShamrock(canvas: Canvas, cx: Float, cy: Float, r: Float, rotDeg: Float, paint: Paint) {
    canvas.save()
    canvas.translate(cx, cy)
    canvas.rotate(rotDeg)
    val leafR = r * 0.54f
    // Four hearts are rotated 90° apart. Each has radius 0.54r and is centred 0.46r from the
    // middle. Each heart's tip lies 0.82 × 0.54r ≈ 0.44r below its own centre, so all four tips
    // meet near the origin.
    for (i in 0 until 4) {
        canvas.save()
        canvas.rotate(90f * i)
        // drawHeart saves and restores on its own, so its zero rotation leaves this loop's
        // rotation intact.
        drawHeart(canvas, 0f, -r * 0.46f, leafR, 0f, paint)
        canvas.restore()
    }
    // The stem is a curved stroke in the leaf colour, running from just below the centre out
    // toward the lower right.
    val stem = strokePaint(paint.color, r * 0.16f)
    val path = Path().apply {
        moveTo(0f, r * 0.1f)
        quadTo(r * 0.12f, r * 0.75f, r * 0.42f, r * 1.05f)
    }
    canvas.drawPath(path, stem)
    canvas.restore()
}

private fun drawCrescentMoon(canvas: Canvas, cx: Float, cy: Float, r: Float, rotDeg: Float, paint: Paint) {
    canvas.save()
    canvas.translate(cx, cy)
    canvas.rotate(rotDeg)
    val full = Path().apply { addCircle(0f, 0f, r, Path.Direction.CW) }
    val bite = Path().apply { addCircle(r * 0.4f, -r * 0.12f, r * 0.84f, Path.Direction.CW) }
    // DIFFERENCE removes the offset circle, centred at (0.4r, -0.12r) with radius 0.84r, from the
    // full disc. The remaining sliver on the opposite side forms the crescent before rotation.
    full.op(bite, Path.Op.DIFFERENCE)
    canvas.drawPath(full, paint)
    canvas.restore()
}

private fun drawBat(canvas: Canvas, cx: Float, cy: Float, r: Float, paint: Paint) {
    // One closed path, symmetric about cx and drawn in absolute coordinates. The ears peak at
    // (±0.16r, -0.42r), the wings reach ±r, and the lower wing edge is scalloped down to the body
    // point at 0.34r.
    canvas.drawPath(
        Path().apply {
            moveTo(cx, cy - r * 0.22f)
            lineTo(cx - r * 0.16f, cy - r * 0.42f)
            lineTo(cx - r * 0.24f, cy - r * 0.18f)
            quadTo(cx - r * 0.72f, cy - r * 0.55f, cx - r, cy + r * 0.05f)
            quadTo(cx - r * 0.65f, cy - r * 0.05f, cx - r * 0.48f, cy + r * 0.26f)
            quadTo(cx - r * 0.22f, cy + r * 0.05f, cx, cy + r * 0.34f)
            quadTo(cx + r * 0.22f, cy + r * 0.05f, cx + r * 0.48f, cy + r * 0.26f)
            quadTo(cx + r * 0.65f, cy - r * 0.05f, cx + r, cy + r * 0.05f)
            quadTo(cx + r * 0.72f, cy - r * 0.55f, cx + r * 0.24f, cy - r * 0.18f)
            lineTo(cx + r * 0.16f, cy - r * 0.42f)
            close()
        },
        paint,
    )
}

private fun drawHollyBerries(canvas: Canvas, cx: Float, cy: Float, r: Float, berryPaint: Paint, leafPaint: Paint) {
    // The two leaves are mirrored by side and each rotated 38° toward its side. Each is a
    // lens-shaped outline reaching 1.55r from the centre.
    for (side in intArrayOf(-1, 1)) {
        canvas.save()
        canvas.translate(cx, cy)
        canvas.rotate(38f * side)
        val leaf = Path().apply {
            moveTo(0f, 0f)
            quadTo(side * r * 0.9f, -r * 0.7f, side * r * 1.55f, 0f)
            quadTo(side * r * 0.9f, r * 0.7f, 0f, 0f)
            close()
        }
        canvas.drawPath(leaf, leafPaint)
        canvas.restore()
    }
    // The berries have radius 0.36r and sit in a triangle. They are drawn after the leaves so they
    // lie on top.
    val bdy = r * 0.36f
    canvas.drawCircle(cx - bdy * 0.85f, cy + bdy * 0.45f, bdy, berryPaint)
    canvas.drawCircle(cx + bdy * 0.85f, cy + bdy * 0.45f, bdy, berryPaint)
    canvas.drawCircle(cx, cy - bdy * 0.55f, bdy, berryPaint)
}
