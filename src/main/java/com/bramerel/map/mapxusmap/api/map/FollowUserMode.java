/*
 * Defines the user-tracking modes passed to BramerelMap.setFollowUserMode and returned by
 * getFollowUserMode, as int constants with the values 0, 2 and 8.
 */
package com.bramerel.map.mapxusmap.api.map;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用户位置跟踪模式
 *
 */
public final class FollowUserMode {

    /**
     * 用户位置可见，不移动camera
     */
    public static final int NONE = 0;

    /**
     * 用户位置可见，并且视角跟随用户位置移动
     */
    public static final int FOLLOW_USER = 1 << 1;

    /**
     * 在跟随用户模式下，并且视角朝向跟随用户移动方向转动
     */
    public static final int FOLLOW_USER_AND_HEADING = 1 << 3;
    /**
     * 用户位置显示模式
     * NONE
     * FOLLOW_USER
     * FOLLOW_USER_AND_HEADING
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {

    }

    /**
     * Private so the class serves only as a holder for its constants.
     */
    private FollowUserMode() {
    }

}
