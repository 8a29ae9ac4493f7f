/*
 * Wheel adapter that forwards item text and item count to an IndexedItems source. Callers can get
 * that source back through getAdapter.
 */
package com.bramerel.map.mapxusmap;

import android.content.Context;

public class IndoorBuildingWheelAdapter extends AbstractWheelAdapter {
    private IndexedItems adapter;

    public IndoorBuildingWheelAdapter(Context context, IndexedItems adapter) {
        super(context);
        this.adapter = adapter;
    }

    public IndexedItems getAdapter() {
        return adapter;
    }

    @Override
    public CharSequence getItemText(int index) {
        return adapter.getItem(index);
    }


    @Override
    public int getCount() {
        return adapter.getCount();
    }
}
