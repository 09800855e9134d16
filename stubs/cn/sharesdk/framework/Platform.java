/*
 * Stand-in for ShareSDK's Platform (ShareSDK is not served). Answers come later on the main
 * thread, as from the real platform: a share completes (with the picture saved to a file whose
 * path the params then hold), or is cancelled when ShareSDK.userCancels; authorize and showUser answer "not authorised" (onError) unless the
 * platform's db holds a user.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        db = new PlatformDb(MobSDK.getContext().getSharedPreferences("ssdk_" + name, Context.MODE_PRIVATE));
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores removeCookie; ShareSDK also clears the web cookies when the flag is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void authorize() {
        answerSignIn(ACTION_AUTHORIZING);
    }

    /**
     * This stub ignores the account argument and answers from the stored user id, where ShareSDK
     * requests that account's details.
     */
    public void showUser(String account) {
        answerSignIn(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        ShareSDK.lastShareParams = params;
        Throwable error = null;
        if (params.imageData != null && params.imagePath == null) {
            File file = new File(MobSDK.getContext().getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                params.imageData.compress(Bitmap.CompressFormat.PNG, 100, out);
                params.imagePath = file.getAbsolutePath();
            } catch (Exception e) {
                error = e;
            }
        }
        Throwable failure = error;
        boolean cancelled = ShareSDK.userCancels;
        answer(() -> {
            if (failure != null) {
                listener.onError(this, ACTION_SHARE, failure);
            } else if (cancelled) {
                listener.onCancel(this, ACTION_SHARE);
            } else {
                listener.onComplete(this, ACTION_SHARE, new HashMap<>());
            }
        });
    }

    private void answerSignIn(int action) {
        String userId = db.getUserId();
        answer(() -> {
            if (userId == null || userId.isEmpty()) {
                listener.onError(this, action, new Throwable("not authorised"));
            } else {
                HashMap<String, Object> user = new HashMap<>();
                user.put("userID", userId);
                listener.onComplete(this, action, user);
            }
        });
    }

    private void answer(Runnable toListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                toListener.run();
            }
        });
    }

    public static class ShareParams {
        private Bitmap imageData;
        private String imagePath;

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        /** Only image shares are made here, so the type changes nothing. */
        public void setShareType(int shareType) {
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
