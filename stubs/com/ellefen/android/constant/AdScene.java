// Stand-in for the vendor's ad scenes (vendor ad SDK, not served): the ones the app names.
package com.ellefen.android.constant;

public enum AdScene {
    REWARD_VIDEO
}
