package app.fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * The font resource fontRes (R.font.*) as a Typeface, or null when it cannot be loaded.
 */
fun loadFont(fontRes: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, fontRes)
