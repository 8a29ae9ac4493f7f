/*
 * Wheel adapter over the consecutive integers from minValue to maxValue inclusive, 0 to 9 by
 * default. An optional String.format pattern formats each item's text.
 */
package com.bramerel.map.mapxusmap;

import android.content.Context;

public class NumberWheelAdapter extends AbstractWheelAdapter {
    public static final int DEFAULT_MAX = 9;
    private static final int DEFAULT_MIN = 0;
    private int minValue;
    private int maxValue;
    private String format;

    public NumberWheelAdapter(Context context) {
        this(context, DEFAULT_MIN, DEFAULT_MAX);
    }

    public NumberWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumberWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getCount()) {
            // An index maps to minValue + index; for example, min 5 with format %02d gives index 3
            // the text 08.
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        // The range is inclusive, so the default 0 to 9 yields 10 items.
        return maxValue - minValue + 1;
    }
}
