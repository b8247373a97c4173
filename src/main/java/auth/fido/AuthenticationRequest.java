/*
 * Holds a mandatory key descriptor plus an optional challenge and app id, and compares them by
 * value. The same data is rendered two ways: toString builds a JSON string, and writeToParcel
 * writes numbered parcel fields. equals and hashCode delegate to PublicKeyDescriptor, so two
 * requests match only when their descriptors match under that class's rules. toString reads the
 * descriptor's key handle bytes, version type and transport list directly.
 */
package auth.fido;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import parcelcreator.ParcelableCreator;
import parcelwriter.ParcelWriter;
import safeparcel.BaseSafeParcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthenticationRequest extends BaseSafeParcelable
{
    /**
     * Assigned once in the static initializer when the class loads, and used to rebuild instances
     * from a parcel.
     */
    public static final Parcelable.Creator<AuthenticationRequest> CREATOR;
    public final String appId;
    public final String challenge;
    public final PublicKeyDescriptor keyHandle;

    static {
        CREATOR = new ParcelableCreator(29);
    }

    /**
     * Only the descriptor is checked for null; challenge and appId may be null, and equals,
     * hashCode and toString each handle that case.
     */
    public AuthenticationRequest(final PublicKeyDescriptor keyHandle, final String challenge, final String appId) {
        super();
        if (keyHandle == null) {
            throw new NullPointerException("null reference");
        }
        this.keyHandle = keyHandle;
        this.challenge = challenge;
        this.appId = appId;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AuthenticationRequest)) {
            return false;
        }
        final AuthenticationRequest authenticationRequest = (AuthenticationRequest)o;
        final String challenge = this.challenge;
        if (challenge == null) {
            if (authenticationRequest.challenge != null) {
                return false;
            }
        }
        else if (!challenge.equals(authenticationRequest.challenge)) {
            return false;
        }
        // The descriptor needs no null check here because the constructor rejects a null one.
        if (!this.keyHandle.equals(authenticationRequest.keyHandle)) {
            return false;
        }
        final String appId = this.appId;
        if (appId == null) {
            if (authenticationRequest.appId != null) {
                return false;
            }
        }
        else if (!appId.equals(authenticationRequest.appId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final String challenge = this.challenge;
        int appIdHash = 0;
        int challengeHash;
        if (challenge == null) {
            challengeHash = 0;
        }
        else {
            challengeHash = challenge.hashCode();
        }
        final int keyHandleHash = this.keyHandle.hashCode();
        final String appId = this.appId;
        if (appId != null) {
            appIdHash = appId.hashCode();
        }
        // Null strings contribute 0, so a request with no challenge or appId and descriptor hash h
        // gives ((0 + 31) * 31 + h) * 31 = (961 + h) * 31. Int overflow simply wraps.
        return ((challengeHash + 31) * 31 + keyHandleHash) * 31 + appIdHash;
    }

    @Override
    public final String toString() {
        final PublicKeyDescriptor keyHandle = this.keyHandle;
        try {
            JSONObject jsonObject = new JSONObject();
            // URL-safe, a single line with no '=' padding.
            jsonObject.put("keyHandle", Base64.encodeToString(keyHandle.keyHandle, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
            // An UNKNOWN version leaves the "version" key out entirely instead of writing a
            // placeholder.
            final ProtocolVersion versionType = keyHandle.versionType;
            if (versionType != ProtocolVersion.UNKNOWN) {
                jsonObject.put("version", versionType.code);
            }
            // Transports are stored as the list's toString text, such as "[A, B]", rather than as
            // a JSON array.
            final List transports = keyHandle.transports;
            if (transports != null) {
                jsonObject.put("transports", transports.toString());
            }
            final String challenge = this.challenge;
            if (challenge != null) {
                jsonObject.put("challenge", challenge);
            }
            final String appId = this.appId;
            if (appId != null) {
                jsonObject.put("appId", appId);
            }
            return jsonObject.toString();
        }
        catch (JSONException ex) {
            // JSONException is checked, so it is wrapped to keep toString's signature unchanged.
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // Fields 2 to 4 must be written between these two calls, and finishObjectHeader needs the
        // value that beginObjectHeader returned.
        final int header = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeParcelable(parcel, 2, this.keyHandle, flags, false);
        ParcelWriter.writeString(parcel, 3, this.challenge, false);
        ParcelWriter.writeString(parcel, 4, this.appId, false);
        ParcelWriter.finishObjectHeader(header, parcel);
    }
}
