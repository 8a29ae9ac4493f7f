package com.bramerel.map.mapxusmap.widget.selector.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the selected item sits in the middle inside a coloured box, the
 * others above and below it. It scrolls and flings by touch and settles on the nearest item; a tap
 * on an item scrolls to it. The selected position changes only when the wheel has settled.
 */
public class WheelView<T> extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    /**
     * Rows shown at once; the view's height is split between them.
     */
    private static final int VISIBLE_ITEMS = 3;
    /**
     * One frame about every 16 ms, roughly 60 per second.
     */
    private static final int FRAME_MS = 16;
    /**
     * Length of a snap or tap scroll, in milliseconds.
     */
    private static final int SETTLE_MS = 250;

    private final List<T> data = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rectPaint = new Paint();
    private final Scroller scroller;
    /**
     * Frames run on the main thread, where invalidate and the listener calls belong.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnWheelChangedListener listener;
    private int normalItemTextColor = 0xFF9E9E9E;
    private int selectedItemTextColor = 0xFF212121;
    private int selectedPosition;
    /**
     * Pixels scrolled from the position where item 0 is in the middle.
     */
    private int scrollOffsetY;
    private int scrollState = SCROLL_STATE_IDLE;
    private float downY;
    private float lastY;
    private boolean dragging;

    /**
     * One animation frame: moves to the scroller's position, then settles once it has stopped.
     * Posted with a frame delay, so the loop follows the clock.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset must run first, because it advances the scroller to the current
            // time.
            boolean running = scroller.computeScrollOffset();
            scrollTo(scroller.getCurrY());
            if (running && !scroller.isFinished()) {
                handler.postDelayed(this, FRAME_MS);
            } else {
                // A fling can stop between two rows, so settle snaps it to the nearest one.
                settle();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        rectPaint.setColor(0x331E88E5);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the items; the selected position is kept when it is still an item, else the last
     * item is selected. No listener is told.
     */
    public void setData(List<T> items) {
        // Stops any running animation first so that it cannot scroll across the new list.
        stopScrolling();
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        // With 3 items a selection of 5 becomes 2. An empty list gives min(…, -1) = -1, which max
        // lifts to 0.
        selectedPosition = Math.max(0, Math.min(selectedPosition, data.size() - 1));
        // Before layout the height is 0, so this is 0; onSizeChanged recomputes it.
        scrollOffsetY = selectedPosition * itemHeight();
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /**
     * Moves to the item at once and tells onWheelItemChanged when it changed; a position that is
     * not an item (-1 for an unknown floor) is ignored.
     */
    public void setSelectedItemPosition(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        // select reports onWheelItemChanged only; onWheelSelected is not called from here.
        stopScrolling();
        scrollOffsetY = position * itemHeight();
        invalidate();
        select(position);
    }

    public void setSelectedRectColor(int color) {
        rectPaint.setColor(color);
        invalidate();
    }

    public void setNormalItemTextColor(int color) {
        normalItemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    private int itemHeight() {
        // Integer division: a 301 px view gives 100 px rows and one spare pixel.
        return getHeight() / VISIBLE_ITEMS;
    }

    private int maxOffset() {
        // An empty list gives 0, so scrollTo then pins the offset at 0.
        return Math.max(0, data.size() - 1) * itemHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        stopScrolling();
        // The offset is in pixels, so it is rebuilt from the row height to keep the same item in
        // the middle.
        scrollOffsetY = selectedPosition * itemHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        // Also prevents the division by zero in the line that finds the centre row.
        if (itemHeight == 0 || data.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        // The box is exactly one row high and centred on the view.
        canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, rectPaint);
        // The highlight follows the row nearest the middle while scrolling, not selectedPosition.
        // With 100 px rows, an offset of 150 rounds to item 2.
        int centre = Math.round((float) scrollOffsetY / itemHeight);
        // ascent is negative, so this shifts the baseline to centre the text vertically on y.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            // With a 300 px view and an offset of 100, item 1 is at y 150 and item 0 at y 50.
            float y = centerY + i * itemHeight - scrollOffsetY;
            // Skips rows more than one row outside the view.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            textPaint.setColor(i == centre ? selectedItemTextColor : normalItemTextColor);
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y - textOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the rest of that gesture is not sent here.
        if (!isEnabled() || data.isEmpty() || itemHeight() == 0) {
            return false;
        }
        // Created on the first event of a gesture and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The map under the wheel must not take the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch stops a fling where it is; the selection changes only when the wheel
                // settles again.
                stopScrolling();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within the touch slop still count as a tap.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    // Whole pixels only; the rest is kept in lastY for the next move.
                    int dy = (int) (lastY - event.getY());
                    // For example, lastY 100 and y 97.5 give dy 2 and lastY 98, carrying the 0.5.
                    lastY -= dy;
                    scrollTo(scrollOffsetY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // 1000 gives pixels per second, capped at the maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // A finger moving up has a negative velocity and must raise the offset,
                        // hence the sign flip. The fling is bounded to 0..maxOffset.
                        scroller.fling(0, scrollOffsetY, 0, -velocity, 0, 0, 0, maxOffset());
                        setScrollState(SCROLL_STATE_SCROLLING);
                        handler.post(frame);
                    } else {
                        settle();
                    }
                } else {
                    // Reported as a click so accessibility services see the tap.
                    performClick();
                    // A tap scrolls the tapped item into the middle.
                    int item = Math.round((scrollOffsetY + event.getY() - getHeight() / 2f) / itemHeight());
                    // Taps beyond the first or last item only settle.
                    if (item >= 0 && item < data.size()) {
                        smoothScrollBy(item * itemHeight() - scrollOffsetY);
                    } else {
                        settle();
                    }
                }
                recycleVelocityTracker();
                break;
            // A cancelled gesture settles wherever it stopped.
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                settle();
                break;
            default:
                break;
        }
        // Once ACTION_DOWN is accepted, every event of the gesture is consumed.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void scrollTo(int offset) {
        offset = Math.max(0, Math.min(offset, maxOffset()));
        // Unchanged offsets, such as drags pinned at either end, are not reported.
        if (offset != scrollOffsetY) {
            scrollOffsetY = offset;
            if (listener != null) {
                listener.onWheelScroll(offset);
            }
            invalidate();
        }
    }

    private void smoothScrollBy(int dy) {
        // Removes a pending frame so that only one frame loop runs.
        handler.removeCallbacks(frame);
        scroller.startScroll(0, scrollOffsetY, 0, dy, SETTLE_MS);
        setScrollState(SCROLL_STATE_SCROLLING);
        handler.post(frame);
    }

    /**
     * Scrolls to the nearest item, or, when already on one, makes it the selected item.
     */
    private void settle() {
        int itemHeight = itemHeight();
        if (itemHeight == 0) {
            return;
        }
        // Rounds to the nearest row and clamps it to a valid item.
        int position = Math.max(0, Math.min(Math.round((float) scrollOffsetY / itemHeight), data.size() - 1));
        // When not aligned, animates there; the last frame calls settle again, which then takes
        // the branch below.
        if (position * itemHeight != scrollOffsetY) {
            smoothScrollBy(position * itemHeight - scrollOffsetY);
            return;
        }
        // Listeners see the idle state before the selection is reported.
        setScrollState(SCROLL_STATE_IDLE);
        select(position);
        if (listener != null) {
            // Called on every settle, even when the position did not change.
            listener.onWheelSelected(position);
        }
    }

    private void select(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Only a real change is reported, so setting the same position twice reports nothing.
        if (old != position && listener != null) {
            listener.onWheelItemChanged(old, position);
        }
    }

    private void stopScrolling() {
        handler.removeCallbacks(frame);
        // Leaves the offset where the scroller stopped; nothing snaps it.
        scroller.forceFinished(true);
        setScrollState(SCROLL_STATE_IDLE);
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (listener != null) {
                listener.onWheelScrollStateChanged(state);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the posted frame so the loop does not keep running after the view is detached.
        stopScrolling();
    }

    /**
     * What the wheel reports while it moves and when it settles.
     */
    public interface OnWheelChangedListener {
        /**
         * The wheel moved; the offset is in pixels from the first item.
         */
        void onWheelScroll(int scrollOffsetY);

        /**
         * The selected item changed, by touch or by setSelectedItemPosition.
         */
        void onWheelItemChanged(int oldPosition, int newPosition);

        /**
         * The wheel settled on this item.
         */
        void onWheelSelected(int position);

        /**
         * One of SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SCROLLING.
         */
        void onWheelScrollStateChanged(int state);
    }
}
