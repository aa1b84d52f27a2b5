/*
 * Holds what the viewability callback needs for one View: the view inside a WeakViewRef, its
 * canonical class name, the ViewabilityReason callback and an optional tag. All four are fixed at
 * construction and only read through getters.
 */
package ybad;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Has information about `View` we need to trigger callback.
 */
public class ViewInfo {

    private final WeakViewRef viewWrapper;
    private final String viewClassName;
    private final ViewabilityReason callback;
    private final String tag;

    /**
     * view must be non-null, since its class is read at once.
     */
    public ViewInfo(View view, ViewabilityReason callback, @Nullable String tag) {
        viewWrapper = new WeakViewRef(view);
        // getCanonicalName returns null for anonymous and local classes, so this field can be
        // null.
        viewClassName = view.getClass().getCanonicalName();
        this.callback = callback;
        // tag may be null, as the annotation allows.
        this.tag = tag;
    }

    public WeakViewRef getViewWrapper() {
        return viewWrapper;
    }

    public String getViewClassName() {
        return viewClassName;
    }

    public ViewabilityReason getCallback() {
        return callback;
    }

    public String getTag() {
        return tag;
    }

}
