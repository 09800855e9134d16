/*
 * Opens the tapped list entry: entries whose contentType is "MINIWX" launch a mini program with
 * the logged-in user's phone, organisation and department, and every other entry opens
 * CommonWebActivity with its URL, title and type. Any exception inside the handler is swallowed,
 * so a failed tap simply does nothing.
 */
package app.allevik.treatment.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jaldafen.abroadaccuratehealthy.CommonWebActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.bean.AdvsBean;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment.CategoriesFragment;
import com.jaldafen.bean.LoginUserInfo;
import app.session.UserSession;
import app.wechat.MiniProgramLauncher;

import java.util.HashMap;

public class ContentItemClickListener implements AdapterView.OnItemClickListener {
    public final CategoriesFragment fragment;

    public ContentItemClickListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the adapter holds AdvsBean items. It sits outside the try, so a
        // wrong type is not caught.
        AdvsBean item = (AdvsBean) parent.getItemAtPosition(position);
        // A null contentType, null login info or a fragment with no activity throws inside here
        // and ends silently in the empty catch below.
        try {
            if (item.contentType.equals("MINIWX")) {
                LoginUserInfo loginUserInfo = UserSession.getInstance().getLoginUserInfo();
                // Without per-item config, openFootMiniProgram receives the user fields
                // unfiltered.
                if (item.wxMiniProgram == null) {
                    MiniProgramLauncher.getInstance().openFootMiniProgram(
                            this.fragment.getContext(),
                            loginUserInfo.phonenumber,
                            loginUserInfo.orgName,
                            loginUserInfo.deptName);
                    return;
                } else {
                    // Sets appId and userName on the shared launcher before openMiniProgram; they
                    // stay set on the singleton for later calls.
                    MiniProgramLauncher.getInstance().appId = item.wxMiniProgram.wxAppId;
                    MiniProgramLauncher.getInstance().userName = item.wxMiniProgram.wxGhId;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("number", loginUserInfo.phonenumber);
                    // Empty values and the placeholder "-" are left out. Example: orgName "-" and
                    // deptName "Ward 3" give only the keys number and office.
                    if (!TextUtils.isEmpty(loginUserInfo.orgName) && !loginUserInfo.orgName.equals("-")) {
                        params.put("hospitalName", loginUserInfo.orgName);
                    }
                    if (!TextUtils.isEmpty(loginUserInfo.deptName) && !loginUserInfo.deptName.equals("-")) {
                        params.put("office", loginUserInfo.deptName);
                    }
                    MiniProgramLauncher.getInstance().openMiniProgram(
                            this.fragment.getContext(),
                            item.wxMiniProgram.wxPath,
                            params);
                    return;
                }
            }

            // Reached for every contentType other than "MINIWX"; a null contentType has already
            // thrown at equals.
            Intent intent1 = new Intent(this.fragment.getActivity(), CommonWebActivity.class);
            intent1.putExtra(
                    "extra_info",
                    item.contentUrl);
            intent1.putExtra(
                    "extra_title",
                    item.title);
            intent1.putExtra(
                    "extra_content_type",
                    item.contentType);
            this.fragment.getActivity().startActivity(intent1);

        } catch (Exception ignored) {
        }
    }
}
