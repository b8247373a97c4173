/*
 * Converts login responses into auth objects: a Graph-style JSON permission list becomes granted,
 * declined and expired lists, and platform or web-dialog Bundles become an AccessToken or IdToken,
 * with failures raised as AuthorizationException. Other static helpers build an error LoginResult,
 * a logger Bundle with fixed keys, and a JSON e2e id stamped with the current time. The instance
 * side depends on apiType, which picks how g unwraps a result and in which order
 * compareAvailability consults an AvailabilitySource. checkAvailability and
 * checkAvailabilityForUpdate forward to AvailabilityChecker, so an instance can pass itself to
 * compareAvailability as the source.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import app.auth.AccessToken;
import app.auth.AccessTokenSource;
import app.auth.AuthorizationException;
import app.auth.IdToken;
import app.availability.AvailabilityChecker;
import app.availability.AvailabilityPolicy;
import app.availability.AvailabilityResult;
import app.availability.AvailabilitySource;
import app.errors.StatusErrors;
import app.permissions.PermissionLists;
import app.results.ValueResult;
import app.text.Charsets;
import app.text.Strings;

import com.facebook.internal.k0_2;
import com.google.android.gms.common.api.Status;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlatformHelper implements com.google.android.gms.common.internal.u_2, com.google.android.gms.common.api.internal.u_2, AvailabilitySource, AvailabilityPolicy {
    /**
     * Selects behaviour: 20 makes g unwrap a ValueResult, and 26, 27 and 28 pick special orders in
     * compareAvailability; any other value takes the default branches. The two-argument
     * constructor maps everything outside 1..18 to 0, so these values are reachable only through
     * the one-argument constructor.
     */
    public int apiType;

    public PlatformHelper(int apiType) {
        this.apiType = apiType;
    }

    // Types outside 1..18 fall back to 0; the second argument is ignored.
    public PlatformHelper(int apiType, int unused) {
        this((apiType < 1 || apiType > 18) ? 0 : apiType);
    }

    /**
     * Reads response.permissions.data and sorts each entry's permission name by its status.
     * getJSONObject and getJSONArray throw JSONException when either level is absent. An entry is
     * skipped when its name is empty, when b_2.d(permission, "installed") holds, or when its
     * status is anything other than expired, granted or declined.
     */
    public static final PermissionLists parsePermissions(JSONObject response) throws JSONException {
        int i = LoginOptions.DEFAULT;
        JSONArray data = response.getJSONObject("permissions").getJSONArray("data");
        ArrayList granted = new ArrayList();
        ArrayList declined = new ArrayList();
        ArrayList expired = new ArrayList();
        int length = data.length();
        for (int index = 0; index < length; index++) {
            JSONObject permissionObject = data.optJSONObject(index);
            String permission = permissionObject.optString("permission");
            com.google.firebase.crashlytics.internal.log.b_2.o(permission, "permission");
            if (permission.length() != 0 && !com.google.firebase.crashlytics.internal.log.b_2.d(permission, "installed")) {
                String status = permissionObject.optString("status");
                if (status != null) {
                    // The hash codes are only a first filter; equals confirms the status, and a
                    // hash match on a different string skips the entry through continue.
                    switch (status.hashCode()) {
                        case -1309235419:
                            if (status.equals("expired")) {
                                expired.add(permission);
                                break;
                            } else {
                                continue;
                            }
                        case 280295099:
                            if (status.equals("granted")) {
                                granted.add(permission);
                                break;
                            } else {
                                continue;
                            }
                        case 568196142:
                            if (status.equals("declined")) {
                                declined.add(permission);
                                break;
                            } else {
                                continue;
                            }
                    }
                }
            }
        }
        PermissionLists result = new PermissionLists();
        result.granted = granted;
        result.declined = declined;
        result.expired = expired;
        return result;
    }

    /**
     * The id and the current time in milliseconds are the only filled values; method, result,
     * error code, error message and extras start as empty strings, ready to be overwritten under
     * the same keys.
     */
    public static final Bundle buildLoggerBundle(String loggerId) {
        int state = LoginLogger.STATE;
        Bundle bundle = new Bundle();
        bundle.putLong("1_timestamp_ms", System.currentTimeMillis());
        bundle.putString("0_auth_logger_id", loggerId);
        bundle.putString("3_method", "");
        bundle.putString("2_result", "");
        bundle.putString("5_error_message", "");
        bundle.putString("4_error_code", "");
        bundle.putString("6_extras", "");
        return bundle;
    }

    /**
     * Returns null unless both the access token and the user id are non-empty. The token carries
     * the bundle's permission list, null declined and expired lists, a fixed source, and the
     * current time alongside the two expiry dates read from the bundle.
     */
    public static AccessToken accessTokenFromBundle(Bundle bundle, String applicationId) {
        AccessTokenSource source = AccessTokenSource.FACEBOOK_APPLICATION_SERVICE;
        com.google.firebase.crashlytics.internal.log.b_2.p(bundle, "bundle");
        com.google.firebase.crashlytics.internal.log.b_2.p(applicationId, "applicationId");
        Date expires = k0_2.n(bundle, "com.facebook.platform.extra.EXPIRES_SECONDS_SINCE_EPOCH", new Date(0));
        ArrayList<String> stringArrayList = bundle.getStringArrayList("com.facebook.platform.extra.PERMISSIONS");
        String accessToken = bundle.getString("com.facebook.platform.extra.ACCESS_TOKEN");
        Date dataAccessExpiration = k0_2.n(bundle, "com.facebook.platform.extra.EXTRA_DATA_ACCESS_EXPIRATION_TIME", new Date(0));
        if (!(accessToken == null || accessToken.length() == 0)) {
            String userId = bundle.getString("com.facebook.platform.extra.USER_ID");
            if (userId == null || userId.length() == 0) {
                return null;
            }
            return new AccessToken(accessToken, applicationId, userId, stringArrayList, null, null, source, expires, new Date(), dataAccessExpiration, bundle.getString("graph_domain"));
        }
        return null;
    }

    /**
     * A missing access_token returns null before any scope parsing. Absent or empty granted_scopes
     * falls back to requestedPermissions, while absent denied or expired scopes leave those lists
     * null. If k0_2.B(accessToken) holds the method returns null; past that point a missing
     * signed_request or an unrecoverable user id throws AuthorizationException.
     */
    public static AccessToken accessTokenFromResponse(Set requestedPermissions, Bundle bundle, AccessTokenSource source, String applicationId) {
        com.google.firebase.crashlytics.internal.log.b_2.p(bundle, "bundle");
        com.google.firebase.crashlytics.internal.log.b_2.p(applicationId, "applicationId");
        Date expires = k0_2.n(bundle, "expires_in", new Date());
        String accessToken = bundle.getString("access_token");
        if (accessToken == null) {
            return null;
        }
        Date dataAccessExpiration = k0_2.n(bundle, "data_access_expiration_time", new Date(0L));
        String grantedScopes = bundle.getString("granted_scopes");
        Collection permissions;
        if (grantedScopes != null && grantedScopes.length() > 0) {
            // Scopes are comma-separated, so "email,public_profile" yields two permission entries.
            String[] scopes = (String[]) Strings.split(grantedScopes, new String[]{","}, 0, 6).toArray(new String[0]);
            permissions = com.google.firebase.crashlytics.internal.log.b_2.e(Arrays.copyOf(scopes, scopes.length));
        } else {
            permissions = requestedPermissions;
        }
        String deniedScopes = bundle.getString("denied_scopes");
        ArrayList declinedPermissions;
        if (deniedScopes != null && deniedScopes.length() > 0) {
            String[] scopes = (String[]) Strings.split(deniedScopes, new String[]{","}, 0, 6).toArray(new String[0]);
            declinedPermissions = com.google.firebase.crashlytics.internal.log.b_2.e(Arrays.copyOf(scopes, scopes.length));
        } else {
            declinedPermissions = null;
        }
        String expiredScopes = bundle.getString("expired_scopes");
        ArrayList expiredPermissions;
        if (expiredScopes != null && expiredScopes.length() > 0) {
            String[] scopes = (String[]) Strings.split(expiredScopes, new String[]{","}, 0, 6).toArray(new String[0]);
            expiredPermissions = com.google.firebase.crashlytics.internal.log.b_2.e(Arrays.copyOf(scopes, scopes.length));
        } else {
            expiredPermissions = null;
        }
        if (k0_2.B(accessToken)) {
            return null;
        }
        String graphDomain = bundle.getString("graph_domain");
        String signedRequest = bundle.getString("signed_request");
        if (signedRequest == null || signedRequest.length() == 0) {
            throw new AuthorizationException("Authorization response does not contain the signed_request");
        }
        // The user id is read from the JSON payload, the second part of the signed request.
        String userId = null;
        try {
            String[] parts = (String[]) Strings.split(signedRequest, new String[]{"."}, 0, 6).toArray(new String[0]);
            // Only a request with exactly two dot-separated parts is decoded; any other shape
            // leaves userId null and leads to the exception below.
            if (parts.length == 2) {
                // Flag 0 is Base64.DEFAULT; malformed Base64 throws IllegalArgumentException,
                // which the JSONException handler does not catch.
                byte[] payload = Base64.decode(parts[1], 0);
                com.google.firebase.crashlytics.internal.log.b_2.o(payload, "data");
                Charset charset = Charsets.DEFAULT;
                String json = new String(payload, charset);
                // getString throws JSONException when user_id is absent; the handler turns that
                // into a null id and thus the AuthorizationException.
                userId = new JSONObject(json).getString("user_id");
                com.google.firebase.crashlytics.internal.log.b_2.o(userId, "jsonObject.getString(\"user_id\")");
            }
        } catch (JSONException e) {
            userId = null;
        }
        if (userId == null) {
            throw new AuthorizationException("Failed to retrieve user_id from signed_request");
        }
        return new AccessToken(accessToken, applicationId, userId, permissions, declinedPermissions, expiredPermissions, source, expires, new Date(), dataAccessExpiration, graphDomain);
    }

    /**
     * Returns null when the id_token or the nonce is null or empty. Any exception from the IdToken
     * constructor is rethrown as AuthorizationException keeping its message and cause.
     */
    public static IdToken idTokenFromBundle(Bundle bundle, String nonce) {
        IdToken idToken;
        com.google.firebase.crashlytics.internal.log.b_2.p(bundle, "bundle");
        String string = bundle.getString("id_token");
        if (string == null || string.length() == 0 || nonce == null || nonce.length() == 0) {
            return null;
        }
        try {
            idToken = new IdToken(string, nonce);
        } catch (Exception e) {
            throw new AuthorizationException(e.getMessage(), e);
        }
        return idToken;
    }

    /**
     * Joins whichever of type and description are non-null with ": ", so "access_denied" and "User
     * cancelled" give "access_denied: User cancelled", and two nulls give an empty message; the
     * result is built with status 3 and no token.
     */
    public static LoginResult createErrorResult(LoginRequest request, String errorType, String errorDescription, String errorCode) {
        ArrayList errorPieces = new ArrayList();
        if (errorType != null) {
            errorPieces.add(errorType);
        }
        if (errorDescription != null) {
            errorPieces.add(errorDescription);
        }
        String join = TextUtils.join(": ", errorPieces);
        return new LoginResult(request, 3, null, join, errorCode);
    }

    /**
     * Produces a JSON object such as {"init":<current millis>}; a JSONException from put is
     * ignored, in which case the string is "{}".
     */
    public static String createE2eId() {
        JSONObject e2e = new JSONObject();
        try {
            e2e.put("init", System.currentTimeMillis());
        } catch (JSONException unused) {
        }
        String result = e2e.toString();
        com.google.firebase.crashlytics.internal.log.b_2.o(result, "e2e.toString()");
        return result;
    }

    @Override
    public final int checkAvailability(Context context, String name) {
        return AvailabilityChecker.check(context, name);
    }

    @Override
    public final Object g(com.google.android.gms.common.api.t_2 result) {
        switch (apiType) {
            case 20:
                return ((ValueResult) result).value;
            default:
                return null;
        }
    }

    @Override
    public final Exception getException(Status status) {
        return StatusErrors.toException(status);
    }

    @Override
    public final AvailabilityResult compareAvailability(Context context, String name, AvailabilitySource source) {
        switch (this.apiType) {
            case 26: {
                AvailabilityResult result = new AvailabilityResult();
                int updateAvailability = source.checkAvailabilityForUpdate(context, name, true);
                result.updateAvailability = updateAvailability;
                if (updateAvailability != 0) {
                    result.selection = 1;
                } else {
                    result.availability = source.checkAvailability(context, name);
                    if (result.availability != 0) {
                        result.selection = -1;
                    }
                }
                return result;
            }
            case 27: {
                AvailabilityResult result = new AvailabilityResult();
                int availability = source.checkAvailability(context, name);
                result.availability = availability;
                if (availability != 0) {
                    result.selection = -1;
                } else {
                    int updateAvailability = source.checkAvailabilityForUpdate(context, name, true);
                    result.updateAvailability = updateAvailability;
                    if (updateAvailability != 0) {
                        result.selection = 1;
                    }
                }
                return result;
            }
            case 28: {
                AvailabilityResult result = new AvailabilityResult();
                int updateAvailability = source.checkAvailabilityForUpdate(context, name, false);
                result.updateAvailability = updateAvailability;
                result.selection = updateAvailability != 0 ? 1 : 0;
                return result;
            }
            default: {
                // Both checks always run here. Both 0 gives selection 0; otherwise the smaller
                // code wins, so availability 0 with update 5 gives 1, availability 3 with update 0
                // gives -1, and equal non-zero codes such as 2 and 2 give -1.
                AvailabilityResult result = new AvailabilityResult();
                result.availability = source.checkAvailability(context, name);
                int updateAvailability = source.checkAvailabilityForUpdate(context, name, true);
                result.updateAvailability = updateAvailability;
                int availability = result.availability;
                if (availability == 0) {
                    if (updateAvailability == 0) {
                        result.selection = 0;
                        return result;
                    }
                }
                if (availability < updateAvailability) {
                    result.selection = 1;
                } else {
                    result.selection = -1;
                }
                return result;
            }
        }
    }

    @Override
    public final int checkAvailabilityForUpdate(Context context, String name, boolean flag) {
        return AvailabilityChecker.checkForUpdate(context, name, flag);
    }
}
