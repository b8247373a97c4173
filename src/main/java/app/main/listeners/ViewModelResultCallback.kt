/*
 * Callback for the add-user request. Success runs AddUserCoroutine on Main in the view model's
 * scope; errors go to retryAddUser, which may launch the request again.
 */
package app.main.listeners

import com.zennoto.rentalcars.dataprovider.DeviceIdData
import com.zennoto.rentalcars.network.ResultCallback
import com.zennoto.rentalcars.ui.main.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewModelResultCallback(
    private val viewModel: MainViewModel,
    private val deviceIdData: DeviceIdData
) : ResultCallback {

    override fun onSuccess(data: Any?) {
        // The AddUserCoroutine value is cast to a suspend block and invoked with this launched
        // coroutine as its receiver, so it runs on Main.
        viewModel.scope.launch(Dispatchers.Main) {
            (AddUserCoroutine(data, viewModel, deviceIdData, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }

    override fun onError(code: Int, errorMessage: String) {
        viewModel.scope.launch {
            retryAddUser(errorMessage, viewModel)
        }
    }
}
