/*
 * Routes one callback argument by the fixed kind given at construction. Kinds 0 and 1 cast the
 * argument to AppUpdateInfo and pass it to handleUpdate. Kind 2 casts it to Int? and ignores it.
 * Every other kind casts it to Boolean and updates state on the activity's view models.
 */
package app.main.listeners

import com.zennoto.rentalcars.ui.main.MainActivity4
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateCallback(
    private val activity: MainActivity4,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {

        when (kind) {

            0 -> {
                // The cast throws if the argument is null or not an AppUpdateInfo.
                handleUpdate(p1 as AppUpdateInfo)
            }

            1 -> {
                handleUpdate(p1 as AppUpdateInfo)
            }

            2 -> {
                // The value is observed but not used
                (p1 as Int?)?.let { }
            }

            else -> { // 3

                // A null or non-Boolean argument throws here.
                val flag = p1 as Boolean

                if (flag)
                    // True is copied into enabled, while false only resets mainViewModel.state and
                    // leaves enabled unchanged.
                    activity.networkViewModel.value.enabled.value = flag
                else
                    activity.mainViewModel.state.value = false
            }
        }
    }

    private fun handleUpdate(info: AppUpdateInfo) {

        when (kind) {

            0 -> {
                // Any pendingUpdateType other than 0 or 1 does nothing.
                when (activity.pendingUpdateType) {

                    // Kind 0 acts only on status 11 when pendingUpdateType is 0, and only on
                    // availability 3 when it is 1.
                    0 -> if (info.installStatus() == 11)
                        activity.showUpdateSnackbar()

                    1 -> if (info.updateAvailability() == 3)
                        MainActivity4.requestAppUpdate(activity, info, 1)
                }
            }

            else -> if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(
                    AppUpdateOptions.defaultOptions(
                        AppUpdateType.FLEXIBLE
                    )
                )
            ) {
                // Only kind 1 reaches this branch, because invoke calls handleUpdate just for
                // kinds 0 and 1.
                MainActivity4.requestAppUpdate(activity, info, 0)
            }
        }
    }
}
