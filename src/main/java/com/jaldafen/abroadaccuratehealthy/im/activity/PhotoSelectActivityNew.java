/*
 * Holds the list of pictures that the grid adapter shows, and refills it from the media store.
 * PhotoSelectActivityNew_ must create imageAdapter before loadPhotos runs, since loadPhotos
 * notifies it. onActivityResult passes a 666 result that carries data back to this screen's own
 * caller.
 */
package com.jaldafen.abroadaccuratehealthy.im.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.GridView;

import com.jaldafen.abroadaccuratehealthy.im.bean.PhotoInfo;
import com.jaldafen.base.TopBaseActivity;

import app.chat.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the avatar: a grid of the device's pictures (ImageAdapter); a tap opens the clip screen,
 * whose result (666, extra "selImageList") is handed back to the caller. PhotoSelectActivityNew_
 * binds the views.
 */
public class PhotoSelectActivityNew extends TopBaseActivity {

    public GridView photoGrid;
    public ImageAdapter imageAdapter;
    public List<PhotoInfo> photos = new ArrayList<>();

    /**
     * Reads the pictures of the media store, newest first.
     */
    public void loadPhotos() {
        // Clearing first makes a repeat call replace the entries rather than add to them.
        photos.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the list empty, yet the adapter is still notified.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Only the DATA column is queried, so index 0 is the file path; time 0 marks each
                // entry as a picture.
                photos.add(new PhotoInfo(cursor.getString(0), 0));
            }
            cursor.close();
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The clipped picture goes on to the screen that asked for a photo.
        if (resultCode == 666 && data != null) {
            // Hands on the clip screen's intent unchanged, so the caller reads "selImageList" from
            // it; any other result leaves this screen open.
            setResult(666, data);
            finish();
        }
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }
}
