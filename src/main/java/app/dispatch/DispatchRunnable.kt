/*
 * Runs one deferred action chosen by kind, first casting its three untyped arguments to the types
 * that action expects. Kinds 0 to 11 each select a fixed action, and any other kind delivers a
 * failure to a response callback. The actions cover loading emoji font metadata on an executor,
 * fragment and view transition steps, in-app purchase queries made through reflection and dynamic
 * proxies, login completion, a remote config listener call and delivery of an API response. If a
 * kind is paired with arguments of the wrong types, run fails with a ClassCastException.
 */
package app.dispatch

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.h_2
import androidx.fragment.app.m_2
import androidx.fragment.app.n1_2
import androidx.fragment.app.t1_2
import app.cancellation.ApiCall
import app.cancellation.ApiResponse
import app.cancellation.ResponseCallback
import app.config.ConfigUpdateListener
import app.emoji.MetadataLoadCallback
import app.login.LoginExtrasHandler
import app.login.LoginRequest
import app.login.LoginResultHandler
import app.rental.callbacks.QueryCallback
import app.safety.CrashShield
import app.sdk.SdkException
import app.sdk.ServiceException
import app.util.Holder
import app.viewstate.ViewStates
import com.google.android.gms.common.api.r_2
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import iap.logging.IapBillingClient
import iap.logging.IapCacheStore
import iap.logging.IapEventType
import iap.logging.IapLoggingManager
import iap.logging.IapPurchaseQueryCallback
import iap.logging.IapReflection
import iap.logging.IapSdkVersion
import iap.logging.IapSubscriptionStore
import iap.logging.PurchaseHistoryHandler
import iap.logging.SubscriptionResponseHandler
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.concurrent.ThreadPoolExecutor
import kotlin.jvm.internal.x_2

/**
 * The types that first, second and third must have depend on kind, and are fixed by the casts in
 * the matching helper below.
 */
