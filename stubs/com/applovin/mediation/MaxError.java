/*
 * No getCode or getMessage here, unlike the real MaxError.
 */
package com.applovin.mediation;

/*
 * Stand-in for the AppLovin MAX SDK, an ad service that is not part of this project. Loads answer
 * on the main looper; no ad is fetched or shown.
 */
public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
