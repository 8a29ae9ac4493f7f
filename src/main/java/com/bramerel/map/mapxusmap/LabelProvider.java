package com.bramerel.map.mapxusmap;

/**
 * A provider of a piece of text
 *
 */
public interface LabelProvider {
    /**
     * The label for this element
     * @return A text label for the element
     */
    String getLabel();
}
