/*
 * Captures ArrayList<FetalRecord> as a generic type, so Gson can parse a JSON array into a list of
 * FetalRecord objects.
 */
package app.ui.fetalheart;

import com.google.gson.reflect.TypeToken;
import com.jaldafen.abroadaccuratehealthy.fetalheart.FetalHeartShareActivity;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.FetalRecord;

import java.util.ArrayList;

public class FetalRecordListTypeToken extends TypeToken<ArrayList<FetalRecord>> {
    public FetalRecordListTypeToken(FetalHeartShareActivity activity) {
    }
}
