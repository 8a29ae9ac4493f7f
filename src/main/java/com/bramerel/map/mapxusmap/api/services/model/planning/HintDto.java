/*
 * Holds two visited-node figures from a route response as strings. Gson fills them from JSON, and
 * the Parcel constructor and writeToParcel carry them across an Android Parcel in a fixed order.
 */
package com.bramerel.map.mapxusmap.api.services.model.planning;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HintDto implements Parcelable {
    /**
     * Gson treats the dotted key as one literal JSON property name, not as a path into a nested
     * object.
     */
    @SerializedName("visited_nodes.average")
    private String average;
    @SerializedName("visited_nodes.sum")
    private String sum;

    /**
     * Reads average and then sum, the order writeToParcel writes them in. Changing the order on
     * one side only would swap the two values.
     */
    public HintDto(Parcel in) {
        average = in.readString();
        sum = in.readString();
    }

    /**
     * Both fields stay null until the setters or Gson fill them.
     */
    public HintDto() {
    }

    public static final Creator<HintDto> CREATOR = new Creator<HintDto>() {
        @Override
        public HintDto createFromParcel(Parcel in) {
            return new HintDto(in);
        }

        @Override
        public HintDto[] newArray(int size) {
            return new HintDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(average);
        dest.writeString(sum);
    }

    public String getAverage() {
        return average;
    }

    public String getSum() {
        return sum;
    }

    public void setAverage(final String average) {
        this.average = average;
    }

    public void setSum(final String sum) {
        this.sum = sum;
    }
}
