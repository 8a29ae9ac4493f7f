/*
 * Keeps a list of data-set observers for a wheel view adapter and lets subclasses send change or
 * invalidation events to each registered observer. getEmptyItem supplies no empty-item view.
 */
package com.bramerel.map.mapxusmap;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractDataSetAdapter implements WheelViewAdapter {
    /**
     * Created on the first registration, so unregister and notify calls made before any
     * registration do nothing.
     */
    private List<DataSetObserver> observers;

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new LinkedList<>();
        }
        // Duplicates are kept: an observer registered twice is notified twice, and one unregister
        // removes only one entry.
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    public void notifyChanged() {
        if (observers != null) {
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }
    }

    public void notifyInvalidated() {
        if (observers != null) {
            for (DataSetObserver observer : observers) {
                observer.onInvalidated();
            }
        }
    }
}
