package app.callback;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

/* not compiled: the androidx.fragment internal that runAction (below, not compiled) calls
import androidx.fragment.app.t1_2;
*/

import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.FilterModel;
import com.zennoto.rentalcars.online.CarRentalBase;
import com.zennoto.rentalcars.ui.filter.FilterActivity4;
import com.zennoto.rentalcars.ui.login.LoginActivity;
import com.zennoto.rentalcars.ui.searchmain.SearchMainActivity4;
import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel;
import com.zennoto.rentalcars.ui.setting.EditProfileActivity;
import app.deals.DealListAdapter;
import app.filter.FilterAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
/* Not compiled: the imports of the library-internal methods kept below in comments (Crashlytics, Remote
   Config internals, Google datatransport, Facebook on-device ML, androidx.fragment and OkHttp pieces). They
   are renamed internals that no served library provides, and only those methods use them; the imports the
   compiled parts need follow this block.
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import accumulators.Accumulator;
import app.logging.AppLogger;
import cct.CctUploader;
import cct.QueryFunction;
import cct.SendResult;
import cct.UploadRequest;
import charsets.TextCharsets;
import app.deals.DealListAdapter;
import downloads.FileHandler;
import encoding.EncodingName;
import events.EventHook;
import app.filter.FilterAdapter;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import model.ModelTask;
import model.ModelWeights;
import model.Tensor;
import model.WeightsParser;
import app.prefs.PreferencesStore;
import proto.LogResponse;
import results.ActivityOutcome;
import results.OutcomeCallback;
import rows.RowCollector;
import rules.RuleLoader;
import safety.CrashGuard;
import sending.SendContext;
import stats.DropReport;
import store.CleanupFunction;
import store.CursorFunction;
import store.DropStatsSource;
import store.EventCleaner;
import store.EventDb;
import store.MetadataEntry;
import strings.BuilderUtil;
import support.ValueSink;
import sync.GuardedSection;
import tasks.CompletionListener;
import tasks.PendingTask;
import tasks.ResultContinuation;
import tasks.SuccessStep;
import text.TextJoin;
import timing.TimeSource;
import translog.TransportLog;
import ui.ResultHost;
import upload.PendingWorkLoader;
import upload.WorkQueue;
*/
import kotlin.jvm.internal.Intrinsics;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import androidx.activity.result.ActivityResult;
import androidx.core.util.Consumer;
import app.logging.AppLogger;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.prefs.PreferencesStore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance serves one of many single-method interfaces: kind picks the branch in methods that
 * switch on it, and target is cast to the type that branch expects, so a mismatched kind and
 * target fails with ClassCastException only when the callback fires.
 */
