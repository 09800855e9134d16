/*
 * Shows a bottom sheet of share targets, turns content from the host screen into a bitmap and
 * hands it to ShareSDK. The host must set listener and either contentLayout or scrollView before a
 * button is clicked. onCreate wires the five buttons and hides one target based on the language. A
 * click reports onShareStarted, captures contentLayout (or scrollView when no layout is set) with
 * shareLayout or shareScrollView, and shareImage picks the platform and posts the image.
 * ShareResultListener then reports onShareFinished through the same callback, with a toast on
 * error or cancel.
 */
package com.jaldafen.abroadaccuratehealthy.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jaldafen.abroadaccuratehealthy.R;
import com.mob.MobSDK;

import common.util.DateUtil;

import app.common.language.LanguageUtil;
import app.ui.toast.ToastUtil;

import java.util.HashMap;

/**
 * 分享弹出框
 * 列表
 */

public class CustomShareDialog extends ShareBaseDialog implements View.OnClickListener {
    public Context context;
    public Activity activity;
    public ShareCallback listener;
    /**
     * Set by the most recent shareImage call and reassigned on each share.
     */
    public Platform platform;
    //微信 朋友圈 twitter facebook 取消
    public TextView[] buttons = new TextView[5];
    /**
     * Order matches buttons, because viewIds[i] fills buttons[i]. Index 1 is Moments and index 3
     * is Facebook, the two that onCreate may hide.
     */
    public int[] viewIds = new int[]{R.id.tv_wechat, R.id.tv_wechatCircle, R.id.tv_Twitter, R.id.tv_faceBook, R.id.tv_cancle};
    public TextView cancelButton;
    public LinearLayout contentLayout;
    public ScrollView scrollView;

    public CustomShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only this constructor sets activity, which onCreate passes to ShareSDK.setActivity and
     * ShareResultListener uses to load strings. isAll is not read.
     */
    public CustomShareDialog(Context context, boolean isAll) {
        this(context);
        this.context = context;
        activity = (Activity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share_all;
    }

    @Override
    public void setupWindow() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    /**
     * 分享图片
     *
     * @param bitmap 需要分享的图片
     * @param which 分享形式(调用微信好友,微信朋友圈,Twitter,facebook)
     */
    public void shareImage(Bitmap bitmap, int which) {
        String name;
        // which maps 0 to WeChat friends, 1 to Moments, 2 to Twitter and 3 to Facebook. Only
        // Twitter and Facebook call authorize before sharing.
        if (which == 0) {
            name = Wechat.NAME;
            platform = ShareSDK.getPlatform(name);
        } else if (which == 1) {
            name = WechatMoments.NAME;
            platform = ShareSDK.getPlatform(name);
        } else if (which == 2) {
            name = Twitter.NAME;
            platform = ShareSDK.getPlatform(name);
            platform.authorize();
        } else if (which == 3) {
            name = Facebook.NAME;
            platform = ShareSDK.getPlatform(name);
            platform.authorize();
        }
        // The bitmap is sent as raw image data with type SHARE_IMAGE. The listener is attached
        // before share() so that completion, error and cancel all reach the callback.
        Platform.ShareParams params = new Platform.ShareParams();
        params.setImageData(bitmap);
        params.setShareType(Platform.SHARE_IMAGE);
        platform.setPlatformActionListener(new ShareResultListener());
        platform.share(params);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobSDK.init(context);//分享组件初始化
        ShareSDK.setActivity(activity);
        // Views are looked up after super.onCreate because the base class inflates the layout
        // there.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = (TextView) findViewById(viewIds[i]);
            buttons[i].setOnClickListener(this);
        }
        //非英语、法语时隐藏facebook，否则隐藏微信朋友圈
        String lang = LanguageUtil.getLocale().getLanguage();
        // A null language falls into the else branch. For example, "en" or "fr" hides Moments,
        // while "zh" hides Facebook.
        if (lang != null && !lang.equals("en") && !lang.contains("fr")) {
            buttons[3].setVisibility(View.GONE);
        } else {
            buttons[1].setVisibility(View.GONE);
        }
        // tv_cancle is already buttons[4], so this fetches the same view again and sets the same
        // listener.
        cancelButton = (TextView) findViewById(R.id.tv_cancle);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, including cancel, so the host sees onShareStarted before
        // onDismissed.
        listener.onShareStarted();
        switch (v.getId()) {
            // contentLayout takes priority, and scrollView is used only when no layout is set.
            case R.id.tv_wechat:
                if (contentLayout != null) {
                    shareLayout(contentLayout, 0);
                } else {
                    shareScrollView(scrollView, 0);
                }
                break;
            case R.id.tv_wechatCircle:
                if (contentLayout != null) {
                    shareLayout(contentLayout, 1);
                } else {
                    shareScrollView(scrollView, 1);
                }
                break;
            case R.id.tv_Twitter:
                if (contentLayout != null) {
                    shareLayout(contentLayout, 2);
                } else {
                    shareScrollView(scrollView, 2);
                }
                break;
            case R.id.tv_faceBook:

                if (contentLayout != null) {
                    shareLayout(contentLayout, 3);
                } else {
                    shareScrollView(scrollView, 3);
                }
                break;
            case R.id.tv_cancle:
                listener.onDismissed();
                this.dismiss();
                // Returns early so that cancel() below does not run after dismiss.
                return;
            default:
                return;
        }
        // Closes the dialog right after the share starts. Results arrive later through
        // ShareResultListener.
        cancel();
    }

    /**
     * Each callback ends by calling onShareFinished. Error and cancel also show a localized toast.
     */
    public class ShareResultListener implements PlatformActionListener{

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            listener.onShareFinished();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            listener.onShareFinished();
            ToastUtil.show(activity.getString(R.string.share_fail));
        }

        @Override
        public void onCancel(Platform platform, int i) {
            listener.onShareFinished();
            ToastUtil.show(activity.getString(R.string.share_cancel));
        }
    }


    /**
     * linearLayout截图
     *
     * @param layout 需要截图的布局
     * @param which
     */
    public void shareLayout(LinearLayout layout, int which) {
        // Height is built from child heights rather than layout.getHeight(). For example, children
        // of 100 and 200 px give 300 px plus two 6-dp gaps plus 20 dp of padding.
        int h = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            //获取每个子view的高度
            h += (int) (layout.getChildAt(i).getHeight() + DateUtil.dp2px(context, 6));
        }
        h += (int) DateUtil.dp2px(context, 20);//补充截图高度
        // RGB_565 has no alpha, so the canvas is filled with the page background before the layout
        // is drawn on top.
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(context.getColor(R.color.bg_FBFBFB));
        layout.draw(canvas);
        if (bitmap != null) {
            SystemClock.currentThreadTimeMillis();
            shareImage(bitmap, which);
        }
    }

    public void shareScrollView(ScrollView scrollView, int which) {
        // Bitmap height is the sum of child heights, which can exceed the visible height of the
        // ScrollView. ARGB_8888 keeps transparency, and no background fill is drawn.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            //获取每个子view的高度
            h += scrollView.getChildAt(i).getHeight();

        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        if (bitmap != null) {
            SystemClock.currentThreadTimeMillis();
            shareImage(bitmap, which);
        }
    }

    /**
     * Implemented by the host. onShareStarted and onShareFinished bracket one share, and
     * onDismissed fires only from the cancel button.
     */
    public interface ShareCallback {
        void onShareStarted();
        void onShareFinished();
        void onDismissed();
    }
}
