package le

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor

/**
 * Identity function that returns the same item it receives.
 */
object w_2 : Lambda<PropertyDescriptor>(1), (PropertyDescriptor) -> PropertyDescriptor {
    override fun invoke(item: PropertyDescriptor) = item
}
