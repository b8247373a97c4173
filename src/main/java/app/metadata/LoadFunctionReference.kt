/*
 * Acts as a callable reference to MemberDeserializer.loadFunction. It reports the name, owner
 * class and JVM signature that reflection asks for. Invoking it with a deserializer and a function
 * proto passes the call straight to loadFunction.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

/**
 * The arity of 2 counts the deserializer receiver plus the proto argument.
 */
object LoadFunctionReference :
    FunctionReference(2),
    Function2<MemberDeserializer, ProtoBuf.Function, Any?> {
    override val name: String
        get() = "loadFunction"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(MemberDeserializer::class.java)

    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override operator fun invoke(deserializer: MemberDeserializer, proto: ProtoBuf.Function): Any? = deserializer.loadFunction(proto)
}
