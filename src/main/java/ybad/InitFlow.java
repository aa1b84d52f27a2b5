/*
 * Runs the start steps one at a time in the order InitType declares them. Each step's code calls
 * next() when it finishes, which runs the step with the following ordinal.
 */
package ybad;

import com.yb.adsdk.core.InitUtils;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.process.InitType;

/**
 * The start flow: permissions, activity init, splash, anti-addiction. Each step calls next() when
 * it is done.
 */
public class InitFlow {
    private static InitType current;

    public static void run(InitType type) {
        // Stored before the step starts, so a step that calls next() at once still moves on from
        // the right place.
        current = type;
        switch (type) {
            case PermissionChecker:
                InitUtils.startPermissionChecker();
                break;
            case ActivityInit:
                InitUtils.needActivityInit(SDKBridge.getActivity());
                break;
            case Splash:
                InitUtils.showSplash();
                break;
            case AntiAddict:
                InitUtils.startAntiAddict();
                break;
        }
    }

    /**
     * Runs the step after the current one; nothing before a run or after the last step.
     */
    public static void next() {
        if (current == null || current.ordinal() + 1 >= InitType.values().length) {
            return;
        }
        run(InitType.values()[current.ordinal() + 1]);
    }
}
