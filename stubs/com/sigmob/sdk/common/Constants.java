// Stand-in for the host SDK's constants: IS_MOCK makes the adapters swap in test ids.
package com.sigmob.sdk.common;

public class Constants {
    public static boolean IS_MOCK = false;
}
