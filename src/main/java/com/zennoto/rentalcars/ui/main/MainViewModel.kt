package com.zennoto.rentalcars.ui.main

import android.app.Application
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
    private val app: Application,
    repo: Repository,
    private val preferences: PreferenceStore
) : ViewModel() {

    private val _pendingStatus = MutableLiveData<Any>()

    private val job = Job()
    /**
     * Coroutines started here run on the IO dispatcher, and cancelling job stops all of them
     * together.
     */
    private val scope = CoroutineScope(job + Dispatchers.IO)

    private val _state = MutableLiveData<Any>()
    val stateView = _state

    private var pending = 0

    init {
        detectUserCountry(app, preferences)

        // Throws ClassCastException if preferences is any PreferenceStore other than
        // PreferencesStore.
        val prefs = (preferences as PreferencesStore).prefs
        // Written only once: later launches find "first" already true and skip the write.
        if (!prefs.getBoolean("first", false)) {
            prefs.edit().putBoolean("first", true).apply()
        }
    }
}
