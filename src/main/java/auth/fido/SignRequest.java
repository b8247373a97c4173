/*
 * Carries an int code, a protocol version parsed from a string, challenge bytes and an optional
 * app id. Equality and hashing use the challenge contents, the protocol and the app id, but not
 * the int code. writeToParcel writes all four as numbered fields, with the protocol written as its
 * code string.
 */
package auth.fido;

import android.os.Parcel;
import android.os.Parcelable;

import parcelcreator.ParcelableCreator;
import parcelwriter.ParcelWriter;
import safeparcel.BaseSafeParcelable;

import java.util.Arrays;

public final class SignRequest extends BaseSafeParcelable {
    public static final Parcelable.Creator<SignRequest> CREATOR;
    public final String appId;
    public final byte[] challenge;
    public final int code;
    public final ProtocolVersion protocol;

    static {
        CREATOR = new ParcelableCreator(27);
    }

    /**
     * An unsupported protocol string becomes IllegalArgumentException; the int code is not
     * validated.
     */
    public SignRequest(final int code, final String protocolVersion, final byte[] challenge, final String appId) {
        super();
        this.code = code;
        try {
            this.protocol = ProtocolVersion.fromString(protocolVersion);
        }
        catch (UnsupportedProtocolException ex) {
            throw new IllegalArgumentException(ex);
        }
        this.challenge = challenge;
        this.appId = appId;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SignRequest)) {
            return false;
        }
        final SignRequest signRequest = (SignRequest)o;
        if (!Arrays.equals(this.challenge, signRequest.challenge)) {
            return false;
        }
        // Comparing references is enough here because each enum constant is a single instance.
        if (this.protocol != signRequest.protocol) {
            return false;
        }
        final String appId = this.appId;
        if (appId == null) {
            if (signRequest.appId != null) {
                return false;
            }
        }
        else if (!appId.equals(signRequest.appId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int challengeHash = Arrays.hashCode(this.challenge);
        final int protocolHash = this.protocol.hashCode();
        final String appId = this.appId;
        int appIdHash;
        if (appId == null) {
            appIdHash = 0;
        }
        else {
            appIdHash = appId.hashCode();
        }
        // Arrays.hashCode of a null challenge is 0, so with no challenge and no appId the result
        // is ((0 + 31) * 31 + p) * 31, where p is the protocol's hash.
        return ((challengeHash + 31) * 31 + protocolHash) * 31 + appIdHash;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int header = ParcelWriter.beginObjectHeader(20293, parcel);
        // Field order: the int code is 1, the protocol code string 2, the challenge 3 and the
        // appId 4.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeString(parcel, 2, this.protocol.code, false);
        ParcelWriter.writeByteArray(parcel, 3, this.challenge, false);
        ParcelWriter.writeString(parcel, 4, this.appId, false);
        ParcelWriter.finishObjectHeader(header, parcel);
    }
}
