/*
 * Describes a run of count consecutive integer indices starting at start, with both ends
 * inclusive.
 */
package com.bramerel.map.mapxusmap;

public class IndexRange {
    private int start = 0;
    private int count = 0;

    public IndexRange() {
        this(0, 0);
    }

    public IndexRange(int start, int count) {
        this.start = start;
        this.count = count;
    }

    public int getStart() {
        return this.start;
    }

    /**
     * Start 3 and count 4 give an end of 6. A count of 0 gives start minus 1, so contains is false
     * for every index.
     */
    public int getEnd() {
        return this.getStart() + this.getCount() - 1;
    }

    public int getCount() {
        return this.count;
    }

    public boolean contains(int index) {
        return index >= this.getStart() && index <= this.getEnd();
    }
}
