/*
 * Connects the "My" tab to fragment_oxygen_my and sends each row to its target. The parent's
 * onCreate runs while this instance's notifier is current, and onViewCreated fires it.
 * onViewChanged looks up the header and rows and gives them all one click listener that picks the
 * target by view id. It then sets the title and fills in the user. onDestroyView clears every
 * bound view, so refreshUser returns early until a view exists again.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.activity.LanguageActivity;
import com.jaldafen.abroadaccuratehealthy.main.activity.PrivacyActivity_;
import com.jaldafen.abroadaccuratehealthy.main.activity.ProblemFeedbackActivity_;
import com.jaldafen.abroadaccuratehealthy.main.activity.ReportListActivity_;
import com.jaldafen.abroadaccuratehealthy.main.activity.SettingActivity_;
import com.jaldafen.abroadaccuratehealthy.main.activity.UpdateBasicInfoAcivity_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the "My" tab (fragment_oxygen_my): each row opens its screen.
 */
public final class OxygenMyFragment_ extends OxygenMyFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private View rootView;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in only around the parent's onCreate, so the registration below lands on this
        // instance's notifier; the previous notifier is restored right after.
        OnViewChangedNotifier last = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(last);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (this.rootView == null) {
            // Falls back to inflating the "My" layout when the parent returns no view.
            this.rootView = layoutInflater.inflate(R.layout.fragment_oxygen_my, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All bound views are cleared so the destroyed layout is not kept; onViewChanged binds new
        // ones.
        rootView = null;
        userLayout = null;
        userIcon = null;
        nickNameText = null;
        phoneText = null;
        reportLayout = null;
        languageLayout = null;
        problemLayout = null;
        privacyLayout = null;
        settingLayout = null;
        updateLayout = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null without a view, so every row field stays null in that case.
        if (this.rootView == null) {
            return null;
        }
        return this.rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The generic internalFindViewById takes its type from the field it is assigned to, so no
        // explicit casts are written.
        this.userLayout = hasViews.internalFindViewById(R.id.rl_user);
        this.userIcon = hasViews.internalFindViewById(R.id.iv_userIcon);
        this.nickNameText = hasViews.internalFindViewById(R.id.tv_nickName);
        this.phoneText = hasViews.internalFindViewById(R.id.tv_phoneNumber);
        this.reportLayout = hasViews.internalFindViewById(R.id.rl_report);
        this.languageLayout = hasViews.internalFindViewById(R.id.rl_language);
        this.problemLayout = hasViews.internalFindViewById(R.id.rl_problem);
        this.privacyLayout = hasViews.internalFindViewById(R.id.rl_declaration);
        this.settingLayout = hasViews.internalFindViewById(R.id.rl_setting);
        this.updateLayout = hasViews.internalFindViewById(R.id.rl_update);
        // One listener serves all rows and switches on the clicked view's id. A row does something
        // only if its id appears in this chain.
        View.OnClickListener rowListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.rl_user) {
                    new UpdateBasicInfoAcivity_.IntentBuilder_(getActivity()).start();
                } else if (id == R.id.rl_report) {
                    new ReportListActivity_.IntentBuilder_(getActivity()).start();
                } else if (id == R.id.rl_language) {
                    // LanguageActivity is started with a plain Intent; the other screens use their
                    // IntentBuilder_.
                    startActivity(new Intent(getActivity(), LanguageActivity.class));
                } else if (id == R.id.rl_problem) {
                    new ProblemFeedbackActivity_.IntentBuilder_(getActivity()).start();
                } else if (id == R.id.rl_declaration) {
                    new PrivacyActivity_.IntentBuilder_(getActivity()).start();
                } else if (id == R.id.rl_setting) {
                    new SettingActivity_.IntentBuilder_(getActivity()).start();
                } else if (id == R.id.rl_update) {
                    // The update row opens no screen; it runs the version check in place.
                    checkVersion();
                }
            }
        };
        // Rows missing from the layout are null and are skipped, so they get no click hook.
        View[] rows = {userLayout, reportLayout, languageLayout, problemLayout, privacyLayout, settingLayout, updateLayout};
        for (View row : rows) {
            if (row != null) {
                row.setOnClickListener(rowListener);
            }
        }
        // Setting the title and calling refreshUser here fills the tab as soon as the views exist,
        // before onResume calls refreshUser again.
        setTitleText(R.string.account_my);
        refreshUser();
    }

    /**
     * Creates the bound subclass with the builder's arguments; callers see it as OxygenMyFragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, OxygenMyFragment> {

        @Override
        public OxygenMyFragment build() {
            OxygenMyFragment_ fragment_ = new OxygenMyFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
