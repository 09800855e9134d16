package app.ui.fetalheart;

import com.jaldafen.abroadaccuratehealthy.fetalheart.FetalHeartShareActivity;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.FetalRecord;

import java.util.ArrayList;

/**
 * Subclassing fixes ArrayList<FetalRecord> as the generic argument. The activity parameter is
 * unused.
 */
public class FetalRecordListTypeToken extends e.n.b.c0.a<ArrayList<FetalRecord>> {
    public FetalRecordListTypeToken(FetalHeartShareActivity activity) {
    }
}
