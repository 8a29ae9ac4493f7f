package com.bramerel.map.mapxusmap.services.model;

/**
 * A page of a list the server returns; total counts every match, not only this page.
 */
public class ListDataResult {

    /**
     * Protected so subclass toString methods can print it.
     */
    protected int total;

    public int getTotal() {
        return total;
    }
}
