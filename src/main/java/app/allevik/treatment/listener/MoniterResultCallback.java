/*
 * Routes the user on from the result of a request made by the monitoring fragment. A Result code
 * of 0 opens the assessment screen. Any other code opens CommonWebActivity on a web page whose
 * query carries the session token and user id. A failed request only shows its error message.
 */
package app.allevik.treatment.listener;

import android.content.Intent;

import app.session.UserSession;
import app.net.subscriber.ResultListener;
import app.ui.toast.ToastUtil;

import com.jaldafen.abroadaccuratehealthy.CommonWebActivity;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikAssessActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.fragment.AllevikMoniterFragment;
import com.jaldafen.bean.Result;

public class MoniterResultCallback implements ResultListener {
    public final AllevikMoniterFragment fragment;

    public MoniterResultCallback(AllevikMoniterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String posterior, Object result) {
        // The result must be a Result, or this cast throws ClassCastException.
        Result subscription = (Result) result;
        if (subscription.code == 0) {

            AllevikAssessActivity_.IntentBuilder_ intentBuilder =
                    new AllevikAssessActivity_.IntentBuilder_(fragment.getActivity());
            // The extra holds the string resource id as an int, not the text itself, so the
            // receiving screen has to read it with getIntExtra.
            intentBuilder.get().putExtra("treatmentTitle", R.string.pelvic_floor_option2);
            intentBuilder.start();

        } else {
            Intent intent = new Intent(fragment.getActivity(), CommonWebActivity.class);
            intent.putExtra("extra_info", "https://api.service.example/h5/pendi/inquiry?token="
                    + UserSession.getInstance().getToken()
                    + "&userId="
                    + UserSession.getInstance().getUid());
            // The web screen is started from the fragment, so it opens on top of the fragment's
            // activity.
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onFailure(String posterior, String errorMessage) {
        ToastUtil.show(errorMessage);
    }
}
