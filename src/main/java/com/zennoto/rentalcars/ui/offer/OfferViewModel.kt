/*
 * Holds the offer screen's untyped LiveData holders, a yyyy-MM-dd date formatter, a Firebase
 * Analytics instance obtained for the application, and a coroutine scope bound to its own Job.
 */
package com.zennoto.rentalcars.ui.offer

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.prefs.PreferenceStore
import com.zennoto.rentalcars.network.Repository
import com.google.firebase.analytics.FirebaseAnalytics
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class OfferViewModel(
    app: Application,
    repo: Repository,
    preferences: PreferenceStore
) : ViewModel() {

    val state = MutableLiveData<Any>()
    private val _offers = MutableLiveData<Any>()
    private val _trackStatus = MutableLiveData<Any>()
    private val _loadingState = MutableLiveData<Any>()
    private val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    private val _fracturePoints = MutableLiveData<Any>()
    private val analytics = FirebaseAnalytics.getInstance(app)

    private val job = Job()
    /**
     * Coroutines in this scope run on the IO pool, so they must publish to LiveData with postValue
     * rather than by setting value.
     */
    private val scope = CoroutineScope(job + Dispatchers.IO)
}
