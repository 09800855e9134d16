/*
 * Opens the image clip screen for one image path when a thumbnail is clicked, using the adapter's
 * context to start it.
 */
package app.chat.adapter;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.im.activity.ImgClipActivity_;

public class ClipLaunchListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final String path;

    public ClipLaunchListener(ImageAdapter imageAdapter, String str) {
        this.adapter = imageAdapter;
        this.path = str;
    }

    @Override
    public void onClick(View view) {
        ImgClipActivity_.IntentBuilder_ builder = new ImgClipActivity_.IntentBuilder_(adapter.context);
        builder.imgPath(path);
        // The same number 666 is the result code ClipConfirmClickListener sets when it returns the
        // clipped path.
        builder.startForResult(666);
    }
}
