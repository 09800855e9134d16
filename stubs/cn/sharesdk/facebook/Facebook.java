package cn.sharesdk.facebook;

/**
 * Stand-in for ShareSDK's Facebook platform (not served): its name, by which ShareSDK.getPlatform
 * hands out the platform.
 */
public class Facebook {
    public static final String NAME = "Facebook";
}
