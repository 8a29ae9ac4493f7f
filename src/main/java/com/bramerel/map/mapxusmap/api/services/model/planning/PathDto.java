/*
 * Describes one route path: totals for distance, weight, time and transfers, an optional bounding
 * box, a LineString of points, indoor points and a list of InstructionDto steps. Gson fills it
 * from JSON, mapping points_encoded onto pointsEncoded. The Parcel constructor and writeToParcel
 * mirror each other field by field. They nest LineString through writeParcelable and the two lists
 * through typed lists, so RouteResponseDto can parcel its paths whole.
 */
package com.bramerel.map.mapxusmap.api.services.model.planning;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng;

import java.util.Arrays;
import java.util.List;

public class PathDto implements Parcelable {
    /**
     * Boxed types let absent JSON values stay null. writeValue and readValue carry that null
     * across a Parcel.
     */
    private Double distance;
    private Double weight;
    private Long time;
    private Integer transfers;
    @SerializedName("points_encoded")
    private Boolean pointsEncoded;
    private Double[] bbox;
    private LineString points;
    //the points for the trip
    private List<IndoorLatLng> indoorPoints;
    private List<InstructionDto> instructions;

    /**
     * Reads in exactly the order writeToParcel writes. A new field has to be added at the same
     * position in both methods, or every later field is read from the wrong place.
     */
    public PathDto(Parcel in) {
        distance = (Double) in.readValue(Double.class.getClassLoader());
        weight = (Double) in.readValue(Double.class.getClassLoader());
        time = (Long) in.readValue(Long.class.getClassLoader());
        transfers = (Integer) in.readValue(Integer.class.getClassLoader());
        pointsEncoded = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // readArray always returns an Object[], so copy it into a Double[]
        Object[] bboxValues = in.readArray(Double.class.getClassLoader());
        // A bbox written as null comes back from readArray as null and is left null, rather than
        // being passed to Arrays.copyOf.
        if (bboxValues != null) {
            bbox = Arrays.copyOf(bboxValues, bboxValues.length, Double[].class);
        }
        // readParcelable uses LineString's class loader to find the CREATOR for the class name
        // stored in the Parcel. It returns null when a null points was written.
        points = in.readParcelable(LineString.class.getClassLoader());
        // Typed lists store no class name per element, so the CREATOR passed here has to match the
        // element type that was written. A null list reads back as null.
        indoorPoints = in.createTypedArrayList(IndoorLatLng.CREATOR);
        instructions = in.createTypedArrayList(InstructionDto.CREATOR);
    }

    public PathDto() {
    }

    public static final Creator<PathDto> CREATOR = new Creator<PathDto>() {
        @Override
        public PathDto createFromParcel(Parcel in) {
            return new PathDto(in);
        }

        @Override
        public PathDto[] newArray(int size) {
            return new PathDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(distance);
        dest.writeValue(weight);
        dest.writeValue(time);
        dest.writeValue(transfers);
        dest.writeValue(pointsEncoded);
        // writeArray writes each Double as a tagged value, which readArray turns back into the
        // Object[] that the constructor copies into a Double[].
        dest.writeArray(bbox);
        dest.writeParcelable(points, flags);
        dest.writeTypedList(indoorPoints);
        dest.writeTypedList(instructions);
    }

    public Double getDistance() {
        return distance;
    }

    public Double getWeight() {
        return weight;
    }

    public Long getTime() {
        return time;
    }

    public Integer getTransfers() {
        return transfers;
    }

    public Boolean getPointsEncoded() {
        return pointsEncoded;
    }

    public Double[] getBbox() {
        return bbox;
    }

    public LineString getPoints() {
        return points;
    }

    public List<IndoorLatLng> getIndoorPoints() {
        return indoorPoints;
    }

    public List<InstructionDto> getInstructions() {
        return instructions;
    }

    public void setDistance(final Double distance) {
        this.distance = distance;
    }

    public void setWeight(final Double weight) {
        this.weight = weight;
    }

    public void setTime(final Long time) {
        this.time = time;
    }

    public void setTransfers(final Integer transfers) {
        this.transfers = transfers;
    }

    public void setPointsEncoded(final Boolean pointsEncoded) {
        this.pointsEncoded = pointsEncoded;
    }

    public void setBbox(final Double[] bbox) {
        this.bbox = bbox;
    }

    public void setPoints(final LineString points) {
        this.points = points;
    }

    public void setIndoorPoints(final List<IndoorLatLng> indoorPoints) {
        this.indoorPoints = indoorPoints;
    }

    public void setInstructions(final List<InstructionDto> instructions) {
        this.instructions = instructions;
    }
}
