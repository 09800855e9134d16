/*
 * Stops monitoring when the view is clicked. Unless the stored Device_statu already equals 8, it
 * writes 8 and disconnects through the fragment's bluetoothHelper, then closes the host activity.
 */
package app.allevik.treatment.listener;

import android.view.View;

import app.ble.core.ConfigPrefs;

import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.fragment.AllevikMoniterFragment;

public class MoniterStopClickListener implements View.OnClickListener {
	public final AllevikMoniterFragment fragment;

	public MoniterStopClickListener(AllevikMoniterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {

		if (ConfigPrefs.getInt2(fragment.getActivity(), "Device_statu") != 8) {
			ConfigPrefs.putInt(fragment.getActivity(), "Device_statu", 8);
			fragment.bluetoothHelper.disconnectDevice();
		}

		// isAdded guards getActivity, which returns null once the fragment is detached.
		if (fragment.isAdded()) {
			fragment.getActivity().finish();
		}
	}
}
