/*
 * Handles taps in LanguageActivity's language list. It first marks the tapped row as selected in
 * the adapter and redraws the list. It then compares the current locale's language code with the
 * row's language. Only when they differ does it switch the app locale, broadcast a close signal
 * and restart at the oxygen scan screen in a fresh task. Rows 0, 1 and 2 are Chinese, English and
 * French; any other position changes only the highlight.
 */
package app.account.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldafen.abroadaccuratehealthy.main.activity.LanguageActivity;
import com.jaldafen.abroadaccuratehealthy.main.adapter.MyLanguageAdapter;
import com.jaldafen.abroadaccuratehealthy.oxygen.OxygenScanActivity_;

import app.common.language.LanguageUtil;

import java.util.Locale;

public class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    public final LanguageActivity activity;

    public LanguageItemClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyLanguageAdapter languageAdapter = activity.languageAdapter;
        languageAdapter.selectedPosition = position;
        languageAdapter.notifyDataSetChanged();// 更新适配器
        // The language is read before any switch, so the check compares against the one in effect.
        // For example, with "en" current, tapping row 1 changes nothing beyond the highlight.
        String language = LanguageUtil.getLocale().getLanguage();
        switch (position) {
            case 0: // 中文
                if (!language.equals("zh")) {
                    // Locale.CHINA has language code "zh", matching the check above, just as
                    // Locale.ENGLISH and Locale.FRENCH match "en" and "fr".
                    LanguageUtil.changeLanguage(activity, Locale.CHINA);
                    // The "language_switching_close" action reaches any receivers registered for
                    // it before the new task starts.
                    activity.sendBroadcast(new Intent("language_switching_close"));
                    Intent intent = new Intent(activity, OxygenScanActivity_.class);
                    // NEW_TASK combined with CLEAR_TASK removes every existing activity in the
                    // task first, so screens are rebuilt under the new locale starting from oxygen
                    // scan.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
                break;
            case 1: // 英语
                if (!language.equals("en")) {
                    LanguageUtil.changeLanguage(activity, Locale.ENGLISH);
                    activity.sendBroadcast(new Intent("language_switching_close"));
                    Intent intent = new Intent(activity, OxygenScanActivity_.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
                break;
            case 2: // 法语
                if (!language.equals("fr")) {
                    LanguageUtil.changeLanguage(activity, Locale.FRENCH);
                    activity.sendBroadcast(new Intent("language_switching_close"));
                    Intent intent = new Intent(activity, OxygenScanActivity_.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
