/*
 * Gson type token capturing the SleepSetInfo type for parsing JSON into that bean; the activity
 * argument is unused.
 */
package app.vallador.listeners;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.activity.VallaDorReportActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepSetInfo;

public class SleepSetInfoTypeToken extends com.google.gson.reflect.TypeToken<SleepSetInfo> {

    public SleepSetInfoTypeToken(VallaDorReportActivity reportActivity) {
    }
}
