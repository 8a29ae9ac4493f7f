/*
 * Contract a wheel view uses to read the item count, item views and empty-item views, and to
 * register data-change observers.
 */
package com.bramerel.map.mapxusmap;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getCount();

    View getView(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
