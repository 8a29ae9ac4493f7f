package com.bramerel.map.mapxusmap.api.services.interfaces;

import com.bramerel.map.mapxusmap.api.services.RoutePlanning;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningRequest;

/**
 * Implementations are obtained from the map service provider and wrapped by RoutePlanning, which
 * validates arguments first.
 */
public interface IRoutePlanning {
    /**
     * Called by RoutePlanning.newInstance before the wrapper is returned.
     */
    void init();
    /**
     * The spelling destory is part of the contract; RoutePlanning.destroy calls it at most once.
     */
    void destory();
    /**
     * Results of every route overload are delivered through this listener; a true return from
     * route means a callback will follow.
     */
    void setRoutePlanningListener(RoutePlanning.RoutePlanningResultListener listener);

    /**
     * 路径规划
     * @param routePlanningFromPoint 起点
     * @param routePlanningToPoint 终点
     * @return true 发起成功 false 为发起失败
     */
    boolean route(RoutePlanningPoint routePlanningFromPoint, RoutePlanningPoint routePlanningToPoint);

    /**
     * 路径规划
     * @param routePlanningFromPoint 起点
     * @param routePlanningToPoint 终点
     * @param routePlanningLocal 路径规划本地化方式
     * @return true 发起成功 false 为发起失败
     */

    boolean route(RoutePlanningPoint routePlanningFromPoint, RoutePlanningPoint routePlanningToPoint, String routePlanningLocal);
    /**
     * 路径规划
     * @param routePlanningRequest 路径规划请求
     * @return true 发起成功 false 为发起失败
     */

    boolean route(RoutePlanningRequest routePlanningRequest);
    /**
     * 路径规划
     * @param routePlanningFromPoint 起点
     * @param routePlanningToPoint 终点
     * @param toDoor 是否到门口
     * @return true 发起成功 false 为发起失败
     */
    boolean route(RoutePlanningPoint routePlanningFromPoint, RoutePlanningPoint routePlanningToPoint, Boolean toDoor);

    /**
     * 路径规划
     * @param routePlanningFromPoint 起点
     * @param routePlanningToPoint 终点
     * @param routePlanningLocal 路径规划本地化方式
     * @param toDoor 是否到门口
     * @return true 发起成功 false 为发起失败
     */
    boolean route(RoutePlanningPoint routePlanningFromPoint, RoutePlanningPoint routePlanningToPoint, String routePlanningLocal, Boolean toDoor);
}
