package codec

/**
 * Lower-case hexadecimal text of a byte array, two digits a byte (the Widevine device id that
 * addAppUser sends as a "uuid" device id).
 */
object HexEncoder {

    fun encode(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
