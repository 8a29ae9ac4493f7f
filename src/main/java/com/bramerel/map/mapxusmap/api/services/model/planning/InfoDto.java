package com.bramerel.map.mapxusmap.api.services.model.planning;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InfoDto implements Parcelable {
    private List<String> copyrights;
    private Integer took;

    public InfoDto(Parcel in) {
        copyrights = in.createStringArrayList();
        // readValue and writeValue store a type tag with the value, so a null took survives the
        // round trip as null rather than zero.
        took = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public InfoDto() {
    }

    public static final Creator<InfoDto> CREATOR = new Creator<InfoDto>() {
        @Override
        public InfoDto createFromParcel(Parcel in) {
            return new InfoDto(in);
        }

        @Override
        public InfoDto[] newArray(int size) {
            return new InfoDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(copyrights);
        dest.writeValue(took);
    }

    public List<String> getCopyrights() {
        return copyrights;
    }

    public Integer getTook() {
        return took;
    }

    public void setCopyrights(final List<String> copyrights) {
        this.copyrights = copyrights;
    }

    public void setTook(final Integer took) {
        this.took = took;
    }
}
