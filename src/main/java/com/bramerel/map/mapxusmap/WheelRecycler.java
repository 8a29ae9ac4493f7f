/*
 * Caches item views removed from a wheel's LinearLayout so they can be reused. Real items and
 * empty padding slots, which lie outside the adapter range on a non-cyclic wheel, go to separate
 * caches. recycleOutOfRange removes children whose item index falls outside the visible range and
 * returns the new first index, and the poll methods hand out cached views first-in, first-out.
 * Caches are created lazily, so polls return null until something has been recycled.
 */
package com.bramerel.map.mapxusmap;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycler {

    private WheelView2 wheelView;
    private List<View> itemViews;
    private List<View> emptyItemViews;

    public WheelRecycler(WheelView2 wheelView) {
        this.wheelView = wheelView;
    }

    private List<View> addToCache(View view, List<View> cache) {
        // Creates the list on first use; the caller must store the returned list.
        if (cache == null) {
            cache = new LinkedList<View>();
        }
        cache.add(view);
        return cache;
    }

    private void recycleView(View view, int index) {
        int count = wheelView.getViewAdapter().getCount();

        // On a cyclic wheel every index counts as a real item, including negative ones.
        if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
            // empty item
            emptyItemViews = addToCache(view, emptyItemViews);
        } else {
            while (index < 0) {
                index = count + index;
            }
            int itemIndex = index % count;
            itemViews = addToCache(view, itemViews);
        }

    }

    private View pollCache(List<View> cache) {
        View result = null;

        if (cache != null && cache.size() > 0) {
            result = cache.get(0);
            cache.remove(0);
        }

        return result;
    }

    public int recycleOutOfRange(LinearLayout layout, int firstItem, IndexRange range) {
        int index = firstItem;
        int i = 0;
        // i advances only when a child is kept, because removeViewAt shifts the next child into
        // slot i, while index advances every pass to track the item shown. With firstItem 5, range
        // 7 to 9 and children for 5, 6 and 7, the first two are removed at slot 0 and 7 is
        // returned.
        while (i < layout.getChildCount()) {
            if (!range.contains(index)) {
                recycleView(layout.getChildAt(i), index);
                layout.removeViewAt(i);
                if (i == 0) { // first item
                    firstItem++;
                }
            } else { // in range, keep it
                i++; // go to next item
            }
            index++;
        }
        return firstItem;
    }

    public View pollItemView() {
        return pollCache(itemViews);
    }

    public View pollEmptyView() {
        return pollCache(emptyItemViews);
    }

    public void clearCaches() {
        if (itemViews != null) {
            itemViews.clear();
        }
        if (emptyItemViews != null) {
            emptyItemViews.clear();
        }
    }
}
