package com.facebook.ads;

/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not part of this project.
 */
public class AdSettings {
    /**
     * The options are dropped; the real SDK applies them to its ad requests.
     */
    public static void setDataProcessingOptions(String[] options) {
    }
}
