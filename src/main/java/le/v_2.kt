package le

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

/**
 * Identity function that returns the same item it receives.
 */
object v_2 : Lambda<SimpleFunctionDescriptor>(1), (SimpleFunctionDescriptor) -> SimpleFunctionDescriptor {
    override fun invoke(item: SimpleFunctionDescriptor) = item
}
