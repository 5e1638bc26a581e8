/*
 * Lays out one settings-style row from optional parts. A fixed 32 dp colored tile holds a 20 dp
 * white icon, then a label takes all remaining width, then the trailing parts follow in a fixed
 * order: text, custom content, icon. Any combination of the trailing parts may be given, and each
 * absent one adds nothing.
 */
package com.example.leofindit.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * A settings row: the icon on a rounded square of color, the text, then whichever of trailingText,
 * contentFunction and trailingIcon is given. The row is clickable only when onClick is given.
 */
@Composable
fun RoundedListItem(
    writing: String,
    imageVector: ImageVector,
    color: Color,
    onClick: (() -> Unit)? = null,
    trailingText: String? = null,
    contentFunction: (@Composable () -> Unit)? = null,
    trailingIcon: ImageVector? = null,
    iconModifier: Modifier = Modifier
) {
    // clickable comes before padding, so the padded area is part of the touch target and ripple.
    // Reversing the order would shrink the target to the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(32.dp).background(color, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center
        ) {
            Icon(imageVector = imageVector, contentDescription = null, modifier = Modifier.size(20.dp), tint = Color.White)
        }
        // weight(1f) pushes every trailing part to the end of the row.
        Text(text = writing, modifier = Modifier.weight(1f).padding(start = 12.dp))
        trailingText?.let { Text(text = it, color = Color.Gray) }
        contentFunction?.invoke()
        // iconModifier applies only to the trailing icon, never to the leading one in the tile.
        trailingIcon?.let { Icon(imageVector = it, contentDescription = null, modifier = iconModifier) }
    }
}
