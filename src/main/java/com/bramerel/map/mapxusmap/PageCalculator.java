package com.bramerel.map.mapxusmap;

/**
 * A generic paging algorithm
 *
 */

public class PageCalculator {

    /**
     * count pages
     *
     * @param total total number
     * @param capacity limit per page
     * @return total number of pages
     */
    public static int countPages(int total, int capacity) {
        // A capacity of zero throws ArithmeticException. For example, 7 items at 3 per page give 3
        // pages, 2 items at 5 per page give 1, and 0 items give 0.
        int pages = total / capacity;
        int mod = total % capacity;
        if (pages == 0 && mod != 0) {
            pages += 1;
        } else if(pages == 0){
            pages = 0;
        } else if (mod != 0) {
            pages += 1;
        }
        return pages;
    }
}
