package app.main.listeners

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by MainActivity4 and its pages: a page posts to listenerEvent and SearchFragment, which
 * observes it, logs it.
 */
class ListenersViewModel : ViewModel() {

    val listenerEvent = MutableLiveData<Any>()
}
