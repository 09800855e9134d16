/*
 * Copies every DatePicker change into the dialog's year, month and day fields; monthOfYear is
 * Android's zero-based month and is stored unchanged, so March is 2.
 */
package spray.customtime;

import android.widget.DatePicker;

import com.jaldafen.abroadaccuratehealthy.monitor.spray.dio.CustomTimeDialog;

public class CustomTimeDateListener implements DatePicker.OnDateChangedListener {

    public final CustomTimeDialog dialog;

    public CustomTimeDateListener(CustomTimeDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
    }
}
