/*
 * Exposes an item count, a capacity, and string items looked up by index.
 */
package com.bramerel.map.mapxusmap;

public interface IndexedItems {
    int getCount();

    String getItem(int index);

    int getCapacity();
}
