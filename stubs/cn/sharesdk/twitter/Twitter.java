package cn.sharesdk.twitter;

/**
 * Stand-in for ShareSDK's Twitter platform (not served): its name, by which ShareSDK.getPlatform
 * hands out the platform.
 */
public class Twitter {
    public static final String NAME = "Twitter";
}
