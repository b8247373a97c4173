package app.helpers

import android.view.View
import se.b0_2

// Type 0 forwards a clicked view; any other type maps the value and returns it as text.
class ClickOrMapLambda(private val type: Int, private val function: (Any) -> Any) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return when (type) {
            0 -> {
                // A non-View argument makes this cast throw, and the function's result is dropped.
                function(p1 as View)
                Unit
            }
            else -> function(p1 as b0_2).toString()
        }
    }
}
