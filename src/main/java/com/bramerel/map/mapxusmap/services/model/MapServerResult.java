package com.bramerel.map.mapxusmap.services.model;

/**
 * The map server's answer envelope: {"code": 0, "result": T}. Any code other than 0 is a failure.
 */
public class MapServerResult<T> {

    private int code;

    /**
     * Only read this when code is 0; on a failure it may be null.
     */
    private T result;

    public int getCode() {
        return code;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "MapServerResult{code=" + code + ", result=" + result + '}';
    }
}
