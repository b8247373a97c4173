/*
 * Starts and flushes automatic in-app purchase event logging, with each risky step checked by
 * CrashShieldHandler so a crash-flagged class is skipped and a throwable is reported rather than
 * rethrown. initialize picks a purchase store by SDK version and asks it, as an IapBillingClient,
 * to query INAPP purchases with a follow-up task. flushEvents later logs the purchase and
 * subscription maps those stores hold through IapEventFlusher and then clears them, wrapping the
 * run in first-launch logging when no launch marker is stored.
 */
package iap.logging

import android.content.Context
import app.analytics.filter.AllowedParamFilter
import com.facebook.internal.FeatureManager
import crashshield.CrashShieldHandler
import kotlin.jvm.internal.Ref
import sdk.AppSettings
import tasks.IapEventFlushTask
import java.util.concurrent.atomic.AtomicBoolean

object IapLoggingManager {
    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun initialize(context: Context, iapSdkVersion: IapSdkVersion) {
        if (CrashShieldHandler.isObjectCrashing(IapLoggingManager::class.java)) {
            return
        }
        try {
            if (initialized.get()) {
                return
            }
            // The store is kept in a Ref so the holder itself, not just its value, can be handed
            // to IapEventFlushTask.
            val storeManagerByVersion = Ref.ObjectRef<Any?>()
            var client: Any? = null
            if (iapSdkVersion == IapSdkVersion.V2_V4) {
                // Reading the existing instance and creating one when absent both happen under
                // IapCacheStore.lock; a crash-flagged or throwing read leaves client null and
                // leads to creation.
                synchronized(IapCacheStore.lock) {
                    if (!CrashShieldHandler.isObjectCrashing(IapCacheStore::class.java)) {
                        try {
                            client = IapCacheStore.instance
                        } catch (th: Throwable) {
                            CrashShieldHandler.handleThrowable(IapCacheStore::class.java, th)
                        }
                    }
                    if (client == null) {
                        client = IapEventStore.createInstance(context)
                    }
                }
                storeManagerByVersion.element = client
            } else if (iapSdkVersion == IapSdkVersion.V5_V7) {
                val factory = IapSubscriptionInfoRetriever.factory
                // The same read-or-create pattern, locked on the factory object.
                synchronized(factory) {
                    if (!CrashShieldHandler.isObjectCrashing(IapSubscriptionInfoRetriever::class.java)) {
                        try {
                            client = IapSubscriptionInfoRetriever.instance
                        } catch (th: Throwable) {
                            CrashShieldHandler.handleThrowable(IapSubscriptionInfoRetriever::class.java, th)
                        }
                    }
                    if (client == null) {
                        client = factory.createInstance(context)
                    }
                }
                storeManagerByVersion.element = client
            }
            // Also reached for any version other than the two handled; setting the flag stops
            // later calls from retrying.
            if (storeManagerByVersion.element == null) {
                initialized.set(true)
                return
            }

            // With subscription auto-logging enabled, the IapEventFlushTask path runs unless
            // AllowedParamFilter.lat is set and the version is not V2_V4.
            if (FeatureManager.isEnabled(FeatureManager.Feature.AndroidIAPSubscriptionAutoLogging)) {
                var skipSubscriptionLogging = false
                if (!CrashShieldHandler.isObjectCrashing(AllowedParamFilter::class.java)) {
                    try {
                        if (AllowedParamFilter.lat && iapSdkVersion != IapSdkVersion.V2_V4) {
                            skipSubscriptionLogging = true
                        }
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(AllowedParamFilter::class.java, th)
                    }
                }
                // The return right after keeps the IapPurchaseLogTask query below from also
                // running, so each call issues at most one query.
                if (!skipSubscriptionLogging) {
                    (storeManagerByVersion.element as IapBillingClient).queryPurchases(
                        IapEventType.INAPP,
                        IapEventFlushTask(storeManagerByVersion, iapSdkVersion, 5, context)
                    )
                    return
                }
            }
            (storeManagerByVersion.element as IapBillingClient).queryPurchases(
                IapEventType.INAPP,
                IapPurchaseLogTask(iapSdkVersion, context, 0)
            )
        } catch (th: Throwable) {
            // Any throwable above, including a ClassCastException when the store is not an
            // IapBillingClient, ends here instead of reaching the caller.
            CrashShieldHandler.handleThrowable(IapLoggingManager::class.java, th)
        }
    }

