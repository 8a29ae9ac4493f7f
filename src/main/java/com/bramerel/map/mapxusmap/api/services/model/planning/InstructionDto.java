package com.bramerel.map.mapxusmap.api.services.model.planning;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng;

import java.util.Arrays;
import java.util.List;

/**
 * One routing instruction. Only the fields written in writeToParcel survive parcelling.
 */
public class InstructionDto implements Parcelable{
    @SerializedName("building_id")
    private String buildingId;
    //is a double value - unit meters. The distance of this sign.
    private Double distance;
    //is a double value, the heading of this sign.
    private Double heading;
    //is an int value, the sign type of this instruction.
    private Integer sign;
    //takes a start and end point, where a point is a position in the input list of points.
    private Integer[] interval;
    //the points for the trip
    private List<IndoorLatLng> indoorPoints;
    // describes the direction you have to take, e.g. continue onto xxx.
    private String text;
    //is a long value - unit milliseconds. The duration of this sign.
    private Long time;
    //is the floor name to navigate
    private String floor;
    //is the type of the instruction
    private String type;
    @SerializedName("street_name")
    private String streetName;


    /**
     * The read order must mirror writeToParcel field for field. indoorPoints is never written, so
     * a parcelled copy always has it null.
     */
    public InstructionDto(Parcel in) {
        buildingId = in.readString();
        distance = (Double) in.readValue(Double.class.getClassLoader());
        heading = (Double) in.readValue(Double.class.getClassLoader());
        sign = (Integer) in.readValue(Integer.class.getClassLoader());
        // readArray always returns an Object[], so copy it into an Integer[]
        Object[] intervalValues = in.readArray(Integer.class.getClassLoader());
        // A null interval was written as a null array, so it stays null here rather than becoming
        // empty.
        if (intervalValues != null) {
            // For example, an interval of {3, 7} comes back as Object[]{3, 7} and is copied into
            // Integer[]{3, 7}.
            interval = Arrays.copyOf(intervalValues, intervalValues.length, Integer[].class);
        }
        text = in.readString();
        time = (Long) in.readValue(Long.class.getClassLoader());
        floor = in.readString();
        type = in.readString();
        streetName = in.readString();
    }

    public InstructionDto() {
    }

    public static final Creator<InstructionDto> CREATOR = new Creator<InstructionDto>() {
        @Override
        public InstructionDto createFromParcel(Parcel in) {
            return new InstructionDto(in);
        }

        @Override
        public InstructionDto[] newArray(int size) {
            return new InstructionDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buildingId);
        dest.writeValue(distance);
        dest.writeValue(heading);
        dest.writeValue(sign);
        // writeArray writes each element with writeValue, so null entries inside interval are
        // kept.
        dest.writeArray(interval);
        dest.writeString(text);
        dest.writeValue(time);
        dest.writeString(floor);
        dest.writeString(type);
        dest.writeString(streetName);
    }

    public String getBuildingId() {
        return buildingId;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getHeading() {
        return heading;
    }

    public Integer getSign() {
        return sign;
    }

    public Integer[] getInterval() {
        return interval;
    }

    public List<IndoorLatLng> getIndoorPoints() {
        return indoorPoints;
    }

    public String getText() {
        return text;
    }

    public Long getTime() {
        return time;
    }

    public String getFloor() {
        return floor;
    }

    public String getType() {
        return type;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setBuildingId(final String buildingId) {
        this.buildingId = buildingId;
    }

    public void setDistance(final Double distance) {
        this.distance = distance;
    }

    public void setHeading(final Double heading) {
        this.heading = heading;
    }

    public void setSign(final Integer sign) {
        this.sign = sign;
    }

    public void setInterval(final Integer[] interval) {
        this.interval = interval;
    }

    public void setIndoorPoints(final List<IndoorLatLng> indoorPoints) {
        this.indoorPoints = indoorPoints;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public void setTime(final Long time) {
        this.time = time;
    }

    public void setFloor(final String floor) {
        this.floor = floor;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setStreetName(final String streetName) {
        this.streetName = streetName;
    }
}
