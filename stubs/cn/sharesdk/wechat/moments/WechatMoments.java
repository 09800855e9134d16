/*
 * Stand-in for ShareSDK's WechatMoments platform (not served): its name, by which ShareSDK.getPlatform
 * hands out the platform.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
