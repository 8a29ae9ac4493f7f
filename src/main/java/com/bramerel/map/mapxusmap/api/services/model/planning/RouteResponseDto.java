/*
 * Top level of a route response: hints, info and the list of PathDto paths, filled by Gson.
 * Parceling it writes two nested parcelables and then a typed list, which carries the whole tree
 * below. Each PathDto brings its LineString, indoor points and InstructionDto list with it.
 */
package com.bramerel.map.mapxusmap.api.services.model.planning;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteResponseDto implements Parcelable {
    @SerializedName("hints")
    private HintDto hints;
    @SerializedName("info")
    private InfoDto info;
    private List<PathDto> paths;

    /**
     * Reads hints, info and paths in the order writeToParcel writes them. createTypedArrayList
     * builds each element with PathDto.CREATOR and returns null for a list written as null.
     */
    public RouteResponseDto(Parcel in) {
        hints = in.readParcelable(HintDto.class.getClassLoader());
        info = in.readParcelable(InfoDto.class.getClassLoader());
        paths = in.createTypedArrayList(PathDto.CREATOR);
    }

    public RouteResponseDto() {
    }

    public static final Creator<RouteResponseDto> CREATOR = new Creator<RouteResponseDto>() {
        @Override
        public RouteResponseDto createFromParcel(Parcel in) {
            return new RouteResponseDto(in);
        }

        @Override
        public RouteResponseDto[] newArray(int size) {
            return new RouteResponseDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(hints, flags);
        dest.writeParcelable(info, flags);
        // Paths are written last, so any field added later has to be written and read after this
        // list.
        dest.writeTypedList(paths);
    }

    public HintDto getHints() {
        return hints;
    }

    public InfoDto getInfo() {
        return info;
    }

    public List<PathDto> getPaths() {
        return paths;
    }

    public void setHints(final HintDto hints) {
        this.hints = hints;
    }

    public void setInfo(final InfoDto info) {
        this.info = info;
    }

    public void setPaths(final List<PathDto> paths) {
        this.paths = paths;
    }
}
