/*
 * Rebuilds a CameraOptions from a Parcel by reading its fields in a fixed order, so the writing
 * side must write the same types in exactly the same sequence. Each nullable string or integer is
 * preceded by an int flag: 0 means a value follows, and any other flag means null with nothing
 * written for it. A single misaligned read shifts every later field.
 */
package com.bramerel.map.mapxusmap;

import android.os.Parcel;
import android.os.Parcelable;

public final class CameraOptionsCreator implements Parcelable.Creator<CameraOptions> {
    /**
     * The one boolean is stored as an int where only 1 reads as true. createIntArray reads the
     * array's own length prefix before its elements, and the final string is read without a null
     * flag.
     */
    @Override
    public CameraOptions createFromParcel(Parcel in) {
        // a 0 flag is written before each value that may be null
        return new CameraOptions(
                in.readFloat(),
                in.readInt(),
                in.readInt(),
                in.readInt() == 0 ? in.readString() : null,
                in.readInt(),
                in.readInt() == 0 ? in.readString() : null,
                in.readInt(),
                in.readInt() == 0 ? in.readString() : null,
                in.readInt(),
                in.readInt() == 0 ? in.readString() : null,
                in.readInt(),
                in.readInt() == 0 ? in.readString() : null,
                in.readInt(),
                in.readInt() == 0 ? in.readString() : null,
                in.readInt() == 0 ? in.readInt() : null,
                in.readInt() == 0 ? in.readInt() : null,
                in.readInt() == 0 ? in.readInt() : null,
                in.readInt() == 0 ? in.readInt() : null,
                in.readInt() == 0 ? in.readInt() : null,
                in.readFloat(),
                in.readInt() == 1,
                in.readLong(),
                in.createIntArray(),
                in.readDouble(),
                in.readDouble(),
                in.readFloat(),
                in.readFloat(),
                in.readFloat(),
                in.readFloat(),
                in.readString(),
                in.readFloat()
        );
    }

    @Override
    public CameraOptions[] newArray(int size) {
        return new CameraOptions[size];
    }
}
