/*
 * Confirm handler for CustomExitDialog that calls logout on the static MyApp.instance, which must
 * already be set when the user confirms.
 */
package app.account.ui;

import com.jaldafen.abroadaccuratehealthy.MyApp;
import com.jaldafen.abroadaccuratehealthy.main.activity.UpdateBasicInfoAcivity;
import com.jaldafen.abroadaccuratehealthy.main.widget.CustomExitDialog;

public class ExitDialogCallback implements CustomExitDialog.ExitDialogListener {

    public ExitDialogCallback(UpdateBasicInfoAcivity activity) { }

    @Override
    public void onConfirm() {
        MyApp.instance.logout();
    }
}
