package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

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
                descriptor.classDescriptor is ClassDescriptor
            else
                false
        } ?: false
    }
}
