/*
 * Pairs a value type, chosen by its integer code, with a string and a second string held in
 * bytesValue. Which of the two strings counts depends on the type's ordinal: equals and hashCode
 * read only the matching field and ignore the other. The type is looked up through valueTypeOf,
 * and the parcel form writes the type back as its code.
 */
package auth.fido;

import android.os.Parcel;
import android.os.Parcelable;

import parcelcreator.ParcelableCreator;
import parcelwriter.ParcelWriter;
import safeparcel.BaseSafeParcelable;

public final class ChannelIdValue extends BaseSafeParcelable {
    public static final Parcelable.Creator<ChannelIdValue> CREATOR;
    public final String bytesValue;
    public final String stringValue;
    public final ChannelIdValueType valueType;

    static {
        CREATOR = new ParcelableCreator(24);
    }

    /**
     * An unknown code surfaces as IllegalArgumentException wrapping the checked lookup exception.
     * Both strings are stored as given, whatever the type.
     */
    public ChannelIdValue(final int valueTypeCode, final String stringValue, final String bytesValue) {
        super();
        ChannelIdValueType valueType;
        try {
            valueType = valueTypeOf(valueTypeCode);
        }
        catch (ChannelIdValueTypeException ex) {
            throw new IllegalArgumentException(ex);
        }
        this.valueType = valueType;
        this.stringValue = stringValue;
        this.bytesValue = bytesValue;
    }

    /**
     * Fixes the type to STRING and leaves bytesValue null; that field is never read for ordinal 1.
     */
    public ChannelIdValue(final String stringValue) {
        super();
        this.stringValue = stringValue;
        this.valueType = ChannelIdValueType.STRING;
        this.bytesValue = null;
    }

    /**
     * Scans every constant in declaration order and returns the first whose code matches. A code
     * that no constant carries throws, with the code in the message.
     */
    public static ChannelIdValueType valueTypeOf(final int code) throws ChannelIdValueTypeException {
        for (final ChannelIdValueType channelIdValueType : ChannelIdValueType.values()) {
            if (code == channelIdValueType.code) {
                return channelIdValueType;
            }
        }
        throw new ChannelIdValueTypeException(String.format("ChannelIdValueType %s not supported", code));
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChannelIdValue)) {
            return false;
        }
        final ChannelIdValue channelIdValue = (ChannelIdValue)o;
        if (!this.valueType.equals(channelIdValue.valueType)) {
            return false;
        }
        // The branches depend on enum ordinals. Ordinal 0 is equal by type alone, 1 compares
        // stringValue, 2 compares bytesValue, and anything else is unequal. Reordering the enum
        // constants would change which field is compared.
        final int ordinal = this.valueType.ordinal();
        if (ordinal == 0) {
            return true;
        }
        if (ordinal == 1) {
            return this.stringValue.equals(channelIdValue.stringValue);
        }
        return ordinal == 2 && this.bytesValue.equals(channelIdValue.bytesValue);
    }

    @Override
    public final int hashCode() {
        // Mixes in the same field that equals compares for each ordinal, so equal values hash
        // alike. For example, ordinal 0 returns just 31 + the type's hash.
        final int hash = 31 + this.valueType.hashCode();
        final int ordinal = this.valueType.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                return hash;
            }
            return hash * 31 + this.bytesValue.hashCode();
        }
        return hash * 31 + this.stringValue.hashCode();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int header = ParcelWriter.beginObjectHeader(20293, parcel);
        // Field 2 is written by hand: a header for field 2, followed by the type code as a raw
        // int.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.valueType.code);
        ParcelWriter.writeString(parcel, 3, this.stringValue, false);
        ParcelWriter.writeString(parcel, 4, this.bytesValue, false);
        ParcelWriter.finishObjectHeader(header, parcel);
    }
}
