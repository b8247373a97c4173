/*
 * Finds a BuiltInsLoader through ServiceLoader, searching with the class loader that loaded
 * BuiltInsLoader itself, and returns the first implementation found; the shared companion instance
 * serves as a ready no-argument function.
 */
package app.builtins

import java.util.ServiceLoader
import kotlin.reflect.jvm.internal.impl.builtins.BuiltInsLoader
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class BuiltInsLoaderFactory(arity: Int) : Lambda<BuiltInsLoader>(arity), Function0<BuiltInsLoader> {
    override operator fun invoke(): BuiltInsLoader {
        val implementations = ServiceLoader.load(
            BuiltInsLoader::class.java,
            BuiltInsLoader::class.java.classLoader
        )

        // With no registered provider, firstOrNull gives null and error throws an
        // IllegalStateException carrying this message.
        return implementations.firstOrNull()
            ?: error(
                "No BuiltInsLoader implementation was found. " +
                        "Please ensure that the META-INF/services/ is not stripped from your application and " +
                        "that the Java virtual machine is not running under a security manager"
            )
    }

    companion object {
        @JvmField
        val instance: BuiltInsLoaderFactory = BuiltInsLoaderFactory(0)
    }
}
