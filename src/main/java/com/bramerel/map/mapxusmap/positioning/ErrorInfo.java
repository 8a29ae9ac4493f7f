package com.bramerel.map.mapxusmap.positioning;

/**
 * What went wrong in a positioning provider, as reported through
 * {@link IndoorLocationProviderListener#onProviderError(ErrorInfo)}.
 */
public class ErrorInfo {
}
