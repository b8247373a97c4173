/*
 * Describes a key by its handle bytes, a protocol version parsed from a string, an optional
 * transport list and an int version. equals and hashCode use the handle contents, the version type
 * and the transports treated as a set. The int version is carried and parcelled but never
 * compared. toString prints the handle in Base64 with the other fields in braces.
 */
package auth.fido;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import parcelcreator.ParcelableCreator;
import parcelwriter.ParcelWriter;
import safeparcel.BaseSafeParcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class PublicKeyDescriptor extends BaseSafeParcelable {
    public static final Parcelable.Creator<PublicKeyDescriptor> CREATOR;
    public final byte[] keyHandle;
    public final List transports;
    public final int version;
    public final ProtocolVersion versionType;

    static {
        CREATOR = new ParcelableCreator(25);
    }

    /**
     * An unsupported protocol string becomes IllegalArgumentException. The int version is stored
     * without any check.
     */
    public PublicKeyDescriptor(final int version, final byte[] keyHandle, final String protocolVersion, final ArrayList transports) {
        super();
        this.version = version;
        this.keyHandle = keyHandle;
        try {
            this.versionType = ProtocolVersion.fromString(protocolVersion);
        }
        catch (UnsupportedProtocolException ex) {
            throw new IllegalArgumentException(ex);
        }
        this.transports = transports;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PublicKeyDescriptor)) {
            return false;
        }
        final PublicKeyDescriptor publicKeyDescriptor = (PublicKeyDescriptor)o;
        // Compares the array contents, not the references; two null handles count as equal.
        if (!Arrays.equals(this.keyHandle, publicKeyDescriptor.keyHandle)) {
            return false;
        }
        if (!this.versionType.equals(publicKeyDescriptor.versionType)) {
            return false;
        }
        final List transports = this.transports;
        final List otherTransports = publicKeyDescriptor.transports;
        // Both lists null is equal, and exactly one null is not. Otherwise each list must contain
        // all of the other's elements, so [A, B] equals [B, A, A] because order and repeats are
        // ignored.
        return (transports == null && otherTransports == null) || (transports != null && otherTransports != null && transports.containsAll(otherTransports) && otherTransports.containsAll(transports));
    }

    /**
     * Hashes the handle's content hash, the version type and a HashSet copy of the transports. [A,
     * B] and [B, A, A] then give the same set and the same hash.
     */
    @Override
    public final int hashCode() {
        // Transports are hashed as a set, as equals compares them.
        return Arrays.hashCode(new Object[] { Arrays.hashCode(this.keyHandle), this.versionType, this.transports == null ? null : new HashSet(this.transports) });
    }

    @Override
    public final String toString() {
        final List transports = this.transports;
        String encodedKeyHandle;
        // A null handle prints as "null" instead of being encoded.
        if (this.keyHandle == null) {
            encodedKeyHandle = null;
        }
        else {
            // Base64.DEFAULT pads and breaks long output across lines.
            encodedKeyHandle = Base64.encodeToString(this.keyHandle, Base64.DEFAULT);
        }
        String transportsText = null;
        if (transports != null) {
            transportsText = transports.toString();
        }
        final ProtocolVersion versionType = this.versionType;
        // The version is printed with the enum's own toString, not its code.
        final StringBuilder sb = new StringBuilder();
        sb.append("{keyHandle: ");
        sb.append(encodedKeyHandle);
        sb.append(", version: ");
        sb.append(versionType);
        sb.append(", transports: ");
        sb.append(transportsText);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // Writes the int version as field 1, the handle as 2, the version type's code string as 3
        // and the transports as 4.
        final int header = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeByteArray(parcel, 2, this.keyHandle, false);
        ParcelWriter.writeString(parcel, 3, this.versionType.code, false);
        ParcelWriter.writeList(parcel, 4, this.transports, false);
        ParcelWriter.finishObjectHeader(header, parcel);
    }
}
