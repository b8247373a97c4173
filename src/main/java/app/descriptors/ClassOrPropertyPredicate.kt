/*
 * Tests whether a Kotlin type's declaration descriptor is a class or a type alias, and returns
 * false when the type constructor has no declaration descriptor.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Checks if the descriptor is a class or a type alias
 */
object ClassOrPropertyPredicate : (KotlinType) -> Boolean {
    override fun invoke(kotlinType: KotlinType): Boolean {
        val descriptor = kotlinType.constructor.declarationDescriptor

        return descriptor?.let {
            descriptor is ClassDescriptor || descriptor is TypeAliasDescriptor
        } ?: false
    }
}
