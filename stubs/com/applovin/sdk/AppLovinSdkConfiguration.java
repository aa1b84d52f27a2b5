package com.applovin.sdk;

/*
 * Stand-in for the AppLovin MAX SDK, an ad service that is not part of this project. Loads answer
 * on the main looper; no ad is fetched or shown.
 */
public class AppLovinSdkConfiguration {
    public enum ConsentDialogState {
        UNKNOWN, APPLIES, DOES_NOT_APPLY
    }

    /**
     * Whether the consent dialog applies in the user's region: it does not, unless a test says so.
     */
    public static ConsentDialogState regionConsentDialogState = ConsentDialogState.DOES_NOT_APPLY;

    public ConsentDialogState getConsentDialogState() {
        return regionConsentDialogState;
    }
}
