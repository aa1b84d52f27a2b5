/*
 * Empty marker type with no methods to implement.
 */
package com.yb.adsdk.listener;

public interface LifeCycleListener {
}
