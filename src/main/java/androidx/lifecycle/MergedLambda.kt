// DayCountLambda's other cases: the Room, lifecycle, Localization and kotlin-reflect internals (cases
// 0-3, 11-28 and buildTypeList/loadAnnotationArguments) and the screens' lazy values that the screens
// now hold themselves (cases 4-6, 8-10). Like the other library copies this file stays out of the
// build; the case the app runs, DateSelection's day count (case 7), is in DayCountLambda.kt.
package androidx.lifecycle

import ads.ActivityCallback
import ads.AdsAdapter
import android.database.sqlite.SQLiteOpenHelper
import androidx.databinding.DataBindingUtil
import builtins.ModuleCapabilities
import builtins.PrimitiveKind
import builtins.StandardFqNames
import capabilities.ScopeCapability
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.RegionModel
import com.zennoto.rentalcars.ui.ad.ShowAdActivity
import com.zennoto.rentalcars.ui.flight.destination.FlightLocActivity
import com.zennoto.rentalcars.ui.hotels.CalendarHotelActivity
import com.zennoto.rentalcars.ui.hotels.GuestsViewModel
import com.zennoto.rentalcars.ui.searchmain.SearchMainActivity4
import constants.EnumConstant
import constants.LiteralTypeConstructor
import databinding.ActivityCalendarHotelBinding
import descriptors.DeclarationModule
import descriptors.ScopeComputation
import app.flight.TripType
import app.hotels.coroutines.DateSelection
import java.io.File
import java.lang.reflect.Modifier
import java.time.temporal.ChronoUnit
import java.util.Arrays
import javaannotations.AnnotationArgumentNames
import javaannotations.JavaAnnotationMapper
import javaannotations.RetentionAnnotation
import javaannotations.TargetAnnotation
import javapackage.JavaPackageFragment
import javapackage.PackageScope
import javastructure.ArrayArgument
import javastructure.EnumArgument
import jvmbuiltins.JvmBuiltinsHolder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.PropertyReference1Impl
import kotlinclass.BinaryClass
import locale.LocaleChangeHandler
import model.ClassLookup
import names.ClassIdentifier
import names.Identifier
import nullability.NullabilitySettings
import observing.ObservedProperty
import persistence.Database
import app.prefs.PreferencesStore
import query.SharedStatement
import reflection.Property0
import reflection.Property0Accessor
import reflection.Property1
import reflection.Property1Accessor
import reflection.Property2
import reflection.Property2Accessor
import reflection.ReflectedCallable
import reflection.ReflectedType
import reflection.ReflectedTypeParameter
import reflection.ReflectionUtil
import reflectstructure.ArrayArgumentImpl
import reflectstructure.EnumArgumentImpl
import rendering.OptionProperty
import rendering.Renderer
import rendering.RendererOptions
import resolution.ResolverComponents
import scope.Scope
import scopelists.ScopeLists
import searchmain.AdsAdapter as SearchAdsAdapter
import source.LocaleSource
import sqlite.LazyOpenHelper
import sqlite.OpenHelper
import storage.StorageUtils
import support.ValueHolder
import typeutils.TypeUtils
import types.TypeArgument
import types.TypeVariance
import types.VariantTypeArgument
import viewmodels.ModelProvider

