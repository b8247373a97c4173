package le

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor

/**
 * Identity function that returns the same item it receives.
 */
object u_2 : Lambda<CallableDescriptor>(1), (CallableDescriptor) -> CallableDescriptor {
    override fun invoke(item: CallableDescriptor) = item
}
