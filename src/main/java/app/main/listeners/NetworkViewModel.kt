package app.main.listeners

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * MainActivity4's network state, which SearchFragment observes: enabled is meant to turn true when
 * the connection is back (AppUpdateCallback's connectivity branch, a class nothing constructs).
 */
class NetworkViewModel : ViewModel() {

    val enabled = MutableLiveData<Boolean>()
}
