/*
 * Stand-in for ShareSDK's Facebook platform (not served): its name, by which ShareSDK.getPlatform
 * hands out the platform.
 */
package cn.sharesdk.facebook;

/**
 * Unlike ShareSDK's Facebook class, this stub does not extend Platform.
 */
public class Facebook {
    public static final String NAME = "Facebook";
}