public class DispatchRunnable(
    @JvmField public val first: Any?,
    @JvmField public val second: Any?,
    @JvmField public val kind: Int,
    @JvmField public val third: Any?,
) : Runnable {
    public override fun run() {
        when (kind) {
            0 -> loadFontMetadata(first, second, third)
            1 -> applyAwaitingOperation(first, second, third)
            2 -> captureEpicenterBounds(first, second, third)
            3 -> endAnimatingTransition(first, second, third)
            4 -> runQuery(first, second, third)
            5 -> querySubscriptions(first, second, third)
            6 -> queryCachedPurchases(first, second, third)
            7 -> querySubscriptionPurchases(first, second, third)
            8 -> completeLogin(first, second, third)
            9 -> completeLoginWithExtras(first, second, third)
            // Kind 10 has no local helper: the listener, the string and the config container go
            // straight to ConfigGetParameterHandler.a.
            10 -> ConfigGetParameterHandler.a(first as ConfigUpdateListener, second as String, third as ConfigContainer)
            11 -> deliverResponse(first, second, third)
            else -> deliverFailure(first, second, third)
        }
    }

    private companion object {
        /**
         * Throws when no font handle exists for the loader's context, so that case reaches the
         * same catch as any other failure. The executor is stored on the request loader under its
         * lock before load starts, and the callback is wrapped with that same executor.
         */
        @JvmStatic
        private fun loadFontMetadata(p: Any?, p1: Any?, p2: Any?) {
            val loader = p as FontMetadataLoader
            val callback = p1 as MetadataLoadCallback
            val executor = p2 as ThreadPoolExecutor
            try {
                val handle = r_2.o(loader.context)
                    ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                val requestLoader = handle.loader as FontRequestLoader
                synchronized(requestLoader.lock) {
                    requestLoader.executor = executor
                }
                handle.loader.load(ExecutorLoadCallback(callback, executor))
            } catch (e: Throwable) {
                callback.onFailed(e)
                executor.shutdown()
            }
        }

        @JvmStatic
        private fun applyAwaitingOperation(p: Any?, p1: Any?, p2: Any?) {
            val fragments = p as MutableList<t1_2>
            val operation = p1 as t1_2
            val finalFragment = p2 as m_2

            if (fragments.contains(operation)) {
                fragments.remove(operation)
                val view = operation.c.N
                ViewStates.applyState(operation.a, view)
            }
        }

        @JvmStatic
        private fun captureEpicenterBounds(p: Any?, p1: Any?, p2: Any?) {
            val impl = p as n1_2
            val container = p1 as View
            val started = p2 as Rect
            n1_2.g(started, container)
        }

        @JvmStatic
        private fun endAnimatingTransition(p: Any?, p1: Any?, p2: Any?) {
            val controller = p as m_2
            val animatingChildView = p1 as View
            val context = p2 as h_2
            controller.a_2.endViewTransition(animatingChildView)
            context.b()
        }

        @JvmStatic
        private fun runQuery(p: Any?, p1: Any?, p2: Any?) {
            val callbacks = p as QueryCallback
            val sql = p1 as String
            val inputArguments = p2 as List<*>
            throw NullPointerException()
        }

        @JvmStatic
        private fun querySubscriptions(p: Any?, p1: Any?, p2: Any?) {
            val wrapperRef = p as x_2
            val version = p1 as IapSdkVersion
            val sdkData = p2 as Context
            val manager = IapLoggingManager
            if (CrashShield.isDisabled(IapLoggingManager::class.java)) {
                return
            }

            try {
                val subscriptionStore = wrapperRef.e as IapBillingClient
                subscriptionStore.queryPurchases(IapEventType.SUBS, IapPurchaseQueryCallback(version, sdkData, 1))
            } catch (t: Throwable) {
                CrashShield.handleThrowable(IapLoggingManager::class.java, t)
            }

        }

        @JvmStatic
        private fun queryCachedPurchases(p: Any?, p1: Any?, p2: Any?) {
            val cacheStore = p as IapCacheStore
            val productId = p1 as IapEventType
            val subscriptionPurchase = p2 as Runnable
            val editor = IapCacheStore.Companion
            if (CrashShield.isDisabled(IapCacheStore::class.java)) {
                return
            }

            try {
                val listenerClass = cacheStore.listenerClass
                val sharedEditorClasses = arrayOf(listenerClass)
                val e = Proxy.newProxyInstance(listenerClass.classLoader, sharedEditorClasses, PurchaseHistoryHandler(cacheStore, productId, subscriptionPurchase))
                val clsPurchaseManager = cacheStore.clientClass
                val methodPurchaseManager = cacheStore.queryMethod
                // Stays null when the store is disabled or reading its client throws, and
                // invokeMethod is still called with the null receiver.
                var PurchaseManagerObj: Any? = null
                // The client instance is only read while the store itself is not disabled
                if (!CrashShield.isDisabled(cacheStore)) {
                    try {
                        PurchaseManagerObj = cacheStore.client
                    } catch (t: Throwable) {
                        CrashShield.handleThrowable(cacheStore, t)
                    }
                }
                val args = productId.value
                IapReflection.invokeMethod(clsPurchaseManager, PurchaseManagerObj, methodPurchaseManager, args, e)
            } catch (t: Throwable) {
                CrashShield.handleThrowable(IapCacheStore::class.java, t)
            }

        }

        @JvmStatic
        private fun querySubscriptionPurchases(p: Any?, p1: Any?, p2: Any?) {
            val subscriptionStore = p as IapSubscriptionStore
            val productId = p1 as IapEventType
            val subscriptionPurchase = p2 as Runnable
            val editor = IapSubscriptionStore.Companion
            if (CrashShield.isDisabled(IapSubscriptionStore::class.java)) {
                return
            }

            try {
                val listenerClass = subscriptionStore.listenerClass
                val sharedEditorClasses = arrayOf(listenerClass)
                val e = Proxy.newProxyInstance(listenerClass.classLoader, sharedEditorClasses, SubscriptionResponseHandler(subscriptionStore, arrayOf(productId, subscriptionPurchase)))
                val clsPurchaseManager = subscriptionStore.clientClass
                val methodPurchaseManager = subscriptionStore.queryMethod
                var PurchaseManagerObj: Any? = null
                // The client instance is only read while the store itself is not disabled
                if (!CrashShield.isDisabled(subscriptionStore)) {
                    try {
                        PurchaseManagerObj = subscriptionStore.client
                    } catch (t: Throwable) {
                        CrashShield.handleThrowable(subscriptionStore, t)
                    }
                }
                val args = subscriptionStore.buildQueryParams(productId)
                IapReflection.invokeMethod(clsPurchaseManager, PurchaseManagerObj, methodPurchaseManager, args, e)
            } catch (t: Throwable) {
                CrashShield.handleThrowable(IapSubscriptionStore::class.java, t)
            }

        }

        @JvmStatic
        private fun completeLogin(p: Any?, p1: Any?, p2: Any?) {
            val handler = p as LoginResultHandler
            val request = p1 as LoginRequest
            val exception = p2 as Bundle
            try {
                handler.processResult(exception, request)
                handler.complete(request, exception, null)
            } catch (e: SdkException) {
                handler.complete(request, null, e)
            }

        }

        @JvmStatic
        private fun completeLoginWithExtras(p: Any?, p1: Any?, p2: Any?) {
            val handler = p as LoginExtrasHandler
            val request = p1 as LoginRequest
            val exception = p2 as Bundle
            try {
                handler.processResult(exception, request)
                handler.finishSuccess(exception, request)
            } catch (e: ServiceException) {
                val response = e.error
                handler.finishWithError(request, response.errorType, response.errorMessage(), response.errorCode.toString())
            } catch (e: SdkException) {
                handler.finishWithError(request, null, e.message, null)
            }

        }

        @JvmStatic
        private fun deliverResponse(p: Any?, p1: Any?, p2: Any?) {
            val holder = p as Holder
            val listener = p1 as ResponseCallback
            val caughtException = p2 as ApiResponse
            val call = holder.value as ApiCall
            if (call.cancelState.isCanceled()) {
                listener.onFailure(call, IOException("Canceled"))
            } else {
                listener.onResponse(call, caughtException)
            }

        }

        @JvmStatic
        private fun deliverFailure(p: Any?, p1: Any?, p2: Any?) {
            val holder = p as Holder
            val listener = p1 as ResponseCallback
            val caughtException = p2 as Throwable
            listener.onFailure(holder.value as ApiCall, caughtException)
        }
    }
}
