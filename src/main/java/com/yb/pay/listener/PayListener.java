/*
 * Two outcomes: the payment app opened, or a failure with a message.
 */
package com.yb.pay.listener;

import androidx.annotation.Keep;

/**
 * What the game hears of a payment it started.
 */
@Keep
public interface PayListener {
    void onPayAppLaunched();

    void onPayFailed(String msg);
}
