/*
 * Closes the photo selection screen by finishing its activity when the view is clicked; no result
 * is set here.
 */
package app.chat.listener;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.im.activity.PhotoSelectActivityNew;

public class PhotoSelectCloseListener implements View.OnClickListener {
    public final PhotoSelectActivityNew activity;

    public PhotoSelectCloseListener(PhotoSelectActivityNew photoSelectActivity) {
        this.activity = photoSelectActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