/** Function whose body is chosen by [caseId]; [payload] is the captured value. */
class MergedLambda(
    val payload: Any?,
    val caseId: Int
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Builds a supertype list in one of two ways. With caseId 17, it maps a type parameter's upper
     * bounds. With any other caseId, it treats payload as a literal type constructor and returns
     * Comparable<in T>, adding Number when the literal may be Int, Long, Byte or Short.
     */
    fun buildTypeList(): List<Any?> {
        return when (caseId) {
            17 -> {
                val typeParameter = payload as ReflectedTypeParameter
                // Each upper bound becomes its own ReflectedType with a null second argument, so
                // the result keeps the descriptor's bound order and count.
                typeParameter.descriptor.upperBounds.map { ReflectedType(it, null) }
            }
            else -> {
                // Every caseId except 17 reaches this branch, so any such caller must pass a
                // LiteralTypeConstructor or the cast throws ClassCastException.
                val literalType = payload as LiteralTypeConstructor

                // Comparable's default type is the classifier whose single type argument is
                // replaced next.
                val comparableClassifier =
                    literalType.ownerModule.kotlinBuiltIns().classByName("Comparable").defaultType()
                // The literal's own type goes in with IN variance, giving Comparable<in T> with T
                // the literal type, e.g. Comparable<in Int> for an integer literal.
                val type = TypeUtils.replaceArguments(
                    comparableClassifier,
                    listOf(VariantTypeArgument(literalType.type, TypeVariance.IN_VARIANCE))
                )

                // The list is mutable so Number can be appended; the Comparable entry always stays
                // first.
                val result = arrayListOf(type)

                val builtIns = literalType.ownerModule
                // The order only decides which type triggers the early return. Any single match
                // adds Number exactly once. For example, a literal whose possible types are {Long,
                // Byte} matches Long on the second pass and returns [Comparable<in T>, Number].
                val possibleNumericTypes = listOf(
                    builtIns.kotlinBuiltIns().primitiveType(PrimitiveKind.INT),
                    builtIns.kotlinBuiltIns().primitiveType(PrimitiveKind.LONG),
                    builtIns.kotlinBuiltIns().primitiveType(PrimitiveKind.BYTE),
                    builtIns.kotlinBuiltIns().primitiveType(PrimitiveKind.SHORT)
                )
                if (possibleNumericTypes.isNotEmpty()) {
                    for (numericType in possibleNumericTypes) {
                        // Whether a primitive counts as a match depends on how the possible-types
                        // collection's contains compares type objects.
                        if (literalType.possibleTypes.contains(numericType)) {
                            result.add(builtIns.kotlinBuiltIns().classByName("Number").defaultType())
                            // Returning inside the loop stops Number from being added again when a
                            // later primitive also matches.
                            return result
                        }
                    }
                }

                // When none of the four primitives is possible, the list holds only the Comparable
                // entry.
                result
            }
        }
    }

    /**
     * Builds the Kotlin argument map for a Java meta-annotation. Case 24 reads a Retention
     * annotation and yields the RETENTION argument. Every other caseId reads a Target annotation
     * and yields the TARGET argument. An argument that cannot be mapped gives an empty map, never
     * null.
     */
    fun loadAnnotationArguments(): Map<Identifier, Any> {
        when (caseId) {
            24 -> {
                val retentionAnnotation = payload as RetentionAnnotation

                // The as? cast leaves enumArgument null for a missing or non-enum argument, and
                // the method then returns an empty map.
                val enumArgument = retentionAnnotation.argument as? EnumArgument
                val retentionKind = if (enumArgument != null) {
                    // The enum constant's name is looked up in
                    // JavaAnnotationMapper.retentionNames; a name absent from that map gives null
                    // and again an empty map.
                    JavaAnnotationMapper.retentionNames[
                        Identifier.of((enumArgument as EnumArgumentImpl).value.name).asString()
                    ]
                } else {
                    null
                }
                val enumConstant = if (retentionKind != null) {
                    // Builds a constant of the annotation-retention enum, named after the mapped
                    // kind's name.
                    EnumConstant(
                        ClassIdentifier.topLevel(StandardFqNames.annotationRetention),
                        Identifier.of(retentionKind.name)
                    )
                } else {
                    null
                }
                return enumConstant
                    ?.let { mapOf(Pair(AnnotationArgumentNames.RETENTION, it)) }
                    ?: emptyMap()
            }
            else -> {
                // Any caseId other than 24 lands here, so the payload must be a TargetAnnotation.
                val targetAnnotation = payload as TargetAnnotation

                val argument = targetAnnotation.argument
                // An array argument contributes all its elements, and a single enum argument is
                // wrapped in a one-element list, so both shapes go through the same
                // mapTargetArguments call.
                val targets = if (argument is ArrayArgument) {
                    JavaAnnotationMapper.mapTargetArguments((argument as ArrayArgumentImpl).elements())
                } else if (argument is EnumArgument) {
                    JavaAnnotationMapper.mapTargetArguments(listOf(argument))
                } else {
                    // Any other argument shape, including a missing argument, maps to no targets.
                    null
                }
                // Whatever mapTargetArguments returns is stored unchanged under TARGET; only a
                // null gives the empty map.
                return targets
                    ?.let { mapOf(Pair(AnnotationArgumentNames.TARGET, it)) }
                    ?: emptyMap()
            }
        }
    }

    /**
     * Dispatches on caseId and casts payload to the type each case expects, so a payload of
     * another type throws ClassCastException. Ids without their own branch, 7 among them, fall
     * through to buildTypeList's literal-type branch.
     */
    override fun invoke(): Any? {
        val result = when (caseId) {
            0 -> {
                val owner = payload as ViewModelStoreOwner

                // Requests SavedStateHandlesVM from a ModelProvider over the owner, under a fixed
                // string key.
                ModelProvider(
                    owner,
                    b1_2()
                ).get(
                    SavedStateHandlesVM::class.java,
                    "androidx.lifecycle.internal.SavedStateHandlesVM"
                )
            }
            1 -> {
                // The query string is built first and is compiled against the writable database
                // only after both checks below pass.
                val statement = payload as SharedStatement
                val str = statement.createQuery()
                val database = statement.database as Database
                // Both checks run before openHelper() is touched, so no compilation starts when
                // either one throws.
                database.assertNotMainThread()
                database.assertNotSuspendingTransaction()
                database.openHelper().writableDatabase().compileStatement(str)
            }
            2 -> {
                val openHelperConfig = payload as LazyOpenHelper

                // The bare name is kept when there is no name or the no-backup option is off. Only
                // a named database with useNoBackupDirectory set is placed under the context's
                // no-backup files directory.
                val helper: SQLiteOpenHelper = if ((openHelperConfig.name == null) || !openHelperConfig.useNoBackupDirectory) {
                    OpenHelper(
                        openHelperConfig.context,
                        openHelperConfig.name,
                        ValueHolder(null, 17),
                        openHelperConfig.callback,
                        openHelperConfig.allowDataLossOnRecovery
                    )
                } else {
                    val noBackupFilesDir = openHelperConfig.context
                        .noBackupFilesDir

                    // A name such as app.db becomes a File under the no-backup directory, and its
                    // absolute path goes to OpenHelper in place of the bare name.
                    val file = File(noBackupFilesDir, openHelperConfig.name)
                    val localPath = file
                        .absolutePath
                    val holder = ValueHolder(
                        null,
                        17
                    )
                    OpenHelper(
                        openHelperConfig.context,
                        localPath,
                        holder,
                        openHelperConfig.callback,
                        openHelperConfig.allowDataLossOnRecovery
                    )
                }
                // Write-ahead logging is set after construction on whichever helper was built, so
                // both branches get the same setting.
                helper.setWriteAheadLoggingEnabled(openHelperConfig.writeAheadLoggingEnabled)
                helper
            }
            3 -> LocaleChangeHandler((payload as LocaleSource))
            4 -> {
                // Case 4's ads adapter takes the screen's view model, then its preferences, plus
                // an ActivityCallback over the activity with kind 0.
                val showAdActivity = payload as ShowAdActivity

                val viewModel = showAdActivity.getViewModel()

                val preferenceStore = showAdActivity.getPreferences()
                AdsAdapter(
                    viewModel,
                    preferenceStore,
                    ActivityCallback(showAdActivity, 0)
                )
            }
            5 -> {
                val flightLocActivity = payload as FlightLocActivity

                val intentExtra = flightLocActivity.intent
                // The "from" extra names a TripType constant. A missing extra yields null, while a
                // string that names no constant makes valueOf throw IllegalArgumentException.
                val typeParam = intentExtra.getStringExtra("from")
                typeParam?.let { TripType.valueOf(it) }
            }
            6 -> {
                val calendarHotelActivity = payload as CalendarHotelActivity

                val componentProvider = calendarHotelActivity.layoutInflater
                // Inflates the hotel calendar layout with no parent and without attaching, using
                // the default binding component.
                DataBindingUtil.inflate<ActivityCalendarHotelBinding>(
                    componentProvider,
                    R.layout.activity_calendar_hotel,
                    null,
                    false,
                    DataBindingUtil.getDefaultComponent()
                )
            }
            8 -> {
                val guestsViewModel = payload as GuestsViewModel

                val preferenceStore = guestsViewModel.preferences as PreferencesStore
                preferenceStore.getHotelGuests()
            }
            9 -> {
                val searchMainActivity4 = payload as SearchMainActivity4

                val preferenceStore = searchMainActivity4.getPreferences()
                val searchMainViewModel = searchMainActivity4.getViewModel()
                // Unlike case 4, the preferences come first and the view model second, and the
                // callback kind is 2.
                SearchAdsAdapter(
                    preferenceStore,
                    searchMainViewModel,
                    ActivityCallback(searchMainActivity4, 2)
                )
            }
            10 -> {
                // The payload string becomes the region's second field; the other five fields are
                // fixed values.
                val regionName = payload as String

                val regionSuffix = "us"
                val locationLink = "http://www.kayak.com/"
                val currencyCode = "USD"
                val primaryLocale = listOf("en")
                RegionModel(
                    "United States",
                    regionName,
                    regionSuffix,
                    locationLink,
                    currencyCode,
                    primaryLocale
                )
            }
            // Cases 11 and 12 both yield an iterator: 11 over an array payload, 12 over any
            // Iterable.
            11, 12 -> {
                when (caseId) {
                    11 -> (payload as Array<*>).iterator()
                    else -> (payload as Iterable<*>).iterator()
                }
            }
            13 -> {
                val aThis = (payload as ReflectedCallable)
                ReflectionUtil.compute(aThis.descriptor())
            }
            14 -> {
                // Cases 14 to 16 each wrap a Property0, Property1 or Property2 in the matching
                // accessor type; the case number decides which cast is tried.
                val property = payload as Property0
                Property0Accessor(
                    property
                )
            }
            15 -> {
                val property = payload as Property1
                Property1Accessor(
                    property
                )
            }
            16 -> {
                val property = payload as Property2
                Property2Accessor(
                    property
                )
            }
            // Because caseId is 17 here, buildTypeList takes its upper-bounds branch.
            17 -> this.buildTypeList()
            18 -> {
                // Sum over entries of (value hash xor key hash * 127).
                val any = payload as Map<*, *>
                var hash = 0
                any.forEach mapForEachIterator@{ (key, value) ->
                    val hash2 = when (value) {
                        is BooleanArray -> Arrays.hashCode(value)
                        is CharArray -> Arrays.hashCode(value)
                        is ByteArray -> Arrays.hashCode(value)
                        is ShortArray -> Arrays.hashCode(value)
                        is IntArray -> Arrays.hashCode(value)
                        is FloatArray -> Arrays.hashCode(value)
                        is LongArray -> Arrays.hashCode(value)
                        is DoubleArray -> Arrays.hashCode(value)
                        is Array<*> -> Arrays.hashCode(value)
                        else -> value.hashCode()
                    }

                    // Summation does not depend on order, so the map's iteration order cannot
                    // change the result, and Int overflow simply wraps. For example, one entry
                    // with key hash 1 and value hash 2 gives 2 xor 127 = 125; an empty map gives
                    // 0.
                    hash += (hash2 xor (key.hashCode() * 0x7F))
                }

                hash
            }
            19 -> {
                val module = payload as DeclarationModule

                // The capability stored under SCOPE is cast to ScopeCapability; a missing one or
                // one of another type makes the cast throw.
                val capability = module.capability(ModuleCapabilities.SCOPE) as ScopeCapability

                capability.scope
            }
            20 -> {
                val build = payload as JvmBuiltinsHolder

                // The initializer runs at most once: it is cleared after a successful call, so a
                // second invoke on the same holder throws the AssertionError. If initializer()
                // itself throws, the field stays set.
                val initializer = build.initializer
                    ?: throw AssertionError("JvmBuiltins instance has not been " +
                        "initialized properly")
                val result = initializer()

                // Clearing the field also drops the holder's reference to whatever the initializer
                // captured.
                build.initializer =
                    null

                result
            }
            21 -> {
                val computation = payload as ScopeComputation

                // Applies the stored function to the stored input.
                computation.compute.invoke(computation.input)
            }
            22 -> {
                val lookup = payload as ClassLookup

                lookup.resolver.resolve(lookup.classId).defaultType()
            }
            23 -> {
                val settings = payload as NullabilitySettings

                // Entries come in a fixed order: the global level's description first, then the
                // migration level if one is set, then one "@annotation:level" entry per annotation
                // in levelsByAnnotation order.
                buildList {
                    add(settings.globalLevel.description)
                    settings.migrationLevel?.let {
                        add("under-migration:" + it.description)
                    }

                    for ((annotation, versionSetting) in settings.levelsByAnnotation) {
                        add("@" + annotation + ":" + versionSetting.description)
                    }
                }.toTypedArray<String>()
            }
            // Case 24 takes loadAnnotationArguments' retention branch.
            24 -> this.loadAnnotationArguments()
            // Case 25 shares the call, but since it is not 24 it takes the target branch.
            25 -> this.loadAnnotationArguments()
            26 -> {
                val packageScope = payload as PackageScope

                // Reads the package fragment's binary classes through StorageUtils with
                // JavaPackageFragment's first delegated property; only the resulting map's values
                // are used.
                val customValue = (StorageUtils.getValue(
                    packageScope
                        .packageFragment
                        .binaryClassesValue,
                    JavaPackageFragment.delegatedProperties[0]
                ) as Map<*, *>).values

                // mapNotNull drops any binary class for which createPackagePartScope returns null,
                // so the scope count can be smaller than the class count.
                val scopes = customValue.mapNotNull {
                    val components = packageScope
                        .context.components as ResolverComponents

                    components.deserializer.createPackagePartScope(
                        packageScope
                            .packageFragment,
                        it as BinaryClass
                    )
                }

                // The merged scope list is returned as an array of Scope.
                ScopeLists.toScopeList(scopes)
                    .toTypedArray<Scope>()
            }
            27 -> {
                // Copies every observed option into a new options object, then locks it.
                val renderer = payload as Renderer

                // Only non-static fields holding an ObservedProperty are copied. Static fields and
                // fields of other types keep whatever a fresh RendererOptions() gives them.
                val options = renderer.options
                val copy = RendererOptions()
                for (field in RendererOptions::class.java.declaredFields) {
                    if ((field.modifiers and Modifier.STATIC) == 0) {
                        // isAccessible lets reflection read and write private fields.
                        field.isAccessible = true
                        val observed = field.get(options) as? ObservedProperty
                        if (observed != null) {
                            val name = field.name
                            name.startsWith("is")
                            val ownerClass = RendererOptions::class
                            val capitalized = if (name.length > 0) {
                                name[0].uppercaseChar() + name.substring(1)
                            } else {
                                name
                            }
                            PropertyReference1Impl(ownerClass, field.name, "get" + capitalized)
                            // The copy gets a new OptionProperty built from the current value and
                            // the copy itself, rather than sharing the original's property object.
                            field.set(copy, OptionProperty(observed.value, copy))
                        }
                    }
                }

                // Two annotation names are appended to the copied exclusions, so the new renderer
                // hides them as well as everything the source excluded.
                copy.excludedAnnotations = copy.excludedAnnotations +
                    listOf(StandardFqNames.extensionFunctionType, StandardFqNames.contextFunctionTypeParams)

                // Locking comes last, after every copied field and the exclusion list are set.
                copy.locked = true

                // The source renderer's options are left as they were; only the new renderer gets
                // the locked copy.
                Renderer(
                    copy
                )
            }
            28 -> {
                val projection = payload as TypeArgument

                // Returns the type argument's type.
                projection.type
            }
            else -> this.buildTypeList()
        }

        // The result is typed Any?, so a case that yields null, such as a missing "from" extra in
        // case 5, passes null straight to the caller.
        return result
    }
}
