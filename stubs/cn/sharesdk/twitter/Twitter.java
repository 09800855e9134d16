/*
 * Stand-in for ShareSDK's Twitter platform (not served): its name, by which ShareSDK.getPlatform
 * hands out the platform.
 */
package cn.sharesdk.twitter;

public class Twitter {
    public static final String NAME = "Twitter";
}
