/*
 * Sets up each pelvic-floor test. The constructor logs a user in, starts the test server, clears
 * the BLE manager singleton and binds a PF12 trainer by name and MAC; open() then connects the
 * home to that trainer and feeds it device info. The static helpers build trainer frames, wait for
 * started activities and read uploads back from the server, all by polling through
 * BleDeviceStandIn.await. trainer.written is cleared at the end of open(), so callers see only
 * frames written after the home is ready.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.activity.ChooseTreatmentActivity_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.ble.connection.OximeterBleManager;
import app.ble.core.ConfigPrefs;
import app.ble.device.BleDeviceStandIn;
import app.session.UserSession;
import app.ui.toast.ToastUtil;
import common.util.DateUtil;
import start.TestApp;

/**
 * Shared start of the pelvic-floor tests (not a test): a logged-in user, the server stand-in and a
 * stand-in PF12 trainer; the home opened as the scan screen opens it for model code 4.
 */
public class PelvicHome {
    /**
     * The MAC shared by the binding string here and by tests that rebind to another model.
     */
    static final String MAC = "00:11:22:33:44:70";
    public final Application app = RuntimeEnvironment.getApplication();
    public final BleDeviceStandIn trainer;

    public PelvicHome() throws Exception {
        // The default mobile; tests that need a separate user pass their own.
        this("13800004004");
    }

    public PelvicHome(String mobile) throws Exception {
        TestApp.loggedIn(mobile);
        ToastUtil.init(app); // as the welcome screen does once the privacy terms are agreed
        BleDeviceStandIn.serveAppServices(app);
        // Drops any BLE manager instance left in the static field by an earlier test.
        OximeterBleManager.instance = null;
        trainer = new BleDeviceStandIn("PF12-0001", MAC);
        // The binding is stored as name#MAC, here "PF12-0001#00:11:22:33:44:70".
        ConfigPrefs.putString(app, "Device_binding", trainer.name + "#" + MAC);
    }

    /** The next screen the activity starts, once it has started one. */
    public static Intent next(Activity from) {
        // Waits on peek, which leaves the intent in place, then takes it with get. Each call
        // therefore consumes one start, and a second call returns the one after it.
        assertTrue(BleDeviceStandIn.await(() -> shadowOf(from).peekNextStartedActivity() != null));
        return shadowOf(from).getNextStartedActivity();
    }

    /** Whether the app wrote the stop frame (command 0x03, plan 0, action 0) to the trainer. */
    public boolean stopSent() {
        // Byte 3 is the command, byte 4 the plan and byte 6 the action; any matching frame
        // anywhere in written counts.
        return trainer.written.stream().anyMatch(f -> f[3] == 0x03 && f[4] == 0 && f[6] == 0);
    }

    /** F1 5A frame with length and checksum, as the trainer sends it. */
    public static byte[] frame(int cmd, int... data) {
        return BleDeviceStandIn.rawFrame(0xF1, 0x5A, cmd, data);
    }

    public AllevikMainActivity_ open() {
        // Device type 1 unless a test needs another, as the game test needs 2.
        return open(1);
    }

    /** The home connected to the trainer, after its device info (that device type, 80 % battery). */
    AllevikMainActivity_ open(int deviceType) {
        AllevikMainActivity_.IntentBuilder_ intent = new AllevikMainActivity_.IntentBuilder_(app);
        intent.get().putExtra("blueToothStatu", 0);
        AllevikMainActivity_ home = Robolectric.buildActivity(AllevikMainActivity_.class, intent.get()).setup().get();
        // Connects the home's data store straight to the trainer's device instead of going through
        // the scan screen.
        home.dataStore.connectFast(trainer.device);
        // The app must have enabled notifications before the info frame is sent, or the frame
        // would not reach it.
        assertTrue(BleDeviceStandIn.await(() -> trainer.notifying));
        // The info frame carries the device type, then 0x10, 0x01 and a battery level of 80.
        trainer.send(frame(0x02, deviceType, 0x10, 0x01, 80));
        // Power 80 in the prefs shows that the info frame was handled.
        assertTrue(BleDeviceStandIn.await(() -> ConfigPrefs.getIntWithDefault(app, "Power", 0) == 80));
        trainer.written.clear();
        return home;
    }

    /** Home tile 1 (treatment id 0), then the choose screen's start: the intent of the screen it opens. */
    Intent startFirstProgram(AllevikMainActivity_ home) {
        return startProgram(home, home.monitorFragment.treatmentLayout1, 0);
    }

    /** A home tile, then the choose screen's start on its first program: the intent of the screen it opens. */
    Intent startProgram(AllevikMainActivity_ home, View tile, int treatmentId) {
        tile.performClick();
        // Takes the started intent directly rather than through next(), so the tile must have
        // started the choose screen during performClick.
        ChooseTreatmentActivity_ choose = Robolectric.buildActivity(ChooseTreatmentActivity_.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Fails early if the tile opened the choose screen for a different treatment id.
        assertEquals(treatmentId, choose.treatmentId);
        choose.findViewById(R.id.tv_start).performClick();
        // The intent the choose screen's start produced; callers build the next activity from it.
        return shadowOf(choose).getNextStartedActivity();
    }

    /** The month title's year/month wheel confirmed at its first items (a wheel does not turn without native graphics). */
    static void pickJanuaryNineYearsAgo(View monthTitle) {
        monthTitle.performClick();
        // The wheel dialog is the latest one shown; confirm takes its current, unmoved items.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    /** 10:00 on 1 January nine years ago, in ms. */
    static long januaryNineYearsAgo() {
        // Builds "yyyy-01-01 10:00:00" with the year nine below the current one, then parses it to
        // ms.
        return DateUtil.parseTime((Calendar.getInstance().get(Calendar.YEAR) - 9) + "-01-01 10:00:00");
    }

    /** The treatment record of guide type 0 on the server stand-in whose field has that value, once it is there. */
    static JsonObject uploaded(String field, int value) {
        // A one-element array lets the lambda hand back what it found.
        JsonObject[] found = new JsonObject[1];
        assertTrue(BleDeviceStandIn.await(() -> {
            try {
                // Posts with the session token for treatment type 0 and scans the data array; the
                // last element whose field equals value wins.
                for (JsonElement e : TestApp.post(TestApp.server(), "/rest/mobile/plevic/downloadTreatmentDoes?treatmentType=0",
                        "{}", UserSession.getInstance().getToken()).getAsJsonArray("data"))
                    if (e.getAsJsonObject().get(field).getAsInt() == value) found[0] = e.getAsJsonObject();
            } catch (Exception e) {
                // A failed request counts as "not there yet", so await polls again.
                return false;
            }
            return found[0] != null;
        }));
        return found[0];
    }
}