public final class DispatchCallback implements Consumer, OneSignal.OSNotificationOpenedHandler,
        OnCompleteListener {

    public final int kind;
    public final Object target;

    /**
     * Argument order is target first, then kind, which is the reverse of the field order.
     */
    public DispatchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object receivedObject) {
        // Kind 4 handles the filter screen result, kind 7 the search screen result, and every
        // other kind passes the outcome to a Function1 target.
        switch (kind) {
            case 4: {
                final FilterActivity4 activity = (FilterActivity4) target;
                final ActivityResult activityResult = (ActivityResult) receivedObject;
                int code = FilterActivity4.defaultCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only result code 100 carries filter data; any other code leaves the activity
                // untouched.
                if (activityResult.getResultCode() == 100) {
                    Intent intent = activityResult.getData();
                    Serializable serializableExtra = intent != null ? intent.getSerializableExtra("filterData") : null;
                    // A missing extra, or one of another type, gives a null filterResult, and the
                    // matched section below is then set to null rather than kept.
                    FilterModel filterResult = serializableExtra instanceof FilterModel ? (FilterModel) serializableExtra : null;
                    String stringExtra = intent != null ? intent.getStringExtra("item") : null;
                    // Replacing null keeps the label comparisons below from ever seeing null.
                    if (stringExtra == null) {
                        stringExtra = "";
                    }
                    // Sections are matched against localized resource strings, so the sender must
                    // put the same resource string in "item".
                    if (Intrinsics.areEqual(stringExtra, activity.getString(R.string.car_type))) {
                        FilterModel current = activity.filterModel;
                        if (current != null) {
                            current.setCarClass(filterResult != null ? filterResult.getCarClass() : null);
                        }
                        FilterModel updated = activity.filterModel;
                        List carClass = updated != null ? updated.getCarClass() : null;
                        // A null car-class list is replaced by EmptyList.INSTANCE, so the adapter
                        // and the view model always receive a list.
                        if (carClass == null) {
                            carClass = EmptyList.INSTANCE;
                        }
                        DealListAdapter adapter = activity.carclassAdapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("carclassAdapter");
                            throw null;
                        }
                        adapter.setItems(carClass);
                        DealListAdapter adapter2 = activity.carclassAdapter;
                        if (adapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("carclassAdapter");
                            throw null;
                        }
                        // The car-class list is collapsed after its items are replaced and before
                        // the refresh.
                        adapter2.expanded = false;
                        adapter2.refresh();
                        activity.getViewModel().updateCarClasses(carClass);
                    } else {
                        // titleAdapter is checked only inside a matched branch, so an unmatched
                        // label never requires it to be set.
                        boolean isLocations = Intrinsics.areEqual(stringExtra, activity.getString(R.string.locations));
                        FilterAdapter titleAdapter = activity.titleAdapter;
                        if (isLocations) {
                            FilterModel current = activity.filterModel;
                            if (current != null) {
                                current.setPickUpAirportLocation(filterResult != null ? filterResult.getPickUpAirportLocation() : null);
                            }
                            FilterModel current2 = activity.filterModel;
                            if (current2 != null) {
                                current2.setPickUpNonAirportLocation(filterResult != null ? filterResult.getPickUpNonAirportLocation() : null);
                            }
                            if (titleAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("titleAdapter");
                                throw null;
                            }
                            // The adapter gets the whole filter model, not only the field that
                            // changed.
                            titleAdapter.setFilterModel(activity.filterModel);
                        } else if (Intrinsics.areEqual(stringExtra, activity.getString(R.string.suppliers))) {
                            FilterModel current = activity.filterModel;
                            if (current != null) {
                                current.setAgency(filterResult != null ? filterResult.getAgency() : null);
                            }
                            if (titleAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("titleAdapter");
                                throw null;
                            }
                            titleAdapter.setFilterModel(activity.filterModel);
                        } else if (Intrinsics.areEqual(stringExtra, activity.getString(R.string.options))) {
                            FilterModel current = activity.filterModel;
                            if (current != null) {
                                current.setFeatures(filterResult != null ? filterResult.getFeatures() : null);
                            }
                            if (titleAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("titleAdapter");
                                throw null;
                            }
                            titleAdapter.setFilterModel(activity.filterModel);
                        } else if (Intrinsics.areEqual(stringExtra, activity.getString(R.string.booksites))) {
                            FilterModel current = activity.filterModel;
                            if (current != null) {
                                current.setSites(filterResult != null ? filterResult.getSites() : null);
                            }
                            if (titleAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("titleAdapter");
                                throw null;
                            }
                            titleAdapter.setFilterModel(activity.filterModel);
                        }
                    }
                }
                return;
            }
            case 7: {
                final SearchMainActivity4 activity2 = (SearchMainActivity4) target;
                final ActivityResult activityResult2 = (ActivityResult) receivedObject;
                int code2 = SearchMainActivity4.defaultCode;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                if (activityResult2.getResultCode() == 100) {
                    Intent intent2 = activityResult2.getData();
                    Serializable serializableExtra2 = intent2 != null ? intent2.getSerializableExtra("filterData") : null;
                    FilterModel filterResult2 = serializableExtra2 instanceof FilterModel ? (FilterModel) serializableExtra2 : null;
                    SearchMainViewModel viewModel = activity2.getViewModel();
                    // The view model's filter is replaced outright, and becomes null when the
                    // extra is absent.
                    viewModel.filterModel = filterResult2;
                    AppLogger.log("FilterModel = " + filterResult2);
                    // The new filter is only stored while the search runs; once it has completed,
                    // the sid is refreshed.
                    if (viewModel.searchCompleted) {
                        viewModel.refreshSid();
                    }
                }
                return;
            }
            default: {
                final Function1 oneArgFunction = (Function1) target;
                final ActivityResult activityResult3 = (ActivityResult) receivedObject;
                Intrinsics.checkNotNullParameter(oneArgFunction, "$tmp0");
                oneArgFunction.invoke(activityResult3);
                return;
            }
        }
    }

    /* Not compiled: library-internal cases (see the imports above): apply = Google datatransport's CCT upload and
       event-store cursor, loadRules = Facebook on-device ML weights, runAction = androidx.fragment, create =
       OkHttp's EventListener factory, execute = datatransport event store, handle/then = Crashlytics and Remote
       Config internals. Nothing in the app constructs these kinds.

    @Override
    public final Object apply(final Object transport) {
        try {
            switch (kind) {
                // Kind 12 sends one upload request; every other kind groups cursor rows into the
                // target map.
                case 12: {
                    final CctUploader uploader = (CctUploader) target;
                    final UploadRequest request = (UploadRequest) transport;
                    uploader.getClass();
                    TransportLog.debug("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection tlsConnectionUsingNativeRoots = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms (30 s); the read timeout comes from
                    // the uploader.
                    tlsConnectionUsingNativeRoots.setConnectTimeout(30000);
                    tlsConnectionUsingNativeRoots.setReadTimeout(uploader.readTimeout);
                    tlsConnectionUsingNativeRoots.setDoOutput(true);
                    // Redirects are not followed here; 301, 302 and 307 are handed back with their
                    // Location so the caller decides.
                    tlsConnectionUsingNativeRoots.setInstanceFollowRedirects(false);
                    tlsConnectionUsingNativeRoots.setRequestMethod("POST");
                    tlsConnectionUsingNativeRoots.setRequestProperty("User-Agent",
                            String.format("datatransport/%s android/", "3.1.0"));
                    // The body is written through GZIPOutputStream below, so this header must stay
                    // in step with that stream.
                    tlsConnectionUsingNativeRoots.setRequestProperty("Content-Encoding", "gzip");
                    tlsConnectionUsingNativeRoots.setRequestProperty("Content-Type", "application/json");
                    tlsConnectionUsingNativeRoots.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The API key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        tlsConnectionUsingNativeRoots.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    try {
                        OutputStream outputStream = tlsConnectionUsingNativeRoots.getOutputStream();
                        try {
                            // The gzip stream is closed before the connection stream so its
                            // trailer is written; a close failure during an error is added as
                            // suppressed instead of hiding the original.
                            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                            try {
                                uploader.encoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                            } catch (Throwable error) {
                                try {
                                    gZIPOutputStream.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                                throw error;
                            }
                            gZIPOutputStream.close();
                        } catch (Throwable error) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                            }
                            throw error;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (EncodingException e2) {
                        Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't encode request, returning with 400", e2);
                        return new SendResult(400, null, 0L);
                    } catch (ConnectException e4) {
                        Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't open connection, returning with 500", e4);
                        return new SendResult(500, null, 0L);
                    } catch (UnknownHostException e5) {
                        Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't open connection, returning with 500", e5);
                        return new SendResult(500, null, 0L);
                    } catch (IOException e6) {
                        Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't encode request, returning with 400", e6);
                        return new SendResult(400, null, 0L);
                    }
                    // IO errors from here on are not mapped to a status; they propagate through
                    // rethrow.
                    int responseCode = tlsConnectionUsingNativeRoots.getResponseCode();
                    String statusLine = TextJoin.join("Status Code: ", responseCode);
                    Log.i("TransportRuntime.".concat("CctTransportBackend"), statusLine);
                    String contentTypeLine = "Content-Type: " + tlsConnectionUsingNativeRoots.getHeaderField("Content-Type");
                    Log.i("TransportRuntime.".concat("CctTransportBackend"), contentTypeLine);
                    String contentEncodingLine = "Content-Encoding: " + tlsConnectionUsingNativeRoots.getHeaderField("Content-Encoding");
                    Log.i("TransportRuntime.".concat("CctTransportBackend"), contentEncodingLine);
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new SendResult(responseCode, new URL(tlsConnectionUsingNativeRoots.getHeaderField("Location")), 0L);
                    }
                    // Any other non-200 code is returned with no redirect URL and a wait of 0.
                    if (responseCode != 200) {
                        return new SendResult(responseCode, null, 0L);
                    }
                    InputStream inputStream = tlsConnectionUsingNativeRoots.getInputStream();
                    SendResult sendResult;
                    try {
                        // The response is decompressed only when the server declares gzip.
                        InputStream inputStream2 = "gzip".equals(tlsConnectionUsingNativeRoots.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                        try {
                            // The parsed nextRequestWaitMillis becomes the third field of the
                            // result.
                            sendResult = new SendResult(responseCode, null, LogResponse.parse(new BufferedReader(new InputStreamReader(inputStream2))).nextRequestWaitMillis);
                        } catch (Throwable error) {
                            if (inputStream2 != null) {
                                try {
                                    inputStream2.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                            }
                            throw error;
                        }
                        if (inputStream2 != null) {
                            inputStream2.close();
                        }
                    } catch (Throwable error) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                        }
                        throw error;
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    return sendResult;
                }
                default: {
                    // Rows are grouped by column 0; columns 1 and 2 become a MetadataEntry added
                    // to that key's set, created on first sight. The cursor is read from its
                    // current position to the end and not closed here, and the result is always
                    // null.
                    Map map = (Map) target;
                    Cursor cursor = (Cursor) transport;
                    EncodingName defaultEncoding = EventDb.DEFAULT_ENCODING;
                    while (cursor.moveToNext()) {
                        long key = cursor.getLong(0);
                        Set set = (Set) map.get(Long.valueOf(key));
                        if (set == null) {
                            set = new HashSet();
                            map.put(key, set);
                        }
                        set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // rethrow lets checked exceptions leave apply without being declared or wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void loadRules(final File file) {
        List slaves = (List) target;
        Intrinsics.checkNotNullParameter(slaves, "$slaves");
        Intrinsics.checkNotNullParameter(file, "file");
        HashMap m = ModelWeights.paramMapping;
        HashMap map = null;
        // When CrashGuard has disabled the parser, map stays null and the method returns without
        // loading anything.
        if (!CrashGuard.isDisabled(WeightsParser.class)) {
            try {
                // Layout: 4-byte little-endian header length, JSON header of tensor shapes, then float data.
                FileInputStream fileInputStream = new FileInputStream(file);
                // The whole file is read into one buffer sized by available().
                int available = fileInputStream.available();
                DataInputStream dataInputStream = new DataInputStream(fileInputStream);
                byte[] bytes = new byte[available];
                try {
                    dataInputStream.readFully(bytes);
                } finally {
                    dataInputStream.close();
                }
                int i = 0;
                // Files shorter than 4 bytes, or whose header length runs past the end, produce no
                // map.
                if (available >= 4) {
                    ByteBuffer order = ByteBuffer.wrap(bytes, 0, 4).order(ByteOrder.LITTLE_ENDIAN);
                    int headerLength = order.getInt();
                    // Tensor data starts right after the header; a header length of 20 puts the
                    // first tensor at byte 24.
                    int offset = headerLength + 4;
                    if (available >= offset) {
                        JSONObject jSONObject = new JSONObject(new String(bytes, 4, headerLength, TextCharsets.DEFAULT));
                        JSONArray names = jSONObject.names();
                        int length = names.length();
                        String[] keys = new String[length];
                        int index = 0;
                        while (index < length) {
                            int nextIndex = index + 1;
                            keys[index] = names.getString(index);
                            index = nextIndex;
                        }
                        // Keys are sorted, so tensors are read in alphabetical order of their
                        // names rather than JSON order, and the file must store their data in that
                        // order.
                        if (length > 1) {
                            Arrays.sort(keys);
                        }
                        HashMap hashMap = new HashMap();
                        int keyIndex = 0;
                        while (keyIndex < length) {
                            String key = keys[keyIndex];
                            if (key != null) {
                                JSONArray jSONArray = jSONObject.getJSONArray(key);
                                int rank = jSONArray.length();
                                int[] shape = new int[rank];
                                // count is the product of the dimensions; shape [3, 4] gives 12
                                // floats, 48 bytes. An empty shape gives count 1.
                                int count = 1;
                                while (i < rank) {
                                    int next = i + 1;
                                    int dimension = jSONArray.getInt(i);
                                    shape[i] = dimension;
                                    count *= dimension;
                                    i = next;
                                }
                                int byteSize = count * 4;
                                int end = offset + byteSize;
                                // One tensor running past the end of the file discards the whole
                                // map.
                                if (end > available) {
                                    hashMap = null;
                                    break;
                                }
                                ByteBuffer order2 = ByteBuffer.wrap(bytes, offset, byteSize).order(ByteOrder.LITTLE_ENDIAN);
                                Tensor tensor = new Tensor(shape);
                                order2.asFloatBuffer().get(tensor.data, 0, count);
                                hashMap.put(key, tensor);
                                offset = end;
                            }
                            keyIndex++;
                            // i is reset so the next key's shape loop starts at dimension 0.
                            i = 0;
                        }
                        map = hashMap;
                    }
                }
            } catch (Exception ignored) {
            } catch (Throwable error) {
                // Ordinary exceptions such as bad JSON or IO are dropped silently; only other
                // throwables are reported to CrashGuard.
                CrashGuard.report(WeightsParser.class, error);
            }
        }
        if (map != null) {
            // Keys found in paramMapping are replaced by their mapped names and other keys are
            // kept (all of them when CrashGuard has disabled the mapping); a key mapped to null
            // discards the whole map.
            HashMap renamed = new HashMap();
            HashMap m1 = ModelWeights.paramMapping;
            Map mapping = null;
            if (!CrashGuard.isDisabled(ModelWeights.class)) {
                try {
                    mapping = ModelWeights.paramMapping;
                } catch (Throwable error) {
                    CrashGuard.report(ModelWeights.class, error);
                }
            }
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                // The assignment inside the condition is what swaps in the mapped name used by the
                // put below.
                if (mapping != null && mapping.containsKey(entry.getKey()) && (key = (String) mapping.get(entry.getKey())) == null) {
                    renamed = null;
                    break;
                }
                renamed.put(key, entry.getValue());
            }
            map = renamed;
        }
        ModelWeights weights = null;
        if (map != null) {
            // A constructor exception is swallowed, which leaves weights null and skips every
            // task.
            try {
                weights = new ModelWeights(map);
            } catch (Exception ignored) {
            }
        }
        if (weights == null) {
            return;
        }
        Iterator it = slaves.iterator();
        while (it.hasNext()) {
            ModelTask task = (ModelTask) it.next();
            // The setting key is the use case, '_', the version, then "_rule"; use case "a" with
            // version 1 gives "a_1_rule".
            String settingKey = BuilderUtil.appendAll(new StringBuilder().append(task.useCase).append('_'), task.version, "_rule");
            androidx.fragment.app.f_2 onLoaded = new androidx.fragment.app.f_2(5, task, weights);
            // Every task gets its own callback, but all of them share the same weights object.
            RuleLoader.load(task.context, settingKey, onLoaded);
        }
    }

    @Override
    public final void runAction() {
        t1_2 controller = (t1_2) target;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        controller.a();
    }

    @Override
    public final EventListener create(Call call) {
        return Util.a((EventListener) target, call);
    }

    @Override
    public final Object execute() {
        switch (kind) {
            // Kind 13 deletes events older than maxAgeMs; with now at 1,000,000 and maxAgeMs at
            // 600,000 the cutoff is 400,000.
            case 13: {
                final EventDb eventDb = (EventDb) (EventCleaner) target;
                final long cutoff = ((TimeSource) eventDb.clock).now() - eventDb.config.maxAgeMs;
                return eventDb.runInTransaction(new CleanupFunction(eventDb, cutoff, 0));
            }
            case 14: {
                final EventDb eventDb = (EventDb) (DropStatsSource) target;
                eventDb.getClass();
                int code = DropReport.defaultCode;
                Accumulator accumulator = new Accumulator(12);
                final HashMap hashMap = new HashMap();
                final SQLiteDatabase database = eventDb.getDatabase();
                // The drop counts are read inside a transaction; endTransaction in the finally
                // block rolls back when setTransactionSuccessful was not reached.
                database.beginTransaction();
                try {
                    DropReport report = (DropReport) EventDb.withCursor(database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]),
                            new RowCollector(eventDb, hashMap, 5, accumulator));
                    database.setTransactionSuccessful();
                    return report;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                final PendingWorkLoader loader = (PendingWorkLoader) target;
                final EventDb eventDb = (EventDb) loader.eventStore;
                eventDb.getClass();
                // Pending work is read in one transaction, and each item is scheduled only after
                // that transaction has ended.
                Iterator it = ((Iterable) eventDb.runInTransaction(new QueryFunction(2))).iterator();
                while (it.hasNext()) {
                    ((WorkQueue) loader.scheduler).schedule((SendContext) it.next(), 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public final void handle(final Provider event) {
        CrashlyticsNativeComponentDeferredProxy.a((CrashlyticsNativeComponentDeferredProxy) target, event);
    }

    @Override
    public final Object then(final PendingTask task) {
        switch (kind) {
            // Kind 21 and kind 22 each delegate with their own target type; every other kind
            // expects a PendingTask target.
            case 21: {
                return SessionReportingCoordinator.a((SessionReportingCoordinator) target, task);
            }
            case 22: {
                return Utils.c((CountDownLatch) target, task);
            }
            default: {
                return FirebaseRemoteConfig.h((PendingTask) target, task);
            }
        }
    }

    @Override
    public final PendingTask then(final Object container) {
        return ConfigFetchHandler.d((ConfigFetchHandler.FetchResponse) target, (ConfigContainer) container);
    }
    */

    @Override
    public final void notificationOpened(final OSNotificationOpenedResult result) {
        final CarRentalBase application = (CarRentalBase) target;
        int code = CarRentalBase.defaultValue;
        Intrinsics.checkNotNullParameter(application, "this$0");
        try {
            // Any exception in this block is only printed, and the launch source is then left
            // unset.
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(application);
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
            JSONObject additionalData = result.getNotification().getAdditionalData();
            ZoneId zone = ZoneId.systemDefault();
            final String uTCFormat = OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
            final String date = OffsetDateTime.now(zone).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            final String time = OffsetDateTime.now(zone).toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
            Bundle bundle = new Bundle();
            bundle.putString("date", date);
            bundle.putString("time", time);
            bundle.putString("timezone", zone.getId());
            bundle.putString("campaign_name", result.getNotification().getTitle());
            // Payload keys are copied after the fixed fields, so a payload key named "date",
            // "time", "timezone" or "campaign_name" overwrites that field.
            if (additionalData != null) {
                Iterator<String> keys = additionalData.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        String key = keys.next();
                        bundle.putString(key, additionalData.get(key).toString());
                    }
                }
            }
            AppLogger.log("OneSignalExample Notification\n " + bundle);
            instance.logEvent("remote_notification", bundle);
            ((PreferencesStore) application.getPreferences()).saveNotifLabel("push");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onComplete(final Task task) {
        switch (kind) {
            // Kind 5 finishes sign-in on the login screen; every other kind finishes account
            // removal on the profile screen.
            case 5: {
                LoginActivity activity = (LoginActivity) target;
                int code = LoginActivity.defaultCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    AppLogger.log("signInWithCredential:success");
                    activity.signedIn = true;
                    FirebaseAuth firebaseAuth = activity.auth;
                    if (firebaseAuth == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("auth");
                        throw null;
                    }
                    FirebaseUser currentUser = firebaseAuth.getCurrentUser();
                    if (currentUser != null) {
                        // Anonymous users go straight to onSignedIn without the provider lookup.
                        if (currentUser.isAnonymous()) {
                            activity.onSignedIn();
                        } else {
                            List providerData = currentUser.getProviderData();
                            Intrinsics.checkNotNullExpressionValue(providerData, "getProviderData(...)");
                            CollectionsKt.first(providerData);
                            // The provider id is only logged, so a failure here is printed and
                            // does not stop onSignedIn.
                            try {
                                List providerData2 = currentUser.getProviderData();
                                Intrinsics.checkNotNullExpressionValue(providerData2, "getProviderData(...)");
                                String providerId = ((UserInfo) CollectionsKt.last(providerData2)).getProviderId();
                                Intrinsics.checkNotNullExpressionValue(providerId, "getProviderId(...)");
                                String lowerCase = providerId.toLowerCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                                AppLogger.log("providerid = " + lowerCase);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            activity.onSignedIn();
                        }
                    }
                } else if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                    activity.showError("Account already exist, try facebook login");
                } else {
                    AppLogger.log("signInWithCredential:failure" + task.getException());
                    activity.showError(String.valueOf(task.getException()));
                }
                return;
            }
            default: {
                EditProfileActivity activity2 = (EditProfileActivity) target;
                int code2 = EditProfileActivity.defaultCode;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    PreferencesStore preferencesStore = activity2.preferences;
                    if (preferencesStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferences");
                        throw null;
                    }
                    // Stored preferences are cleared before sign-out; the login screen is then
                    // started and this activity finished.
                    preferencesStore.prefs.edit().clear().apply();
                    FirebaseAuth firebaseAuth2 = activity2.auth;
                    if (firebaseAuth2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("auth");
                        throw null;
                    }
                    firebaseAuth2.signOut();
                    activity2.backPressed = true;
                    Intent intent = new Intent(activity2, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity2.startActivity(intent);
                    activity2.finish();
                } else {
                    Throwable error = task.getException();
                    if (error != null) {
                        error.printStackTrace();
                    }
                }
                return;
            }
        }
    }

    /* not compiled: used only by apply above
    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    */
}
