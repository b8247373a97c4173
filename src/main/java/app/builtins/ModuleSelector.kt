package app.builtins

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ModuleSelector(
	@JvmField val owner: PrimitiveType,
	@JvmField val kind: Int,
) : Lambda<FqName>(0), Function0<FqName> {
	/**
	 * Kind 0 places typeName under the built-ins package, and every other kind uses
	 * arrayTypeName.
	 */
	override fun invoke(): FqName =
        when (kind) {
            0 -> StandardNames.BUILT_INS_PACKAGE_FQ_NAME.child(owner.typeName)
            else -> StandardNames.BUILT_INS_PACKAGE_FQ_NAME.child(owner.arrayTypeName)
        }
}
