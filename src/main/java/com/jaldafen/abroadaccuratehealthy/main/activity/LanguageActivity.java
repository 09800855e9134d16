/*
 * Lists the languages with MyLanguageAdapter, marks the one in use and leaves the switch to
 * LanguageItemClickListener, which receives this activity. All setup runs in onCreate, in order:
 * layout, title bar, list, adapter with its selected row, then the tap listener.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.adapter.MyLanguageAdapter;
import com.jaldafen.base.TopBaseActivity;

import app.account.ui.LanguageItemClickListener;
import app.common.language.LanguageUtil;

/**
 * 多语言: 中文 / English / Français (R.array.language_option). A tap switches the app's language
 * and restarts the scan screen (LanguageItemClickListener).
 */
public class LanguageActivity extends TopBaseActivity {

    public MyLanguageAdapter languageAdapter;
    public ListView languageList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        initTitleBar();
        setTitleText(R.string.account_language);
        languageList = findViewById(R.id.lv_language);
        languageAdapter = new MyLanguageAdapter(this);
        // The row of the language in use is marked: zh 0, en 1, fr 2.
        String language = LanguageUtil.getLocale().getLanguage();
        // Any language other than en or fr, zh included, maps to row 0; e.g. a French locale gives
        // row 2.
        languageAdapter.selectedPosition = language.equals("en") ? 1 : language.equals("fr") ? 2 : 0;
        languageList.setAdapter(languageAdapter);
        languageList.setOnItemClickListener(new LanguageItemClickListener(this));
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }
}
