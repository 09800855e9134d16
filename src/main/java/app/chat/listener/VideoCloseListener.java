/*
 * Closes the video screen by finishing its activity when the attached view is clicked.
 */
package app.chat.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.im.activity.VideoActivity;

public class VideoCloseListener implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoCloseListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();

    }
}
