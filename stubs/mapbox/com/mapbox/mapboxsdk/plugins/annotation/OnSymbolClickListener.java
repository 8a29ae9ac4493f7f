// Stand-in for the Mapbox annotation plugin (v9) OnSymbolClickListener (flattened from
// OnAnnotationClickListener<Symbol>).
package com.mapbox.mapboxsdk.plugins.annotation;

/** A tap on a symbol; true consumes the tap. */
public interface OnSymbolClickListener {

  boolean onAnnotationClick(Symbol symbol);
}
