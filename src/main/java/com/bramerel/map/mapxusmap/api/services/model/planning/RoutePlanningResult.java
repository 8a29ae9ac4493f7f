/*
 * Wraps a RouteResponseDto together with the two RoutePlanningPoint ends of the route, on top of
 * SearchResult. When parceling, SearchResult writes its own part first, and then the three nested
 * parcelables follow in a fixed order. That means this constructor and writeToParcel have to stay
 * in step with each other and with the superclass.
 */
package com.bramerel.map.mapxusmap.api.services.model.planning;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.services.model.SearchResult;

public class RoutePlanningResult extends SearchResult implements Parcelable {

    private RouteResponseDto routeResponseDto;
    private RoutePlanningPoint fromPoint;
    private RoutePlanningPoint toPoint;

    /**
     * super(in) runs first to mirror super.writeToParcel being called first, so the superclass
     * data is read from the front of the Parcel.
     */
    public RoutePlanningResult(Parcel in) {
        super(in);
        // Each readParcelable uses the named class's loader to find that type's CREATOR. A null
        // written by writeParcelable reads back as null.
        routeResponseDto = in.readParcelable(RouteResponseDto.class.getClassLoader());
        fromPoint = in.readParcelable(RoutePlanningPoint.class.getClassLoader());
        toPoint = in.readParcelable(RoutePlanningPoint.class.getClassLoader());
    }


    public RoutePlanningResult() {
    }

    public static final Creator<RoutePlanningResult> CREATOR = new Creator<RoutePlanningResult>() {
        @Override
        public RoutePlanningResult createFromParcel(Parcel in) {
            return new RoutePlanningResult(in);
        }

        @Override
        public RoutePlanningResult[] newArray(int size) {
            return new RoutePlanningResult[size];
        }
    };

    @Override
    public String toString() {
        // RouteResponseDto and RoutePlanningPoint define no toString, so those parts print as a
        // class name and hash code. error and status are inherited from SearchResult.
        return "RoutePlanningResult{" +
                "routeResponseDto=" + routeResponseDto +
                ", fromPoint=" + fromPoint +
                ", toPoint=" + toPoint +
                ", error=" + error +
                ", status=" + status +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Has to come before the nested objects so that the order matches the Parcel constructor,
        // which calls super(in) before reading them.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(routeResponseDto, flags);
        dest.writeParcelable(fromPoint, flags);
        dest.writeParcelable(toPoint, flags);
    }

    public RouteResponseDto getRouteResponseDto() {
        return routeResponseDto;
    }

    public RoutePlanningPoint getFromPoint() {
        return fromPoint;
    }

    public RoutePlanningPoint getToPoint() {
        return toPoint;
    }

    public void setRouteResponseDto(final RouteResponseDto routeResponseDto) {
        this.routeResponseDto = routeResponseDto;
    }

    public void setFromPoint(final RoutePlanningPoint fromPoint) {
        this.fromPoint = fromPoint;
    }

    public void setToPoint(final RoutePlanningPoint toPoint) {
        this.toPoint = toPoint;
    }
}
