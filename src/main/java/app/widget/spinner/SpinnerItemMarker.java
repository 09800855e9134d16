/*
 * Callback for a NiceSpinner selection, giving the tapped view, its position and its id.
 */
package app.widget.spinner;

import android.view.View;

import com.jaldafen.abroadaccuratehealthy.monitor.vallador.widget.NiceSpinner;

/**
 * Listener of a NiceSpinner's selection.
 */
public interface SpinnerItemMarker {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
