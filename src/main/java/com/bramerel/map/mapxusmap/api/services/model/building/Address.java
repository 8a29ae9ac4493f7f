/*
 * Holds one street string and carries it through an Android Parcel; since the street is the only
 * value written and read, a null street survives the round trip.
 */
package com.bramerel.map.mapxusmap.api.services.model.building;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A building's address in one language.
 */
public class Address implements Parcelable {

    private String street;

    /**
     * Only CREATOR builds an Address, from a Parcel filled by writeToParcel; there is no other
     * constructor.
     */
    protected Address(Parcel in) {
        street = in.readString();
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(street);
    }

    public String getStreet() {
        return street;
    }

    @Override
    public String toString() {
        return "Address{street='" + street + "'}";
    }
}
