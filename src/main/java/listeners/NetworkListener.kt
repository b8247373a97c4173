package listeners

/**
 * Told whether the device is connected, each time NetworkChangeReceiver sees a connectivity
 * change. A function type, so a screen can set a plain lambda as well as a listener class.
 */
typealias NetworkListener = (isConnected: Boolean) -> Unit
