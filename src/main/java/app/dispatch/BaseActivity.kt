package app.dispatch

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.callbacks.ActivityComponentImpl
import dagger.hilt.internal.GeneratedComponentManager
import app.helpers.AnalyticsLogger
import app.prefs.PreferenceStore
import app.searchmain.DefaultViewModelFactories

/**
 * Base of the app's screens. Once the activity has its context, and so before onCreate, its
 * fields are filled from the activity's component: `preferences` and the analytics logger. Its
 * default view model factory builds the app's view models through that component. kind is the
 * screen's code, given by the subclass; the screens that pass none share 0.
 */
abstract class BaseActivity(val kind: Int = 0) : AppCompatActivity(), GeneratedComponentManager<Any> {

    open lateinit var preferences: PreferenceStore

    lateinit var analyticsLogger: AnalyticsLogger

    private val componentManager = ComponentManager(this)

    /**
     * Set before the component is resolved, so a failed injection is not retried.
     */
    private var injected = false

    init {
        addOnContextAvailableListener { injectMembers() }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    private fun injectMembers() {
        if (injected) {
            return
        }
        injected = true
        val component = generatedComponent() as DispatchInjector
        val singleton = (component as ActivityComponentImpl).singletonComponentImpl
        preferences = singleton.preferencesStore.get() as PreferenceStore
        analyticsLogger = singleton.dataSource.get() as AnalyticsLogger
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
