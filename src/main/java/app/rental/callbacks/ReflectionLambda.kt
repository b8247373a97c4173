// ActionLambda's library cases, split off from it: findClass and cases 7-13 are copies of kotlin-reflect
// and Facebook SDK internals with no app job; like the other library copies this file stays
// out of the build. The app's cases 2-6 stay in ActionLambda.kt.
package app.rental.callbacks

import androidx.fragment.app.FragmentActivity
import annotations.AnnotationDescriptor
import annotations.ExternalAnnotationDescriptor
import app.dispatch.ActivityResult
import app.dispatch.BaseActivity
import builtins.BuiltInNames
import builtins.BuiltInTypes
import classloading.ClassLoading
import deserialized.DeserializedAnnotations
import deserialized.DeserializedClass
import descriptorimpl.EnumEntryClassDescriptor
import descriptorimpl.JavaMethodDescriptor
import descriptors.ClassDescriptor
import descriptors.SourceElements
import descriptorutil.DescriptorClassIds
import enhancement.QualifierComputation
import enhancement.QualifierIndex
import enhancement.TypeQualifiers
import enhancement.TypeWithQualifiers
import enumentries.EnumEntryIndex
import javaannotations.JavaAnnotations
import javaresolve.FindClassRequest
import javaresolve.JavaClassMemberScope
import javaresolve.JavaPackageScope
import javaresolve.LazyAnnotationDescriptor
import javaresolve.LazyJavaClassDescriptor
import javaresolve.LookupFound
import javaresolve.LookupNotFound
import javaresolve.LookupSynthetic
import javaresolve.ScopeLambda
import kotlinclass.KotlinClassResult
import kotlinheader.HeaderKind
import lambdas.IndexedLambda
import lookup.ClassLookupResult
import metadata.MetadataVersion
import names.ClassId
import names.Name
import protos.EnumEntryProto
import qualifiers.ApplicabilityType
import qualifiers.BaseQualifierResolver
import reflectjava.ClassIdResolver
import reflectjava.ReflectJavaClass
import reflectjava.ReflectJavaField
import reflection.ReflectKotlinClass
import reflection.ReflectKotlinClassFinder
import resolvecontext.ResolverContext
import storage.LazyValue
import storage.LockedStorageManager
import storage.StoredValue
import types.KotlinType
import types.TypeProjection
import typesystem.TypeParameterMarker
import typesystem.TypeSystemContext
import kotlin.jvm.internal.Lambda

/**
 * A function of one argument whose work is picked by caseId, with arg1 and arg2 as the values each
 * case casts to its own types. invoke sends 9, and any id it has no branch for, to findClass;
 * findClass treats 9 as a Java member scope and every other id as a deserialized enum entry. So an
 * id such as 14 ends in findClass's else branch, which needs arg1 to be an EnumEntryIndex and arg2
 * a DeserializedClass, or the casts throw ClassCastException.
 */
