package com.bramerel.map.mapxusmap;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter-based wheel: the adapter's item views are stacked in a vertical LinearLayout that is
 * drawn with the current item in the middle, under a foreground box and fading shadows. Drags and
 * flings come from FlingScroller; views leaving the visible range go to the WheelRecycler for reuse.
 */
public class WheelView2 extends View {

    /**
     * Measured height is the tallest row times this count.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int itemHeight = 0;
    private boolean cyclic = false;
    private Drawable centerDrawable;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    private final FlingScroller scroller;
    /**
     * True between the scroller's start and end callbacks; an ACTION_UP while it is set is not
     * taken as a tap.
     */
    private boolean isScrollingPerformed;
    /**
     * Pixels the items are moved down from the current item's place in the middle.
     */
    private int scrollingOffset;

    private final LinearLayout itemsLayout;
    /**
     * Adapter index of the first view in itemsLayout.
     */
    private int firstItem;
    private WheelViewAdapter viewAdapter;
    private final WheelRecycler recycle = new WheelRecycler(this);

    private final List<OnPositionListener> positionListeners = new ArrayList<>();

    /**
     * onChanged keeps the pooled views for reuse; onInvalidated also empties the pools and resets
     * the offset.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    private final FlingScroller.ScrollListener scrollListener = new FlingScroller.ScrollListener() {
        @Override
        public void onScroll(int deltaY) {
            doScroll(deltaY);
        }

        @Override
        public void onScrollStart() {
            isScrollingPerformed = true;
        }

        @Override
        public void onScrollEnd() {
            isScrollingPerformed = false;
            invalidate();
        }

        @Override
        public void onFlingEnd() {
            // Lines the nearest item up with the middle; there is no item past either end unless
            // the wheel is cyclic.
            int offset = scrollingOffset;
            // E.g. itemHeight 40 and offset 25: more than half a row, so the item above becomes
            // the target and the distance left is 25 - 40 = -15.
            if (offset > itemHeight / 2 && (cyclic || currentItem > 0)) {
                offset -= itemHeight;
            } else if (offset < -itemHeight / 2 && (cyclic || currentItem < getItemsCount() - 1)) {
                offset += itemHeight;
            }
            if (offset != 0) {
                scroller.startScroll(offset, 0);
            }
        }
    };

    public WheelView2(Context context) {
        this(context, null);
    }

    public WheelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new FlingScroller(context, scrollListener);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel(true);
    }

    public void addPositionListener(OnPositionListener listener) {
        positionListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Selects the item, scrolling to it when animated and laid out; an index outside the items is
     * ignored unless the wheel is cyclic, where it wraps.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // E.g. count 5: index -7 gives -2 + 5 = 3, index 12 gives 2.
            index = (index % count + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        if (animated && itemHeight > 0) {
            int items = index - currentItem;
            // E.g. count 10, current 1, index 9: 8 rows is more than 5, so -2 rows are scrolled
            // instead.
            if (cyclic && Math.abs(items) > count / 2) {
                // The short way round.
                items += items > 0 ? -count : count;
            }
            // The current offset is included so the scroll ends with the target row exactly in the
            // middle.
            scroller.startScroll(items * itemHeight + scrollingOffset, 0);
        } else {
            // Also taken before the first layout, when itemHeight is still 0; any partial offset
            // is dropped.
            scrollingOffset = 0;
            currentItem = index;
            invalidate();
        }
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        // Rows at either end switch between empty items and wrapped items, so the rows are
        // rebuilt.
        invalidateWheel(false);
    }

    public void setWheelBackground(@DrawableRes int resource) {
        setBackgroundResource(resource);
    }

    /**
     * The box over the current item; loaded again each time, so a colour changed on the resource
     * shows.
     */
    public void setWheelForeground(@DrawableRes int resource) {
        centerDrawable = ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    /**
     * The shadow colours from the edges inwards.
     */
    public void setWheelColors(int start, int middle, int end) {
        int[] shadowColors = new int[]{start, middle, end};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getCount();
    }

    /**
     * Drops the item views after a data change; with clearCaches the recycled views go too.
     */
    private void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            recycle.clearCaches();
            itemsLayout.removeAllViews();
            scrollingOffset = 0;
        } else {
            recycle.recycleOutOfRange(itemsLayout, firstItem, new IndexRange());
        }
        int count = getItemsCount();
        // Clamps after the data shrank; with no items the current item becomes 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    /**
     * The current item, the visible items around it and one more on each side for the offset.
     */
    private IndexRange getItemsRange() {
        // E.g. 5 visible items give half 3 and 7 rows, from currentItem - 3 to currentItem + 3.
        int half = visibleItems / 2 + 1;
        return new IndexRange(currentItem - half, 2 * half + 1);
    }

    /**
     * Keeps the views still in range, adds the missing ones before and after them.
     */
    private void rebuildItems() {
        IndexRange range = getItemsRange();
        firstItem = recycle.recycleOutOfRange(itemsLayout, firstItem, range);
        // Nothing was kept, after a first build or a far jump, so the old first index no longer
        // matches any view.
        if (itemsLayout.getChildCount() == 0) {
            firstItem = range.getStart();
        }
        // Each step inserts at position 0 one index lower, until the layout starts at the range
        // start.
        while (firstItem > range.getStart()) {
            firstItem--;
            itemsLayout.addView(getItemView(firstItem), 0);
        }
        // Appends until the last view's index reaches the range end.
        while (firstItem + itemsLayout.getChildCount() <= range.getEnd()) {
            itemsLayout.addView(getItemView(firstItem + itemsLayout.getChildCount()));
        }
    }

