/*
 * Supplies views for a wheel-style list. Subclasses give each item's text through getItemText, and
 * this class builds or reuses a view for each index. createItemView decides how a view is made
 * from a layout resource value, getTextView finds the TextView inside that view, and getView
 * writes the text into it. Only views built in code as plain TextViews get the shared color, size
 * and typeface from configureTextView; inflated layouts keep their own styling.
 */
package com.bramerel.map.mapxusmap;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public abstract class AbstractWheelAdapter extends AbstractDataSetAdapter {
    /**
     * As a layout resource, this makes createItemView build a bare TextView in code instead of
     * inflating a layout, and getView then styles it.
     */
    public static final int NO_RESOURCE = -1;
    /**
     * As a text id, this means the item view is itself the TextView. As a layout resource,
     * createItemView returns null for it, and emptyItemResource starts at this value because no
     * constructor sets it.
     */
    public static final int NO_TEXT_RESOURCE = 0;
    public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
    public static final int SELECTED_TEXT_COLOR = 0xFF700070;
    /**
     * Passed to TextView.setTextSize(float), so the unit is scaled pixels (sp).
     */
    public static final int DEFAULT_TEXT_SIZE = 24;

    public Context context;
    public LayoutInflater inflater;

    @LayoutRes
    public int itemResource;
    @IdRes
    public int itemTextResource;
    @LayoutRes
    public int emptyItemResource;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    public AbstractWheelAdapter(Context context) {
        this(context, NO_RESOURCE);
    }

    public AbstractWheelAdapter(Context context, @LayoutRes int itemResource) {
        this(context, itemResource, NO_TEXT_RESOURCE);
    }

    public AbstractWheelAdapter(Context context, @LayoutRes int itemResource,
                                @IdRes int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * With NO_TEXT_RESOURCE it returns the view itself only when that view is a TextView, and null
     * otherwise. With an id it searches the view tree and returns null if nothing matches. A match
     * that is not a TextView fails the typed assignment with ClassCastException, which is rethrown
     * as IllegalStateException.
     */
    private TextView getTextView(View view, @IdRes int textResource) {
        TextView text = null;
        try {
            if (textResource == NO_TEXT_RESOURCE && view instanceof TextView) {
                text = (TextView) view;
            } else if (textResource != NO_TEXT_RESOURCE) {
                text = view.findViewById(textResource);
            }
        } catch (ClassCastException e) {
            throw new IllegalStateException(
                "AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }

        return text;
    }

    /**
     * A value of -1 gives a new unstyled TextView and 0 gives null. Any other value is inflated
     * with attachToRoot false, so the parent supplies only layout params.
     */
    private View createItemView(@LayoutRes int resource, ViewGroup parent) {
        switch (resource) {
            case NO_RESOURCE:
                return new TextView(context);

            case NO_TEXT_RESOURCE:
                return null;

            default:
                return inflater.inflate(resource, parent, false);
        }
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }


    public void setTextSize(int size) {
        this.textSize = size;
    }

    public int getItemResource() {
        return itemResource;
    }

    public void setItemResource(@LayoutRes int itemResource) {
        this.itemResource = itemResource;
    }

    public int getItemTextResource() {
        return itemTextResource;
    }

    public void setItemTextResource(@IdRes int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public int getEmptyItemResource() {
        return emptyItemResource;
    }

    public void setEmptyItemResource(@LayoutRes int emptyItemResource) {
        this.emptyItemResource = emptyItemResource;
    }

    @Override
    public View getView(int index, View cachedView, ViewGroup parent) {
        // Example: with getCount() of 3, indexes 0 to 2 get views, while 3 or -1 get null.
        if (index < 0 || index >= getCount()) {
            return null;
        }

        if (cachedView == null) {
            cachedView = createItemView(itemResource, parent);
        }

        if (cachedView == null) {
            return null;
        }

        TextView text = getTextView(cachedView, itemTextResource);

        if (text != null) {
            CharSequence charText = getItemText(index);
            // Null text becomes an empty string, so a recycled view does not keep the previous
            // item's text.
            if (charText == null) {
                charText = "";
            }

            text.setText(charText);

            // Styling runs on every bind, so a color or size set after the view was made still
            // takes effect.
            if (itemResource == NO_RESOURCE) {
                configureTextView(text);
            }
        }

        return cachedView;
    }

    public abstract CharSequence getItemText(int index);

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        if (cachedView == null) {
            cachedView = createItemView(emptyItemResource, parent);
        }

        if (emptyItemResource == NO_RESOURCE && cachedView instanceof TextView) {
            configureTextView((TextView) cachedView);
        }

        return cachedView;
    }

    public void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }
}
