/*
 * Turns touch drags, flings and programmatic scrolls into integer vertical deltas for a
 * ScrollListener. Drag deltas are sent straight from onTouchEvent, while flings and startScroll
 * drive an Android Scroller whose position the Handler polls by re-sending its own message. When a
 * MSG_SCROLL run finishes, or a touch is lifted without a fling, onFlingEnd is sent and a
 * MSG_SETTLE run follows, and its end calls endScroll. isScrolling pairs each onScrollStart with
 * one onScrollEnd.
 */
package com.bramerel.map.mapxusmap;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FlingScroller {

    private static final int DEFAULT_DURATION = 400;
    private Scroller scroller;
    private float lastTouchY;
    private Context context;
    private ScrollListener listener;

    private Handler handler;

    public FlingScroller(Context context, ScrollListener listener) {
        // The no-argument Handler uses the Looper of the thread that builds this object.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                scroller.computeScrollOffset();
                int y = scroller.getCurrY();
                // The sign is inverted: the Scroller moving from 0 to 30 gives delta -30.
                int delta = lastY - y;
                lastY = y;
                if (delta != 0) {
                    listener.onScroll(delta);
                }

                // Within one pixel of the final position the run ends at once instead of waiting
                // out the remaining duration.
                if (Math.abs(y - scroller.getFinalY()) < 1) {
                    scroller.forceFinished(true);
                }
                if (!scroller.isFinished()) {
                    handler.sendEmptyMessage(msg.what);
                }
                else {
                    // A MSG_SCROLL loop ends with onFlingEnd followed by a settle pass; the
                    // settle pass, MSG_SETTLE, ends the scroll.
                    if (msg.what == MSG_SCROLL) {
                        onScrollFinished();
                    }
                    else {
                        endScroll();
                    }
                }

            }
        };
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    /**
     * Clearing both message kinds first leaves at most one polling run queued.
     */
    private void postMessage(int what) {
        removeMessages();
        handler.sendEmptyMessage(what);
    }

    private void removeMessages() {
        handler.removeMessages(MSG_SETTLE);
        handler.removeMessages(MSG_SCROLL);
    }

    /**
     * If onFlingEnd starts a scroll through startScroll, the MSG_SETTLE posted after it replaces
     * that run's MSG_SCROLL, so the scroll is polled under MSG_SETTLE and ends in endScroll.
     */
    private void onScrollFinished() {
        listener.onFlingEnd();
        // The settle loop ends in endScroll and not in another onFlingEnd.
        postMessage(MSG_SETTLE);
    }

    private void notifyScrollStart() {
        if (!isScrolling) {
            isScrolling = true;
            listener.onScrollStart();
        }
    }

    /**
     * A message still pending will poll the new, finished Scroller and take the end path.
     */
    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    /**
     * Starting from y 0 with lastY 0 makes the first delta the full first step; distance 100
     * reaches the listener as deltas summing to -100, and a duration of 0 means 400 ms.
     */
    public void startScroll(int distance, int duration) {
        scroller.forceFinished(true);
        lastY = 0;
        scroller.startScroll(0, 0, 0, distance, duration == 0 ? DEFAULT_DURATION : duration);
        postMessage(MSG_SCROLL);
        notifyScrollStart();
    }

    /**
     * Only a pending message notices the stop; with none queued, no end callback is sent.
     */
    public void stopScroll() {
        scroller.forceFinished(true);
    }

    private int lastY;
    private GestureDetector gestureDetector;

    private static final int MSG_SCROLL = 0;
    
    public static final int MSG_SETTLE = 1;
    
    private boolean isScrolling;

    private GestureDetector.SimpleOnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                        float distanceY) {
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                       float velocityY) {
                    // Negating the velocity and the delta cancel out, so a downward fling gives
                    // positive deltas, matching a downward drag.
                    velocityY = -velocityY;
                    lastY = 0;
                    // The bounds span nearly the whole int range, so the fling stops only by
                    // slowing down.
                    scroller.fling(0, lastY, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE,
                            Integer.MAX_VALUE);
                    postMessage(MSG_SCROLL);
                    return true;
                }
            };

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                //停止滚动
                scroller.forceFinished(true);
                //清除消息触发的回调
                removeMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                float curTouchY = event.getY();
                // Truncating to int drops moves smaller than one pixel; lastTouchY only moves
                // forward by the whole pixels reported, so the fractions add up across events.
                int delta = (int) (curTouchY - lastTouchY);
                if (delta != 0) {
                    notifyScrollStart();
                    listener.onScroll(delta);
                    lastTouchY += delta;
                }
                break;
        }

        // When the detector does not report a fling on ACTION_UP, the drag ends here; after a
        // fling the MSG_SCROLL run ends it instead.
        if (!gestureDetector.onTouchEvent(event) &&
                event.getAction() == MotionEvent.ACTION_UP) {
            onScrollFinished();
        }
        return true;
    }

    public void endScroll() {
        if (isScrolling) {
            listener.onScrollEnd();
            isScrolling = false;
        }
    }

    public interface ScrollListener {
        void onScroll(int deltaY);

        void onScrollStart();

        void onScrollEnd();

        void onFlingEnd();
    }
}
