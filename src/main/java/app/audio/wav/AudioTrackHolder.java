/*
 * Holds one mutable AudioTrack reference, null until a caller assigns one.
 */
package app.audio.wav;

import android.media.AudioTrack;

public class AudioTrackHolder {
    public AudioTrack track = null;
}
