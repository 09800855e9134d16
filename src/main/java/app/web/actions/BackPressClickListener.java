/*
 * Click listener that calls back-press on the fragment's host activity, then calls finish on it.
 * The fragment must be attached when clicked.
 */
package app.web.actions;

import android.view.View;

import com.jaldafen.base.TopBaseFragment;

public class BackPressClickListener implements View.OnClickListener {
    public final TopBaseFragment fragment;

    public BackPressClickListener(TopBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
        fragment.getActivity().finish();
    }
}
