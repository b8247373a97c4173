/*
 * Wraps strings longer than one character in L and a semicolon, and returns shorter strings
 * unchanged.
 */
package app.metadata

class TypeDescriptorWrapper : Function1<String, String> {

    override fun invoke(descriptor: String): String {
        // For example, "a/B" becomes "La/B;" while "I" stays "I".
        return if (descriptor.length > 1)
            "L$descriptor;"
        else
            descriptor
    }
}
