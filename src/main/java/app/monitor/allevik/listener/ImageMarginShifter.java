/*
 * Stateless Consumer that shifts an ImageView 8 pixels to the left each time it is applied, by
 * lowering its left margin.
 */
package app.monitor.allevik.listener;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.GameTrainingActivity;

import java.util.function.Consumer;

public final class ImageMarginShifter implements Consumer {
    /**
     * Holds no state, so this single shared instance serves every caller.
     */
    public static final ImageMarginShifter INSTANCE = new ImageMarginShifter();

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ImageView imageView = (ImageView) obj;
        // The cast requires the view's parent to be a FrameLayout, or it throws
        // ClassCastException. Margins are in pixels.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.leftMargin -= 8;
        // Setting the params again makes the view apply the changed margin and lay itself out
        // again.
        imageView.setLayoutParams(layoutParams);
    }
}
