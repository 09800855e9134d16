/*
 * Stand-in for the Banner 1.x library (com.youth.banner), which no registry serves in that API: the
 * image loader a Banner asks for each page's view. Own code written from this app's use (a plain
 * subclass, app.monitor.sleep.base.SleepMonitorBase, fed with drawable resource ids).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {

    public ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    /** Shows path in view: a drawable resource id, the only kind of image this app hands over. */
    public void displayImage(Context context, Object path, ImageView view) {
        // The library leaves this method abstract for the app to fill, while here only Integer
        // resource ids work.
        view.setImageResource((Integer) path);
    }
}
