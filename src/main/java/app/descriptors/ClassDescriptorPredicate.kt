package app.descriptors

import classes.ClassDescriptor
import declarations.TypeAliasDescriptor
import types.KotlinType

/**
 * Checks if the descriptor is a type alias whose underlying class is a class descriptor
 */
object ClassDescriptorPredicate : (KotlinType) -> Boolean {
    /**
     * False for a null descriptor and for a plain class. It is true only for an alias over a
     * class.
     */
    override fun invoke(kotlinType: KotlinType): Boolean {
        val descriptor = kotlinType.constructor.declarationDescriptor
        return descriptor?.let {
            if (descriptor is TypeAliasDescriptor)
                descriptor.underlyingClass is ClassDescriptor
            else
                false
        } ?: false
    }
}
