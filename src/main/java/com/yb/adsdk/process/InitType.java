/*
 * Four steps: permission check, activity init, splash and anti-addiction.
 */
package com.yb.adsdk.process;

/**
 * The steps of the start flow, in the order InitFlow runs them.
 */
public enum InitType {
    PermissionChecker, ActivityInit, Splash, AntiAddict
}
