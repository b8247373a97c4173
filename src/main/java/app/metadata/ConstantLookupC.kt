package app.metadata

import kotlin.reflect.jvm.internal.impl.load.kotlin.AnnotationsContainerWithConstants
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature

class ConstantLookupC<C> : (AnnotationsContainerWithConstants<*, C>, MemberSignature) -> C? {

    override fun invoke(
        p0: AnnotationsContainerWithConstants<*, C>,
        p1: MemberSignature
    ): C? {
        // Null when annotationParametersDefaultValues has no entry for p1.
        return p0.annotationParametersDefaultValues[p1]
    }
}
