package network

import android.net.ConnectivityManager
import android.net.Network
import com.zennoto.rentalcars.ui.cardetail.CarDetailActivity4

/**
 * Network request callback of the car detail screen (kind 2, its only user): when a connection
 * becomes available the screen refreshes, on its main thread.
 */
class NetworkStateCallback(
    private val activity: CarDetailActivity4,
    kind: Int
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        activity.runOnUiThread { activity.onRefresh() }
    }
}
