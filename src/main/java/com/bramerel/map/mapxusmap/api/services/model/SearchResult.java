/*
 * Holds the outcome every search result shares and carries it through an Android Parcel: the
 * status int first, then the error's enum name, or null when there is no error.
 */
package com.bramerel.map.mapxusmap.api.services.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of every search result: status 0 is a success, 1 a failure, and error tells why it failed
 * (null on success).
 */
public class SearchResult implements Parcelable {

    public int status;

    public ERRORNO error;

    public SearchResult() {
    }

    /**
     * Reads in the order writeToParcel writes; a null name gives a null error, and a name that is
     * not an ERRORNO constant makes valueOf throw IllegalArgumentException.
     */
    protected SearchResult(Parcel in) {
        status = in.readInt();
        String name = in.readString();
        error = name == null ? null : ERRORNO.valueOf(name);
    }

    public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel in) {
            return new SearchResult(in);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(error == null ? null : error.name());
    }

    public enum ERRORNO {
        RESULT_NOT_FOUND
    }
}
