/*
 * Supplies one list row that opens the manufacturer's website by launching the given Intent from
 * the given Context.
 */
package com.example.leofindit.composables.trackerDetails

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import com.example.leofindit.R
import com.example.leofindit.composables.RoundedListItem

/**
 * Returns a column-scoped lambda for the caller to invoke. The click handler is remembered per
 * context and webIntent, so passing a new Intent instance rebuilds it.
 */
fun WebsiteLinkContent(
    context: Context,
    webIntent: Intent
): @Composable ColumnScope.() -> Unit = {
      RoundedListItem(
         writing = "Manufacture's Website",
         color = Color.Green,
         imageVector = ImageVector.vectorResource(id = R.drawable.outline_info_24),
         onClick = remember(context, webIntent) { { context.startActivity(webIntent) } },
         trailingIcon = ImageVector.vectorResource(id = R.drawable.baseline_link_24),
         // Tilt the link icon diagonally
         iconModifier = Modifier.rotate(-45f)
      )
}