    private View getItemView(int index) {
        int count = getItemsCount();
        if (cyclic) {
            // Only reached with a count above zero, since measuring and drawing check
            // getItemsCount first.
            index = (index % count + count) % count;
        } else if (index < 0 || index >= count) {
            // Padding rows for a non-cyclic wheel; when the adapter returns null a plain View
            // fills the row.
            View empty = viewAdapter.getEmptyItem(recycle.pollEmptyView(), itemsLayout);
            return empty != null ? empty : new View(getContext());
        }
        return viewAdapter.getView(index, recycle.pollItemView(), itemsLayout);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth();
        int rowHeight = 0;
        if (getItemsCount() > 0) {
            rebuildItems();
            // Unconstrained, so each row reports its natural size and the widest row sets the
            // wheel's width.
            itemsLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = Math.max(width, itemsLayout.getMeasuredWidth());
            for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                rowHeight = Math.max(rowHeight, itemsLayout.getChildAt(i).getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(Math.max(rowHeight * visibleItems, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Integer division, e.g. height 250 with 5 visible items gives 50; the layout height, not
        // the measured row height, decides this.
        itemHeight = (bottom - top) / visibleItems;
        layoutItems();
    }

    /**
     * Every row gets the item height and the wheel's width.
     */
    private void layoutItems() {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            // addView gives every child layout params, so getLayoutParams is non-null here.
            itemsLayout.getChildAt(i).getLayoutParams().height = itemHeight;
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // itemsLayout is never added as a child of this view, so it is measured, laid out and
        // drawn by hand.
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() > 0 && itemHeight > 0) {
            // doScroll and setCurrentItem only invalidate, so the rows are brought in line with
            // currentItem here on every draw.
            rebuildItems();
            layoutItems();
            canvas.save();
            // The current item's row goes to the middle, moved by the scrolling offset.
            int top = (currentItem - firstItem) * itemHeight + (itemHeight - getHeight()) / 2;
            canvas.translate(0, -top + scrollingOffset);
            itemsLayout.draw(canvas);
            canvas.restore();
        }
        // E.g. height 250 and itemHeight 50 give 100, the same row the items are centred on.
        int boxTop = getHeight() / 2 - itemHeight / 2;
        // setWheelColors sets both shadows together, so checking one covers both.
        if (topShadow != null) {
            topShadow.setBounds(0, 0, getWidth(), boxTop);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, boxTop + itemHeight, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, boxTop, getWidth(), boxTop + itemHeight);
            centerDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0 || itemHeight == 0) {
            // Consumed even when disabled or empty, so the event does not reach views below.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isScrollingPerformed) {
                    // A tap: the row under the finger, counted from the middle one.
                    int distance = (int) event.getY() - getHeight() / 2;
                    // Rounds to the nearest row; Java division truncates toward zero, e.g.
                    // itemHeight 50: distance 80 gives 105 / 50 = 2, distance -30 gives -55 / 50 =
                    // -1.
                    int items = (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
                    int position = currentItem + items;
                    if (cyclic || (position >= 0 && position < getItemsCount())) {
                        // Brings a cyclic position into 0 to count - 1; a tap only notifies the
                        // listeners and leaves currentItem as it is.
                        position = (position % getItemsCount() + getItemsCount()) % getItemsCount();
                        for (OnPositionListener listener : positionListeners) {
                            listener.onPosition(this, position);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Every event, a tap's ACTION_UP included, still goes to the scroller.
        return scroller.onTouchEvent(event);
    }

    /**
     * Moves the items by deltaY pixels; each whole row passed makes the next item current. A
     * wheel that is not cyclic stops at its first and last items.
     */
    private void doScroll(int deltaY) {
        if (itemHeight == 0) {
            return;
        }
        scrollingOffset += deltaY;
        int count = getItemsCount();
        // Truncates toward zero, e.g. itemHeight 50: offset 120 gives 2 rows and 20 left, offset
        // -70 gives -1 row and -20 left.
        int rows = scrollingOffset / itemHeight;
        int position = currentItem - rows;
        if (cyclic) {
            position = (position % count + count) % count;
        } else {
            position = Math.max(0, Math.min(position, count - 1));
            // Rows are taken from the clamped position, so the part that could not be scrolled
            // stays in the offset and is clamped below.
            rows = currentItem - position;
        }
        int offset = scrollingOffset - rows * itemHeight;
        if (position != currentItem) {
            // setCurrentItem with animated false sets scrollingOffset to 0, which is why the
            // remainder is worked out first and put back after.
            setCurrentItem(position, false);
        }
        scrollingOffset = offset;
        if (!cyclic) {
            // At the first item only a negative offset is kept, at the last only a positive one;
            // with a single item both leave 0.
            if (currentItem == 0) {
                scrollingOffset = Math.min(scrollingOffset, 0);
            }
            if (currentItem == count - 1) {
                scrollingOffset = Math.max(scrollingOffset, 0);
            }
        }
        invalidate();
    }
}
