/*
 * Base for device connections: holds the AudioProcessor that receives incoming data and the
 * Handler used for status messages, and declares connect and getState.
 */
package app.bluetooth.le;

import android.os.Handler;

import app.audio.AudioProcessor;
import app.ui.EmptyMarker;

public abstract class BaseConnection {
    public AudioProcessor dataSink = null;
    public Handler handler = null;
    public EmptyMarker timer = new EmptyMarker();

    public abstract void connect();

    public abstract int getState();


    public BaseConnection(AudioProcessor dataSink, Handler handler) {
        this.dataSink = dataSink;
        this.handler = handler;
    }
}
