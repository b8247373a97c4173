package app.main.listeners

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by MainActivity4 and its pages: SearchFragment observes listenerEvent and logs what is
 * posted to it (nothing in the app posts to it yet).
 */
class ListenersViewModel : ViewModel() {

    val listenerEvent = MutableLiveData<Any>()
}
