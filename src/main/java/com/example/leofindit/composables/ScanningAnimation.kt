/*
 * Draws a square scanning indicator, with an optional gradient background, whose inner canvas
 * spins endlessly. An infinite transition produces an angle from 0 to 360 degrees that rotates the
 * canvas. The canvas paints a black-to-gold sweep-gradient disc, then three concentric circles
 * whose radii all scale from the size argument. Two previews render the same 250dp indicator with
 * and without the background.
 */
package com.example.leofindit.composables

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun ScanningAnimation(
    size: Float,
    withBackground: Boolean
) {

    // Infinite rotation animation from 0 to 360 degrees over 3 seconds
    val infiniteTransition = rememberInfiniteTransition()
    // Because rotation is read here during composition, the function recomposes on each animation
    // frame. Restart jumps from 360 back to 0, which looks seamless because both angles give the
    // same orientation.
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = LinearEasing), // 3 seconds per rotation
            repeatMode = RepeatMode.Restart
        ),
    )


    val colorPrimary = Color(0xFF000000)
    val colorSecondary = Color(0xFFECC06C)

    var modifier =  Modifier.background(
        brush = Brush.verticalGradient(
            colors = listOf(
                colorPrimary,
                colorSecondary
            )
        )
    )

    // When withBackground is false, the gradient modifier is replaced by an empty Modifier, so
    // then() below adds nothing and only the canvas is visible.
    when {
        !withBackground -> modifier = Modifier
        else -> modifier
    }

    // The canvas takes 80% of the box, so for size 250 a 25dp margin of background shows on each
    // side.
    Box(
        modifier = Modifier
            .size(size.dp)
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        Canvas(
            modifier = Modifier
                .size((size * 0.8f).dp)
                .rotate(rotation) // Apply the rotation
        ) {
            val sweepGradientBrush = Brush.sweepGradient(
                colors = listOf(
                    colorPrimary,
                    colorSecondary,
                )
            )

            // With no radius given, the disc fills the canvas: 100dp for size 250. Its sweep
            // gradient is the only paint that is not symmetric, so it is what makes the rotation
            // visible.
            drawCircle(
                brush = sweepGradientBrush, // Apply sweep gradient for contrast
            )

            // For size 250, the inner radius is 15dp, the gold disk radius 25dp, and the ring radius
            // 70dp with stroke 7.5dp.
            val innerCircleSize = (size * 0.15f * 0.8f).dp.toPx()
            val ringStroke = (size * 0.03f).dp.toPx()
            drawCircle(
                color = colorSecondary.copy(alpha = 0.4f), // Contrasting outer stroke
                radius = (size * 0.35f * 0.8f).dp.toPx(),
                style = Stroke(width = ringStroke)
            )

            // These sizes are diameters, which are halved when drawn.
            val outerCircleSize = innerCircleSize + (size * 0.1f * 0.8f).dp.toPx()
            drawCircle(
                color = colorSecondary, // Ring around the inner circle
                radius = outerCircleSize / 2
            )

            // This is drawn last so the dark centre covers the gold disk, leaving a 10dp-wide ring.
            drawCircle(
                color = colorPrimary, // Contrasting inner circle
                radius = innerCircleSize / 2
            )

        }
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreviewScanAnimation(
) {
    // Uses size 250, the case the radius figures above are worked out for.
    ScanningAnimation(
        withBackground = true,
        size = 250f
    )
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreviewScanAnimationNoBackground(
) {
    ScanningAnimation(
        withBackground = false,
        size = 250f
    )
}