    fun flushEvents(iapSdkVersion: IapSdkVersion, str: String) {

        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            // True only when the preferences file lacks the launch marker key; a crash-flagged or
            // failing read leaves it false.
            var isAutoLogIAPEventsEnabled = false
            if (!CrashShieldHandler.isObjectCrashing(IapEventFlusher::class.java)) {
                try {
                    isAutoLogIAPEventsEnabled =
                        AppSettings.getApplicationContext().getSharedPreferences("com.facebook.internal.iap.IAP_CACHE_GPBLV2V7", Context.MODE_PRIVATE)
                            .contains("APP_HAS_BEEN_LAUNCHED_KEY").not()

                } catch (th: Throwable) {
                    CrashShieldHandler.handleThrowable(IapEventFlusher::class.java, th)
                }
            }

            // Start and finish bracket the logging below; if anything throws in between, the catch
            // lies outside and finish is skipped.
            if (isAutoLogIAPEventsEnabled) {
                IapEventFlusher.startFirstLaunchLogging()
            }

            // Purchases are logged before subscriptions, both against the same product map.
            if (iapSdkVersion == IapSdkVersion.V2_V4) {
                IapEventFlusher.logPurchases(
                    IapEventStore.getPurchaseDetailsMap(),
                    IapEventStore.getProductDetailsMap(),
                    false,
                    str,
                    iapSdkVersion,
                    isAutoLogIAPEventsEnabled
                )
                IapEventFlusher.logPurchases(
                    IapEventStore.getSubscriptionDetailsMap(),
                    IapEventStore.getProductDetailsMap(),
                    true,
                    str,
                    iapSdkVersion,
                    isAutoLogIAPEventsEnabled
                )
                // Clearing after logging stops the same entries from being logged again on the
                // next flush.
                IapEventStore.getPurchaseDetailsMap().clear()
                IapEventStore.getSubscriptionDetailsMap().clear()
            } else {
                // Other versions read the retriever's maps, each through its own guard that yields
                // null when the class is crash-flagged or the read throws; logPurchases then
                // receives those nulls.
                val hashMap = if (!CrashShieldHandler.isObjectCrashing(IapSubscriptionInfoRetriever::class.java)) {
                    try {
                        IapSubscriptionInfoRetriever.purchaseDetailsMap
                    } catch (th2: Throwable) {
                        CrashShieldHandler.handleThrowable(
                            IapSubscriptionInfoRetriever::class.java,
                            th2
                        )
                        null
                    }
                } else {
                    null
                }
                val concurrentHashMap = if (!CrashShieldHandler.isObjectCrashing(IapSubscriptionInfoRetriever::class.java)) {
                    try {
                        IapSubscriptionInfoRetriever.productDetailsMap
                    } catch (th3: Throwable) {
                        CrashShieldHandler.handleThrowable(
                            IapSubscriptionInfoRetriever::class.java,
                            th3
                        )
                        null
                    }
                } else {
                    null
                }

                IapEventFlusher.logPurchases(
                    hashMap,
                    concurrentHashMap,
                    false,
                    str,
                    iapSdkVersion,
                    isAutoLogIAPEventsEnabled
                )

                val hashMap2 = if (!CrashShieldHandler.isObjectCrashing(IapSubscriptionInfoRetriever::class.java)) {
                    try {
                        IapSubscriptionInfoRetriever.subscriptionDetailsMap
                    } catch (th4: Throwable) {
                        CrashShieldHandler.handleThrowable(
                            IapSubscriptionInfoRetriever::class.java,
                            th4
                        )
                        null
                    }
                } else {
                    null
                }
                // productDetailsMap is read again instead of reused, so the subscription pass sees
                // its contents at this point.
                val concurrentHashMap2 = if (!CrashShieldHandler.isObjectCrashing(IapSubscriptionInfoRetriever::class.java)) {
                    try {
                        IapSubscriptionInfoRetriever.productDetailsMap
                    } catch (th5: Throwable) {
                        CrashShieldHandler.handleThrowable(
                            IapSubscriptionInfoRetriever::class.java,
                            th5
                        )
                        null
                    }
                } else {
                    null
                }

                IapEventFlusher.logPurchases(
                    hashMap2, concurrentHashMap2, true, str, iapSdkVersion, isAutoLogIAPEventsEnabled
                )

                val concurrentHashMap3 = if (!CrashShieldHandler.isObjectCrashing(IapSubscriptionInfoRetriever::class.java)) {
                    try {
                        IapSubscriptionInfoRetriever.purchaseDetailsMap
                    } catch (th6: Throwable) {
                        CrashShieldHandler.handleThrowable(
                            IapSubscriptionInfoRetriever::class.java,
                            th6
                        )
                        null
                    }
                } else {
                    null
                }
                // If the guard yielded null, !! throws NullPointerException, the outer catch
                // handles it, and the subscription map below is left uncleared.
                concurrentHashMap3!!.clear()
                val hashMap3 = if (!CrashShieldHandler.isObjectCrashing(IapSubscriptionInfoRetriever::class.java)) {
                    try {
                        IapSubscriptionInfoRetriever.subscriptionDetailsMap
                    } catch (th7: Throwable) {
                        CrashShieldHandler.handleThrowable(
                            IapSubscriptionInfoRetriever::class.java,
                            th7
                        )
                        null
                    }
                } else {
                    null
                }
                hashMap3!!.clear()
            }
            // Ends first-launch logging only when it was started above.
            if (isAutoLogIAPEventsEnabled) {
                IapEventFlusher.finishFirstLaunchLogging()
            }
        } catch (th8: Throwable) {
            CrashShieldHandler.handleThrowable(this, th8)
        }
    }
}
