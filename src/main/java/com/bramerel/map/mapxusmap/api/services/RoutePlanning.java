/*
 * Wraps a route-planning implementation taken from the map context's service provider and checks
 * arguments before passing calls on to it. newInstance fetches the implementation, calls init on
 * it and hands it to the private constructor, so instances exist only in that ready state. Every
 * route overload first checks that an implementation is present and that both points carry lat and
 * lon. It then forwards to the matching IRoutePlanning.route overload and returns its boolean,
 * which says whether the request was started. Results reach the listener registered with
 * setRoutePlanningListener, so the expected order is newInstance, set the listener, route, then
 * destroy once.
 */
package com.bramerel.map.mapxusmap.api.services;

import androidx.annotation.NonNull;

import com.bramerel.map.mapxusmap.api.map.BramerelMapContext;
import com.bramerel.map.mapxusmap.api.services.interfaces.IRoutePlanning;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningRequest;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningResult;

/**
 * 路径规划
 */
public class RoutePlanning {
    /**
     * The message points callers at newInstance because that factory gives this class its
     * implementation.
     */
    private static final String ROUTE_PLANNING_EMPTY_MESSAGE = "routePlanningImpl is null, please call newInstance first.";
    /**
     * Assigned only by the constructor; setRoutePlanningListener and all five route overloads
     * throw IllegalStateException while it is null, but destroy does not check it.
     */
    private IRoutePlanning routePlanningImpl;
    /**
     * Read only by destroy, where it makes a second call do nothing; route calls made after
     * destroy are not blocked by it.
     */
    private boolean destroyed = false;

    /**
     * 私有化的构造函数
     *
     * @param impl 路径规划接口
     */
    private RoutePlanning(IRoutePlanning impl) {
        // Private so the only way in is newInstance, which has already run init on the
        // implementation passed here.
        routePlanningImpl = impl;
    }

    /**
     * 生成新实例
     *
     * @return 生成路径规划实例
     */
    public static RoutePlanning newInstance() {
        // The provider decides which IRoutePlanning is used; this class only adds checks and the
        // one-time release around it.
        IRoutePlanning routePlanning = BramerelMapContext.getMapServiceProvider().getRoutePlanning();
        // init runs before wrapping so the implementation is set up before any listener or route
        // call can reach it.
        routePlanning.init();
        return new RoutePlanning(routePlanning);
    }


    /**
     * 设置路径规划监听回调
     *
     * @param routePlanningListener 路径规划监听回调
     */
    public void setRoutePlanningListener(RoutePlanningResultListener routePlanningListener) {
        if (routePlanningImpl == null) {
            throw new IllegalStateException(ROUTE_PLANNING_EMPTY_MESSAGE);
        }
        // A null listener is rejected, so this class offers no way to clear a listener once it is
        // set.
        if (routePlanningListener == null) {
            throw new IllegalArgumentException("listener can not be null");
        }
        routePlanningImpl.setRoutePlanningListener(routePlanningListener);
    }

    /**
     * 路径规划
     *
     * @param routePlanningFromPoint 出发点
     * @param routePlanningToPoint   目的地
     * @return true 发起成功 false 为发起失败
     */
    public boolean route(@NonNull RoutePlanningPoint routePlanningFromPoint, @NonNull RoutePlanningPoint routePlanningToPoint) {
        if (routePlanningImpl == null) {
            throw new IllegalStateException(ROUTE_PLANNING_EMPTY_MESSAGE);
        }
        // The @NonNull annotations are not checked at runtime: a null point fails with
        // NullPointerException on getLat, while a point such as lat 22.3 and lon null fails here
        // with IllegalArgumentException before the implementation is contacted.
        if (routePlanningFromPoint.getLat() == null || routePlanningFromPoint.getLon() == null
                || routePlanningToPoint.getLat() == null || routePlanningToPoint.getLon() == null) {
            throw new IllegalArgumentException("routePlanningPoint or  lat or  lon can not be null");
        }
        // True means the request was started; the listener's own documentation says a true return
        // is always followed by a call to onGetRoutePlanningResult.
        return routePlanningImpl.route(routePlanningFromPoint, routePlanningToPoint);
    }

