/*
 * A single shared function object that takes two declaration descriptors and always returns false,
 * whatever is passed in.
 */
package comparison

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

class FalseComparator private constructor() : (DeclarationDescriptor, DeclarationDescriptor) -> Boolean {

    override operator fun invoke(first: DeclarationDescriptor, second: DeclarationDescriptor): Boolean {
        return false
    }

    companion object {
        val instance = FalseComparator()
    }
}
