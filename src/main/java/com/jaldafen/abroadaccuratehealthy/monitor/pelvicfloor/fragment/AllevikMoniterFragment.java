/*
 * Shows the treatment menu and the Bluetooth status for the bound device. onCreate gets the
 * OximeterBleManager instance and the host activity, and onViewCreated sets the layout. The view
 * fields are not assigned in this class, so they must be set before onResume and before any click.
 * onResume disables menu tiles according to the bound device's model. onTreatmentClick refuses to
 * continue while the status text reads as not connected; otherwise it opens the treatment chooser
 * with a treatment id or, for the second tile, sends an HTTP request. updateBluetoothState changes
 * that status text.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.activity.ChooseTreatmentActivity_;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMainActivity;
import com.jaldafen.base.TopBaseFragment;

import app.session.AppContextHolder;
import app.ble.connection.OximeterBleManager;
import app.monitor.allevik.api.AllevikApi;
import app.allevik.treatment.listener.MoniterResultCallback;
import app.net.subscriber.HttpClientManager;
import app.ble.core.ConfigPrefs;
import app.ui.toast.ToastUtil;

public class AllevikMoniterFragment extends TopBaseFragment {

    
    /**
     * Its displayed text acts as the connection state: updateBluetoothState writes it and
     * onTreatmentClick compares against it.
     */
    public TextView bluetoothStatusText;

    public LinearLayout treatmentLayout1;
    public LinearLayout treatmentLayout2;
    public LinearLayout treatmentLayout3;
    public LinearLayout treatmentLayout4;
    public LinearLayout treatmentLayout5;


    
    /**
     * Obtained in onCreate from OximeterBleManager.getInstance using the application context.
     */
    public OximeterBleManager bluetoothHelper;


    
    public AllevikMainActivity activity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bluetoothHelper = OximeterBleManager.getInstance(getActivity().getApplicationContext());
        activity = (AllevikMainActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        setContentLayout(R.layout.fragment_pelvicfoor_moniter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 判断设备
        String device_binding = ConfigPrefs.getString2(AppContextHolder.application,"Device_binding");

        if (device_binding != null) {
            // The device name is the part before the first "#", or the whole string if there is
            // none. A name containing PF12-L or PH12-L disables tiles 2, 4 and 5, one containing
            // PF12-M or PH12-M disables only tile 4, and any other name changes nothing. Nothing
            // here enables a tile again, so a disabled tile stays disabled while this view exists.
            String device_name = device_binding.split("#")[0];
            if (device_name.contains("PF12-L") || device_name.contains("PH12-L")) {
                treatmentLayout2.setEnabled(false);
                treatmentLayout4.setEnabled(false);
                treatmentLayout5.setEnabled(false);
                treatmentLayout2.setBackgroundResource(R.mipmap.pelvic_menu_2_n);
                treatmentLayout4.setBackgroundResource(R.mipmap.pelvic_menu_4_n);
                treatmentLayout5.setBackgroundResource(R.mipmap.pelvic_menu_5_n);
            } else if (device_name.contains("PF12-M") || device_name.contains("PH12-M")) {
                treatmentLayout4.setEnabled(false);
                treatmentLayout4.setBackgroundResource(R.mipmap.pelvic_menu_4_n);
            }
        }
    }

    public void onTreatmentClick(View v) {

        // Only an exact match with the not-connected string blocks a click; any other text,
        // including text set by the layout before any update, lets the click through.
        if (bluetoothStatusText.getText().toString().equals(getString(R.string.bluetooth_not_connected))) {
            ToastUtil.show(getString(R.string.bluetooth_please_connection));
            return;
        }

        switch (v.getId()) {
            case R.id.ll_treatment1:
                // Tiles 1, 3, 4 and 5 send treatment ids 0, 2, 3 and 4, the same ids that the
                // history screen counts.
                new ChooseTreatmentActivity_.IntentBuilder_(getActivity()).setTreatmentTitle(R.string.pelvic_floor_option1)
                        .setTreatmentId(0).start();

                break;

            case R.id.ll_treatment2:
        	// No screen is started here; the request's result goes to MoniterResultCallback, which
        	// receives this fragment, under the given path.
        	HttpClientManager.subscribeResult(HttpClientManager.getInstance().create2(AllevikApi.class).viewUserInquiry(), "/rest/mobile/plevic/viewUserInquiry", new MoniterResultCallback(this));

                break;

            case R.id.ll_treatment3:
                new ChooseTreatmentActivity_.IntentBuilder_(getActivity()).setTreatmentTitle(R.string.pelvic_floor_option3)
                        .setTreatmentId(2).start();

                break;

            case R.id.ll_treatment4:
                new ChooseTreatmentActivity_.IntentBuilder_(getActivity()).setTreatmentTitle(R.string.pelvic_floor_option4)
                        .setTreatmentId(3).start();

                break;

            case R.id.ll_treatment5:
                new ChooseTreatmentActivity_.IntentBuilder_(getActivity()).setTreatmentTitle(R.string.pelvic_floor_option5)
                        .setTreatmentId(4).start();

                break;
        }
    }



    public void updateBluetoothState(boolean isConnected) {
        if (isConnected) {
            // Only the connected branch writes Device_statu, as 0; the disconnected branch leaves
            // that preference as it was.
            ConfigPrefs.putInt(getActivity(),"Device_statu",0);
            // The Bluetooth icon goes in the left drawable slot, with the top, right and bottom
            // slots cleared.
            bluetoothStatusText.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.pelvic_ic_bluetooth_on), null, null, null);
            bluetoothStatusText.setText(getString(R.string.bluetooth_connected));
        } else {
            bluetoothStatusText.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.pelvic_ic_bluetooth_off), null, null, null);
            bluetoothStatusText.setText(getString(R.string.bluetooth_not_connected));
        }
    }

}
