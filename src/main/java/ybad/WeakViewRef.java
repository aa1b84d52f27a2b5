/*
 * A weak reference to a View, so holding it does not keep the view alive.
 */
package ybad;

import android.view.View;

import java.lang.ref.WeakReference;

public class WeakViewRef extends WeakReference<View> {
    public WeakViewRef(View view) {
        super(view);
    }
}
