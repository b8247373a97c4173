/*
 * A zero-argument function that returns the LoadingState object on every call, never a new
 * instance.
 */
package app.metadata

import shared.LoadingState

class SingletonSupplier : Function0<LoadingState> {

    override fun invoke(): LoadingState {
        return LoadingState
    }
}
