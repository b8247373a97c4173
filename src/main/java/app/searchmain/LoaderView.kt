package app.searchmain

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zennoto.rentalcars.R

/**
 * The results screen's search loader: a bar that fills with the search's progress while a band
 * sweeps along it. SearchMainActionHandler (mode 3) starts and stops the sweep through
 * loaderDrawable.animator; the screen sets the progress from the view model's retry timer.
 */
class LoaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    val loaderDrawable = LoaderDrawable(ContextCompat.getColor(context, R.color.dark_blue3))

    init {
        // As the background the drawable gets this view as its callback, so it can redraw itself.
        background = loaderDrawable
    }

    /** Fills the bar to progress of max. */
    fun setProgress(progress: Int, max: Int) {
        loaderDrawable.level = if (max <= 0) 0 else (10000L * progress.coerceIn(0, max) / max).toInt()
    }
}

/**
 * Draws the loader bar: a light track, the filled part (its level, 0-10000) and the sweeping band.
 */
class LoaderDrawable(color: Int) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

    private var sweep = 0f

    var animator: Animator? = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1200L
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            sweep = it.animatedValue as Float
            invalidateSelf()
        }
    }

    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        return true
    }

    override fun draw(canvas: Canvas) {
        val box = bounds
        val width = box.width().toFloat()
        paint.alpha = 60
        canvas.drawRect(box.left.toFloat(), box.top.toFloat(), box.right.toFloat(), box.bottom.toFloat(), paint)
        paint.alpha = 255
        canvas.drawRect(box.left.toFloat(), box.top.toFloat(), box.left + width * level / 10000f, box.bottom.toFloat(), paint)
        paint.alpha = 140
        val bandStart = box.left + width * sweep
        canvas.drawRect(bandStart, box.top.toFloat(), minOf(bandStart + width / 5, box.right.toFloat()), box.bottom.toFloat(), paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
