/*
 * Sends indoor route-planning requests to the map server through Retrofit and delivers each
 * outcome to a single listener. init builds the Retrofit client and must run before any route
 * call. Every route overload builds a RoutePlanningRequest and hands it to
 * route(RoutePlanningRequest), which validates it and queues the HTTP call on a network executor.
 * RouteCallRunnable executes the call there, converts the response into a RoutePlanningResult and
 * passes it, on success or failure, to ResultDeliveryRunnable on the main-thread executor, which
 * gives it to the listener.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.RoutePlanning;
import com.bramerel.map.mapxusmap.api.services.interfaces.IRoutePlanning;
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng;
import com.bramerel.map.mapxusmap.api.services.model.SearchResult;
import com.bramerel.map.mapxusmap.api.services.model.planning.InstructionDto;
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningRequest;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningResult;
import com.bramerel.map.mapxusmap.api.services.model.planning.RouteResponseDto;
import com.bramerel.map.mapxusmap.services.model.MapServerResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RoutePlanningImpl implements IRoutePlanning {
    private static final String TAG = "RoutePlanningImpl";
    /**
     * Null until init runs, and route dereferences it.
     */
    private RouteApi routeApi;
    /**
     * Shared by all requests and read only when a result is delivered, so a listener set after a
     * request is queued still receives that request's result.
     */
    private RoutePlanning.RoutePlanningResultListener listener;
    private AppExecutors executor = new AppExecutors();

    /**
     * Maps the HTTP response to a result. A non-2xx response or a server code other than 0 gives
     * status 1 with RESULT_NOT_FOUND. Otherwise the result gets status 0 and the route payload,
     * after its paths get indoor points. If reading the error body throws, the caller turns that
     * into a failure result.
     */
    private RoutePlanningResult convertRoutePlanningResult(Response<MapServerResult<RouteResponseDto>> response)
            throws Exception {
        RoutePlanningResult result = new RoutePlanningResult();
        if (!response.isSuccessful()) {
            String.format("convertRoutePlanningResult: execute fail %s", response.errorBody().string());
            result.status = 1; // status 1 means fail.
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        MapServerResult<RouteResponseDto> mapServerResult = response.body();
        String.format("convertRoutePlanningResult: reqire route planning return:%s", mapServerResult);
        if (mapServerResult.getCode() != 0) {
            result.status = 1;
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        RouteResponseDto routeResponseDto = mapServerResult.getResult();
        result.status = 0;
        // Runs before the payload is stored so that the listener receives paths whose instructions
        // already carry indoor points.
        fillIndoorPointsForPaths(routeResponseDto);
        result.setRouteResponseDto(routeResponseDto);
        return result;
    }

    private void fillIndoorPointsForPaths(RouteResponseDto routeResponseDto) {
        List<PathDto> paths = routeResponseDto.getPaths();
        for (PathDto path : paths) {
            fillIndoorPointsForPath(path);
        }
    }

    /**
     * Slices the path's coordinate array by each instruction's inclusive interval and tags each
     * point with that instruction's floor and building. For an interval of [3, 5], the instruction
     * gets points 3, 4 and 5, while the path list gets only point 3. The path list therefore holds
     * one starting point per instruction.
     */
    private void fillIndoorPointsForPath(PathDto path) {
        double[][] pointArray = path.getPoints().getCoordinates();
        List<InstructionDto> instructions = path.getInstructions();
        List<IndoorLatLng> pointsForPath = new ArrayList<>();
        for (InstructionDto instruction : instructions) {
            String buildingId = instruction.getBuildingId();
            String floor = instruction.getFloor();
            Integer[] interval = instruction.getInterval();
            List<IndoorLatLng> indoorPoints = new ArrayList<>();
            // Both interval ends are inclusive and serve as direct indexes into the coordinate
            // array.
            for (int i = interval[0]; i <= interval[1]; i++) {
                double[] llArray = pointArray[i];
                // Index 1 of each coordinate pair is passed as the first constructor argument and
                // index 0 as the second, so the pair order is reversed here.
                indoorPoints.add(new IndoorLatLng(llArray[1], llArray[0], floor, buildingId));
            }
            instruction.setIndoorPoints(indoorPoints);
            double[] llArray = pointArray[interval[0]];
            pointsForPath.add(new IndoorLatLng(llArray[1], llArray[0], floor, buildingId));
        }
        path.setIndoorPoints(pointsForPath);
    }

    @Override
    public void init() {
        // Uses the HTTP client from HttpClientFactory, the base URL from the ServerConfig
        // singleton, and Gson to parse response bodies.
        Retrofit retrofit = new Retrofit.Builder()
                .client(HttpClientFactory.createHttpClient(true))
                .baseUrl(ServerConfig.getInstance().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        routeApi = retrofit.create(RouteApi.class);
    }

    @Override
    public void destory() {

    }

    /**
     * Routing between two points.
     *
     * @param start  Start address
     * @param target Target address
     * @return true for sending request, false the parameters fail validating.
     */
    @Override
    public boolean route(RoutePlanningPoint start, RoutePlanningPoint target) {
        return route(new RoutePlanningRequest(start, target));
    }

    /**
     * Routing using the specified locale.
     *
     * @param start  Start address
     * @param target Target address
     * @param locale RoutePlanningLocale
     * @return true for sending request, false the parameters fail validating.
     */
    @Override
    public boolean route(RoutePlanningPoint start, RoutePlanningPoint target, String locale) {
        RoutePlanningRequest request = new RoutePlanningRequest(start, target);
        request.setLocale(locale);
        return route(request);
    }

    /**
     * Routing using the specified toDoor option.
     *
     * @param start  Start address
     * @param target Target address
     * @param toDoor true for go to the destination door.
     * @return true for sending request, false the parameters fail validating.
     */
    @Override
    public boolean route(RoutePlanningPoint start, RoutePlanningPoint target, Boolean toDoor) {
        RoutePlanningRequest request = new RoutePlanningRequest(start, target);
        request.setToDoor(toDoor);
        return route(request);
    }

    /**
     * Routing using the specified locale and toDoor option.
     *
     * @param start  Start address
     * @param target Target address
     * @param locale RoutePlanningLocale
     * @param toDoor true for go to the destination door.
     * @return true for sending request, false the parameters fail validating.
     */
    @Override
    public boolean route(RoutePlanningPoint start, RoutePlanningPoint target, String locale, Boolean toDoor) {
        RoutePlanningRequest request = new RoutePlanningRequest(start, target);
        request.setLocale(locale);
        request.setToDoor(toDoor);
        return route(request);
    }

    /**
     * Routing with custom Request Info.
     *
     * @param request Routing info
     * @return true for sending request, false the parameters fail validating.
     */
    @Override
    public boolean route(RoutePlanningRequest request) {
        // An invalid request returns false without contacting the server, and the listener is not
        // called.
        if (!request.validate()) {
            return false;
        }
        // Only builds the Retrofit call. Nothing is sent until RouteCallRunnable executes it on
        // the network executor, so route returns before any response arrives.
        Call<MapServerResult<RouteResponseDto>> call = routeApi.getRouteV1(request.getFromLat(), request.getFromLon(), request.getFromBuilding(),
                request.getFromFloor(), request.getToLat(), request.getToLon(), request.getToBuilding(),
                request.getToFloor(), request.getLocale(), request.getToDoor(), request.getVehicle());
        executor.getNetworkExecutor().execute(new RouteCallRunnable(call, request));
        return true;
    }

    @Override
    public void setRoutePlanningListener(RoutePlanning.RoutePlanningResultListener routePlanningListener) {
        listener = routePlanningListener;
    }

    /**
     * Runs on the network executor and schedules one delivery through the finally block, whether
     * the call succeeds, the server reports failure or an exception is thrown.
     */
    private class RouteCallRunnable implements Runnable {
        final Call call;
        final RoutePlanningRequest request;

        RouteCallRunnable(Call call, RoutePlanningRequest request) {
            this.call = call;
            this.request = request;
        }

        @Override
        public void run() {
            RoutePlanningResult result = null;
            try {
                Response<MapServerResult<RouteResponseDto>> response = call.execute();
                result = convertRoutePlanningResult(response);
                // The result names the two points it was planned between.
                result.setFromPoint(new RoutePlanningPoint(request.getFromBuilding(), request.getFromFloor(),
                        request.getFromLon(), request.getFromLat()));
                result.setToPoint(new RoutePlanningPoint(request.getToBuilding(), request.getToFloor(),
                        request.getToLon(), request.getToLat()));

            } catch (Exception e) {
                // Any exception from executing the call, converting the response or setting the
                // points discards the partial result and replaces it with a bare failure that has
                // no from or to points.
                result = new RoutePlanningResult();
                result.status = 1;
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            } finally {
                // Posting to the main-thread executor keeps listener callbacks off the network
                // thread.
                executor.getMainThreadExecutor().execute(new ResultDeliveryRunnable(result));
            }
        }
    }

    private class ResultDeliveryRunnable implements Runnable {
        final RoutePlanningResult result;

        ResultDeliveryRunnable(RoutePlanningResult result) {
            this.result = result;
        }

        @Override
        public void run() {
            listener.onGetRoutePlanningResult(result);
        }
    }
}
