package app.metadata

import kotlin.reflect.jvm.internal.impl.load.kotlin.AnnotationsContainerWithConstants
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature

class ConstantLookupB<C> : (AnnotationsContainerWithConstants<*, C>, MemberSignature) -> C? {

    override fun invoke(
        p0: AnnotationsContainerWithConstants<*, C>,
        p1: MemberSignature
    ): C? {
        // Null when propertyConstants has no entry for p1.
        return p0.propertyConstants[p1]
    }
}
