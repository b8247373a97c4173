/*
 * On each call, builds a qualified name under the built-in package from the owner's primary name
 * when kind is 0, and from its secondary name for any other kind.
 */
package app.builtins

import app.names.QualifiedName
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ModuleSelector(
	@JvmField val owner: NamedType,
	@JvmField val kind: Int,
) : Lambda<QualifiedName>(0), Function0<QualifiedName> {
	override fun invoke(): QualifiedName =
        when (kind) {
            0 -> BuiltInNames.PACKAGE.child(owner.primaryName)
            else -> BuiltInNames.PACKAGE.child(owner.secondaryName)
        }
}
