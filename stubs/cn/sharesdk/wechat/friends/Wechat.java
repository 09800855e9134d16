/*
 * Stand-in for ShareSDK's Wechat platform (not served): its name, by which ShareSDK.getPlatform
 * hands out the platform.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