@Suppress("LocalVariableName")
class ReflectionLambda(val caseId: Int, val arg1: Any?, val arg2: Any?) :
    Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Gives the class descriptor for the nested name, or null when the name is not found. The
     * lookup runs inside the owning scope: a Java member scope for caseId 9, a deserialized class
     * for every other id.
     */
    fun findClass(name: Name): ClassDescriptor? {
        when (caseId) {
            // The checks run in a fixed order: nested class names, then generated names, then enum
            // entry fields. A name that is both nested and generated is therefore resolved as a
            // nested Java class and is never generated.
            9 -> {
                val scope = arg1 as JavaClassMemberScope
                val contains = name in (scope.nestedClassNames.invoke() as Set<*>)
                val owner = scope.ownerDescriptor
                if (contains) {
                    val context = arg2 as ResolverContext
                    val classFinder = context.components.classFinder
                    // The !! throws NullPointerException when the owner has no class id, so a
                    // nested name of an owner like that fails here instead of returning null.
                    val classId = DescriptorClassIds.classIdOf(owner)!!.createNestedClassId(name)
                    val packageName = classId.packageFqName()
                    // Builds the JVM binary name, where nested classes are joined by '$'. For
                    // example, package com.example with relative name Outer.Inner gives
                    // "com.example.Outer$Inner", and the same class in the root package gives
                    // "Outer$Inner".
                    val relativeName = classId.relativeClassName().asString().replace('.', '$')
                    val binaryName =
                        if (!packageName.isRoot()) packageName.asString() + "." + relativeName else relativeName
                    // When tryLoadClass gives null, javaClass stays null and the name resolves to
                    // null. No generated or enum lookup is tried afterwards.
                    val loadedClass = ClassLoading.tryLoadClass(classFinder.classLoader, binaryName)
                    val javaClass = if (loadedClass != null) ReflectJavaClass(loadedClass) else null
                    if (javaClass != null) {
                        return LazyJavaClassDescriptor(context, owner, javaClass, null)
                    }
                    return null
                } else if (name in (scope.generatedClassNames.invoke() as Set<*>)) {

                    val context = arg2 as ResolverContext

                    // The synthetic parts provider adds its classes into this set through the
                    // builder receiver, so an equal class added twice is counted once.
                    val classes = buildSet<ClassDescriptor> {
                        context.components.syntheticPartsProvider.generateNestedClass(
                            context,
                            owner,
                            name,
                            this,
                        )
                    }

                    // No generated class gives null and exactly one is returned. Two or more
                    // distinct classes with the name throw IllegalStateException through error(),
                    // which puts the set in the message.
                    when (classes.size) {
                        0 -> return null

                        1 -> return classes.single()

                        else -> error(
                            "Multiple classes with same name are generated: " +
                                    classes,
                        )
                    }
                } else {

                    // This is the last resort: a name that matches no nested name, no generated
                    // name and no enum entry field returns null here.
                    val field =
                        (scope.enumEntryFields.invoke() as Map<*, *>)[name] as ReflectJavaField? ?: return null

                    val context = arg2 as ResolverContext

                    val storageManager = context.storageManager()
                    // The enum entry's member names are computed lazily by ScopeLambda mode 2
                    // under the context's storage manager. The cast requires that manager to be a
                    // LockedStorageManager.
                    val namesLambda = ScopeLambda(scope, 2)
                    val enumMemberNames = LazyValue(storageManager as LockedStorageManager, namesLambda)

                    return EnumEntryClassDescriptor.create(
                        context.storageManager(),
                        scope.ownerDescriptor,
                        name,
                        enumMemberNames,
                        JavaAnnotations.resolve(context, field),
                        context.components.sourceElementFactory.source(field),
                    )
                }
            }

            else -> {
                // This branch covers deserialized classes: the entry comes from the index's protos
                // keyed by name, and a name with no proto gives null.
                val index = arg1 as EnumEntryIndex

                val proto =
                    (index.protosByName as Map<*, *>)[name] as EnumEntryProto?
                        ?: return null

                val owner = arg2 as DeserializedClass

                // The annotations are not read here. IndexedLambda mode 15, holding the owner and
                // the proto, produces them when they are first needed. A deserialized entry has no
                // source element.
                return EnumEntryClassDescriptor.create(
                    owner.context.storageManager(),
                    owner,
                    name,
                    index.memberNames as StoredValue,
                    DeserializedAnnotations(
                        owner.context.storageManager(),
                        IndexedLambda(
                            15,
                            owner,
                            proto,
                        ),
                    ),
                    SourceElements.NONE,
                )
            }
        }
    }

    /**
     * Dispatches on caseId. Each branch casts p1 to the argument type of its case, so passing the
     * wrong kind of value throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            7 -> {
                val result = p1 as ActivityResult
                val resultCode = result.resultCode

                // -1 is Activity.RESULT_OK. Only a successful result reaches the activity's result
                // handler, with the SDK's request code offset standing in for the request code. A
                // cancel or any other code finishes the activity held in arg2.
                if (resultCode == -1) {
                    val handler = (arg1 as BaseActivity).resultHandler()
                    com.facebook.internal.k0_2.O()
                    handler.onActivityResult(
                        sdk.SdkSettings.requestCodeOffset,
                        resultCode,
                        result.data,
                    )
                } else {
                    val activity = arg2 as FragmentActivity
                    activity.finish()
                }
                return Unit
            }

            // Gives the methods named p1 that are visible in the scope. When the captured
            // descriptor itself has that name, the list holds that descriptor and nothing else.
            8 -> {
                val name = p1 as Name

                val descriptor = arg1 as JavaMethodDescriptor

                if (descriptor.getName() == name) {
                    return listOf(descriptor)
                }

                val scope = arg2 as JavaClassMemberScope

                val supertypeMethods = JavaClassMemberScope.supertypeMethodsNamed(scope, name)
                // Declared methods come before supertype methods in the returned list, so anything
                // scanning it from the front meets the class's own methods first.
                return JavaClassMemberScope.declaredMethodsNamed(scope, name) + supertypeMethods
            }

            9 -> return findClass(p1 as Name)

            // Resolves a class that a package scope asks for. It first tries Kotlin class
            // metadata, then falls back to a plain Java class in the same package, and returns
            // null when neither yields a descriptor.
            10 -> {
                val request = p1 as FindClassRequest
                val instance = arg1 as JavaPackageScope
                val ownerRef = instance.packageFragment.fqName

                val classId = ClassId(ownerRef, request.name)

                val scope = instance.context
                var javaClass = request.javaClass
                val context = arg2 as ResolverContext

                val classResult: KotlinClassResult?
                if (javaClass != null) {
                    val kotlinClassFinder = context.components.kotlinClassFinder
                    // Receiver of the metadata version lookup, read for its side effects only
                    scope.components.descriptorResolver.components().configuration
                    val finder = kotlinClassFinder as ReflectKotlinClassFinder
                    val className = (javaClass as ReflectJavaClass).fqName().asString()
                    val loadedClass = ClassLoading.tryLoadClass(finder.classLoader, className)
                    classResult = if (loadedClass != null) {
                        val kotlinClass = androidx.work.o_2.t(loadedClass)
                        if (kotlinClass != null) KotlinClassResult(kotlinClass) else null
                    } else {
                        null
                    }
                } else {
                    val kotlinClassFinder = context.components.kotlinClassFinder
                    // Receiver of the metadata version lookup, read for its side effects only
                    scope.components.descriptorResolver.components().configuration
                    // With no Java class in the request, the class id is looked up directly in the
                    // finder using the default metadata version.
                    classResult = (kotlinClassFinder as ReflectKotlinClassFinder)
                        .findKotlinClass(classId, MetadataVersion.DEFAULT)
                }

                val binaryClass = classResult?.binaryClass

                val foundClassId =
                    if (binaryClass != null) ClassIdResolver.classIdOf((binaryClass as ReflectKotlinClass).klass) else null

                // Nested and local classes are not looked up from the package scope
                if (foundClassId == null || foundClassId.relativeName.parent().isRoot() && !foundClassId.isLocal) {
                    var lookupResult: ClassLookupResult = LookupNotFound.INSTANCE
                    if (binaryClass != null) {
                        val kotlinClass = binaryClass as ReflectKotlinClass
                        // Only a header of kind CLASS is deserialized, and a descriptor that is
                        // missing or cannot be deserialized leaves the result at NotFound. Every
                        // other header kind counts as Synthetic, which returns null without trying
                        // the Java fallback.
                        if (kotlinClass.header.kind == HeaderKind.CLASS) {
                            val resolver = scope.components.descriptorResolver
                            val classData = resolver.readClassData(binaryClass)
                            val descriptor = if (classData == null) {
                                null
                            } else {
                                resolver.components().classDeserializer
                                    .deserializeClass(ClassIdResolver.classIdOf(kotlinClass.klass), classData)
                            }
                            if (descriptor != null) {
                                lookupResult = LookupFound(descriptor)
                            }
                        } else {
                            lookupResult = LookupSynthetic.INSTANCE
                        }
                    }

                    when (lookupResult) {
                        is LookupFound -> return lookupResult.descriptor

                        is LookupSynthetic -> return null

                        is LookupNotFound -> {
                            // The loader is asked only when the request gave no Java class. It
                            // uses the same '$' binary name that findClass builds.
                            if (javaClass == null) {
                                val classFinder = context.components.classFinder
                                val packageName = classId.packageFqName()
                                val relativeName = classId.relativeClassName().asString().replace('.', '$')
                                val binaryName =
                                    if (!packageName.isRoot()) packageName.asString() + "." + relativeName else relativeName
                                val loadedClass = ClassLoading.tryLoadClass(classFinder.classLoader, binaryName)
                                javaClass = if (loadedClass != null) ReflectJavaClass(loadedClass) else null
                            }
                            if (javaClass != null) {
                                val classFqName = (javaClass as ReflectJavaClass).fqName()
                                // A Java class becomes a descriptor only when its direct parent
                                // package is this fragment's package. A class outside that
                                // package, or one with no qualified name, falls through to return
                                // null.
                                if (classFqName != null && !classFqName.isRoot()) {
                                    val packageFragment = instance.packageFragment
                                    if (classFqName.parent() == packageFragment.fqName) {
                                        return LazyJavaClassDescriptor(
                                            context,
                                            packageFragment,
                                            javaClass,
                                            null,
                                        )
                                    }
                                }
                            }
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                return null
            }

            // Picks the type qualifiers for position p1. An explicit per-index table entry wins,
            // then the defaults array when the index is in range, else NONE. For example, index 3
            // with two defaults and no table entry gives NONE, and so does -1.
            11 -> {
                val index = (p1 as Number).toInt()
                val qualifierIndex = arg1 as QualifierIndex?
                if (qualifierIndex != null) {
                    val byIndex = qualifierIndex.byIndex
                    if (byIndex != null) {
                        val qualifiers = byIndex[index] as TypeQualifiers?
                        if (qualifiers != null) {
                            return qualifiers
                        }
                    }
                }
                @Suppress("UNCHECKED_CAST")
                val defaults = arg2 as Array<TypeQualifiers>
                if (index >= 0 && index <= defaults.size - 1) {
                    return defaults[index]
                }
                return TypeQualifiers.NONE
            }

            12 -> {
                val computation = arg1 as QualifierComputation
                val type = (arg2 as TypeWithQualifiers).type
                val annotation = p1 as AnnotationDescriptor
                if (annotation is ExternalAnnotationDescriptor) {
                    annotation.isExternal()
                }
                val context = computation.context
                // A lazy annotation counts when it is marked for type use, or when the computation
                // applies to type parameter bounds, whatever its meta-annotations say.
                if (annotation is LazyAnnotationDescriptor) {
                    if (annotation.isTypeUseAnnotation) {
                        return true
                    }
                    if (computation.applicability == ApplicabilityType.TYPE_PARAMETER_BOUNDS) {
                        return true
                    }
                }
                // Otherwise only an annotation on a primitive array type can count. It counts when
                // its @Target meta-annotation names TYPE among its enum arguments. A missing
                // target or an empty list of names gives false too.
                if (type != null) {
                    val classifier = (type as KotlinType).typeConstructor().declarationDescriptor()
                    if (classifier != null && BuiltInTypes.primitiveArrayTypeOf(classifier) != null) {
                        val resolver = context.components.qualifierResolver
                        val target = resolver.findMetaAnnotation(annotation, BuiltInNames.targetAnnotation)
                        if (target != null) {
                            val targetNames = resolver.enumArgumentNames(target, false)
                            if (!targetNames.isEmpty()) {
                                for (targetName in targetNames) {
                                    if (targetName == "TYPE") {
                                        return true
                                    }
                                }
                                return false
                            }
                        }
                    }
                }
                return false
            }

            // Gives the qualifier inputs for the type's arguments, one per type parameter. It
            // returns null when raw type arguments are skipped and the type is raw, or when the
            // type, its constructor or its parameters are null.
            13 -> {
                val typeWithQualifiers = p1 as TypeWithQualifiers
                val computation = arg1 as QualifierComputation
                val type = typeWithQualifiers.type
                if (computation.skipRawTypeArguments) {
                    val rawType = if (type != null) {
                        val typeSystem = arg2 as TypeSystemContext
                        val flexibleType = typeSystem.asFlexibleType(type)
                        if (flexibleType != null) typeSystem.asRawType(flexibleType) else null
                    } else {
                        null
                    }
                    if (rawType != null) {
                        return null
                    }
                }
                if (type != null) {
                    val typeSystem = arg2 as TypeSystemContext
                    val constructor = typeSystem.typeConstructor(type)
                    if (constructor != null) {
                        val parameters = typeSystem.parameters(constructor)
                        if (parameters != null) {
                            val arguments = typeSystem.arguments(type)
                            // zip pairs parameters and arguments by position and stops at the
                            // shorter list. A star projection has no argument type, so it keeps
                            // only the parent's default qualifiers. Any other argument merges
                            // those defaults with its own annotations.
                            return parameters.zip(arguments) { parameter, argument ->
                                val projection = argument as TypeProjection
                                val typeParameter = parameter as TypeParameterMarker
                                val defaultQualifiers = typeWithQualifiers.defaultQualifiers
                                if (typeSystem.isStarProjection(projection)) {
                                    TypeWithQualifiers(null, defaultQualifiers, typeParameter)
                                } else {
                                    val argumentType = typeSystem.typeOf(projection)
                                    val resolver: BaseQualifierResolver = computation.context.components.qualifierResolver
                                    TypeWithQualifiers(
                                        argumentType,
                                        resolver.mergeDefaultQualifiers(defaultQualifiers, argumentType.getAnnotations()),
                                        typeParameter,
                                    )
                                }
                            }
                        }
                    }
                }
                return null
            }

            else -> return findClass(p1 as Name)
        }
    }
}
