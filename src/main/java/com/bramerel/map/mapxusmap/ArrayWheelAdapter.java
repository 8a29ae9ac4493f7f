/*
 * Wheel adapter that shows the elements of a fixed array. A CharSequence element is returned as it
 * is, and any other element through its toString.
 */
package com.bramerel.map.mapxusmap;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes yield null rather than throwing.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return items.length;
    }
}
