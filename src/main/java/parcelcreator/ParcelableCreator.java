package parcelcreator;

import android.os.Parcel;
import android.os.Parcelable;

import auth.fido.AuthenticationRequest;
import auth.fido.ChannelIdValue;
import auth.fido.PublicKeyDescriptor;
import auth.fido.SignRequest;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * One creator for the safe-parcelable classes of auth.fido, picked by kind: 24 ChannelIdValue,
 * 25 PublicKeyDescriptor, 27 SignRequest, 29 AuthenticationRequest. Each reads back the field ids
 * that the class's writeToParcel writes; unknown fields are skipped.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        int number = 0;
        String first = null;
        String second = null;
        byte[] bytes = null;
        ArrayList list = null;
        PublicKeyDescriptor keyHandle = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            final int field = SafeParcelReader.getFieldId(header);
            if (this.kind == 29 && field == 2) {
                keyHandle = SafeParcelReader.createParcelable(parcel, header, PublicKeyDescriptor.CREATOR);
            } else if ((this.kind == 24 && field == 2) || ((this.kind == 25 || this.kind == 27) && field == 1)) {
                number = SafeParcelReader.readInt(parcel, header);
            } else if ((this.kind == 25 && field == 2) || (this.kind == 27 && field == 3)) {
                bytes = SafeParcelReader.createByteArray(parcel, header);
            } else if (this.kind == 25 && field == 4) {
                list = new ArrayList();
                SafeParcelReader.readList(parcel, header, list, getClass().getClassLoader());
            } else if ((field == 3 && this.kind != 27) || (field == 2 && this.kind == 27)) {
                first = SafeParcelReader.createString(parcel, header);
            } else if (field == 4) {
                second = SafeParcelReader.createString(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        switch (this.kind) {
            case 24:
                return new ChannelIdValue(number, first, second);
            case 25:
                return new PublicKeyDescriptor(number, bytes, first, list);
            case 27:
                return new SignRequest(number, first, bytes, second);
            default:
                return new AuthenticationRequest(keyHandle, first, second);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 24:
                return new ChannelIdValue[size];
            case 25:
                return new PublicKeyDescriptor[size];
            case 27:
                return new SignRequest[size];
            default:
                return new AuthenticationRequest[size];
        }
    }
}
