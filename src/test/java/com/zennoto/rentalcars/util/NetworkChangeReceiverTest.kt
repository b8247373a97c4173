/*
 * Registers a NetworkChangeReceiver with a listener that records each connected flag, then sends
 * two connectivity broadcasts through Robolectric's shadow ConnectivityManager: one with no active
 * network, then one with a connected Wi-Fi network. The main looper is idled after each broadcast,
 * so delivery happens before the next network state is set.
 */
package com.zennoto.rentalcars.util

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * A screen registers the receiver with its own listener, as MainActivity4 and DestinationActivity4
 * do, and hears of each connectivity change.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkChangeReceiverTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))

    @Test
    fun eachConnectivityBroadcastReachesTheScreensListener() {
        val heard = mutableListOf<Boolean>()
        val receiver = NetworkChangeReceiver().apply { listener = { connected -> heard.add(connected) } }
        // The filter's action string equals ConnectivityManager.CONNECTIVITY_ACTION, so both sent
        // intents match it.
        context.registerReceiver(receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))

        connectivity.setActiveNetworkInfo(null)
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Delivers the first broadcast while the active network is still null.
        shadowOf(Looper.getMainLooper()).idle()
        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
        )
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()

        // One entry per broadcast, in sending order.
        assertEquals(listOf(false, true), heard)
    }
}
