/*
 * Extends WheelView.WheelAdapter with nothing added; the constructor ignores the dialog it
 * receives.
 */
package sleep.slide;

import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.SlideDialog;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.WheelView;

public class SlideWheelAdapter extends WheelView.WheelAdapter {

    public SlideWheelAdapter(SlideDialog slideDialog) {
    }
}
