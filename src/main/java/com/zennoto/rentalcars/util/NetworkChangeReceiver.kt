/*
 * Reports connectivity changes to an optional listener: on the connectivity broadcast it asks the
 * system connectivity service for the active network and passes true only if one exists and is
 * connected; other broadcasts are ignored.
 */
package com.zennoto.rentalcars.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import listeners.NetworkListener

class NetworkChangeReceiver : BroadcastReceiver() {
    var listener: NetworkListener? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            val connectivityManager =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo

            // No active network counts as disconnected.
            val isConnected = activeNetwork != null && activeNetwork.isConnected
            // Notify the listener about the connectivity change
            listener?.let { it(isConnected) }
        }
    }
}
