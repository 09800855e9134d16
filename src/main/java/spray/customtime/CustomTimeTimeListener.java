/*
 * Mirrors each TimePicker change into the dialog's hour and minute fields, with the hour on the 0
 * to 23 scale whatever the picker's display mode.
 */
package spray.customtime;

import android.widget.TimePicker;

import com.jaldafen.abroadaccuratehealthy.monitor.spray.dio.CustomTimeDialog;

public class CustomTimeTimeListener implements TimePicker.OnTimeChangedListener {

    public final CustomTimeDialog dialog;

    public CustomTimeTimeListener(CustomTimeDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        dialog.hour = hourOfDay;
        dialog.minute = minute;
    }
}
