package app.main.listeners

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * MainActivity4's network state: enabled turns true when the connection is back
 * (AppUpdateCallback's connectivity branch).
 */
class NetworkViewModel : ViewModel() {

    val enabled = MutableLiveData<Boolean>()
}
