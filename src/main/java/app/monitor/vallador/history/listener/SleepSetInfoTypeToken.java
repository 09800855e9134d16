/*
 * A Gson TypeToken subclass fixed to the type SleepSetInfo, for use where Gson needs that type;
 * the fragment argument is not used.
 */
package app.monitor.vallador.history.listener;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.fragment.VallaDorHistoryFragment;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.SleepSetInfo;

import com.google.gson.reflect.TypeToken;

public class SleepSetInfoTypeToken extends TypeToken<SleepSetInfo> {

    public SleepSetInfoTypeToken(VallaDorHistoryFragment fragment) {
        super();

    }
}
