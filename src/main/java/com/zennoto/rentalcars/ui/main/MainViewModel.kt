package com.zennoto.rentalcars.ui.main

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.helpers.detectUserCountry
import app.prefs.PreferenceStore
import app.prefs.PreferencesStore
import com.zennoto.rentalcars.network.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class MainViewModel(
    val application: Application,
    repo: Repository,
    @JvmField val preferences: PreferenceStore
) : ViewModel() {

    private val _pendingStatus = MutableLiveData<Boolean>()
    val pendingStatus: LiveData<Boolean> = _pendingStatus

    /**
     * Whether the user registration is still being tried, shown by MainActivity4 through
     * pendingStatus. Set on the main thread; retryAddUser clears it when it gives up.
     */
    var isLoading: Boolean
        get() = _pendingStatus.value == true
        set(value) {
            _pendingStatus.value = value
        }

    private val job = Job()
    /**
     * Coroutines started here run on the IO dispatcher, and cancelling job stops all of them
     * together.
     */
    val scope = CoroutineScope(job + Dispatchers.IO)

    /**
     * True once the user is registered (AddUserCoroutine).
     */
    @JvmField val state = MutableLiveData<Boolean>()
    val stateView = state

    /**
     * Retries of the user registration so far (retryAddUser gives up at 3).
     */
    var pendingRequests = 0

    init {
        detectUserCountry(application, preferences)

        // Throws ClassCastException if preferences is any PreferenceStore other than
        // PreferencesStore.
        val prefs = (preferences as PreferencesStore).prefs
        // Written only once: later launches find "first" already true and skip the write.
        if (!prefs.getBoolean("first", false)) {
            prefs.edit().putBoolean("first", true).apply()
        }
    }
}
