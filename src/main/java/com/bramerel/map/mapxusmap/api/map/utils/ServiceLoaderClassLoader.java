package com.bramerel.map.mapxusmap.api.map.utils;

/**
 * The class loader ServiceLoader looks providers up with; it finds classes and the
 * META-INF/services files through its parent.
 */
public class ServiceLoaderClassLoader extends ClassLoader {

    /**
     * Adds no behaviour of its own; every lookup goes to parent.
     */
    public ServiceLoaderClassLoader(ClassLoader parent) {
        super(parent);
    }
}