    /**
     * 路径规划
     *
     * @param routePlanningFromPoint 出发点
     * @param routePlanningToPoint   目的地
     * @param routePlanningLocale    指定路径规划返回语种，默认为英文
     * @return true 发起成功 false 为发起失败
     */
    public boolean route(@NonNull RoutePlanningPoint routePlanningFromPoint, @NonNull RoutePlanningPoint routePlanningToPoint, @NonNull String routePlanningLocale) {
        if (routePlanningImpl == null) {
            throw new IllegalStateException(ROUTE_PLANNING_EMPTY_MESSAGE);
        }
        if (routePlanningFromPoint.getLat() == null || routePlanningFromPoint.getLon() == null
                || routePlanningToPoint.getLat() == null || routePlanningToPoint.getLon() == null) {
            throw new IllegalArgumentException("routePlanningPoint or  lat or  lon can not be null");
        }
        // The locale string is passed on unchanged and is not checked against the
        // RoutePlanningLocal values here.
        return routePlanningImpl.route(routePlanningFromPoint, routePlanningToPoint, routePlanningLocale);
    }

    /**
     * 路径规划
     *
     * @param routePlanningRequest 路径规划请求对象
     * @return true 发起成功 false 为发起失败
     */
    public boolean route(@NonNull RoutePlanningRequest routePlanningRequest) {
        if (routePlanningImpl == null) {
            throw new IllegalStateException(ROUTE_PLANNING_EMPTY_MESSAGE);
        }
        // Only a null request is rejected; the points inside the request are not checked here,
        // unlike the point-based overloads, and are left to the implementation.
        if (routePlanningRequest == null) {
            throw new IllegalArgumentException("routePlanningRequest or  lat or  lon can not be null");
        }
        return routePlanningImpl.route(routePlanningRequest);

    }

    /**
     * 路径规划
     *
     * @param routePlanningFromPoint 出发点
     * @param routePlanningToPoint   目的地
     * @param toDoor                 true是路径规划到门口返回值
     * @return true 发起成功 false 为发起失败
     */
    public boolean route(@NonNull RoutePlanningPoint routePlanningFromPoint, @NonNull RoutePlanningPoint routePlanningToPoint, @NonNull Boolean toDoor) {
        if (routePlanningImpl == null) {
            throw new IllegalStateException(ROUTE_PLANNING_EMPTY_MESSAGE);
        }
        if (routePlanningFromPoint.getLat() == null || routePlanningFromPoint.getLon() == null
                || routePlanningToPoint.getLat() == null || routePlanningToPoint.getLon() == null) {
            throw new IllegalArgumentException("routePlanningPoint or  lat or  lon can not be null");
        }
        return routePlanningImpl.route(routePlanningFromPoint, routePlanningToPoint, toDoor);
    }

    /**
     * 路径规划
     *
     * @param routePlanningFromPoint 出发点
     * @param routePlanningToPoint   目的地
     * @param routePlanningLocale    指定路径规划返回语种，默认为英文
     * @param toDoor                 true是路径规划到门口返回值
     * @return true 发起成功 false 为发起失败
     */
    public boolean route(@NonNull RoutePlanningPoint routePlanningFromPoint, @NonNull RoutePlanningPoint routePlanningToPoint, @NonNull String routePlanningLocale, @NonNull Boolean toDoor) {
        if (routePlanningImpl == null) {
            throw new IllegalStateException(ROUTE_PLANNING_EMPTY_MESSAGE);
        }
        if (routePlanningFromPoint.getLat() == null || routePlanningFromPoint.getLon() == null
                || routePlanningToPoint.getLat() == null || routePlanningToPoint.getLon() == null) {
            throw new IllegalArgumentException("routePlanningPoint or  lat or  lon can not be null");
        }
        return routePlanningImpl.route(routePlanningFromPoint, routePlanningToPoint, routePlanningLocale, toDoor);
    }


    /**
     * 释放路径规划相关资源
     */
    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            // Called at most once per instance because destroyed is set just before it; release
            // goes through the implementation's destory method as it is named.
            routePlanningImpl.destory();
        }
    }

    /**
     * 路径规划回调接口
     */
    public interface RoutePlanningResultListener {
        /**
         * 路径规划结果
         *
         * @param result 路径规划生成的结果(若上一次调用路径规划返回值为true, 则必然会回调此方法)
         */
        void onGetRoutePlanningResult(RoutePlanningResult result);
    }

    /**
     * 路径规划回调接口适配类
     */
    public static class RoutePlanningResultListenerAdapter implements RoutePlanningResultListener {

        /**
         * Empty body, so passing the adapter itself ignores every result; subclasses override only
         * what they need.
         */
        @Override
        public void onGetRoutePlanningResult(RoutePlanningResult result) {

        }
    }
}
