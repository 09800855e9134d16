/*
 * Keeps one MediaPlayer for short asset sounds, plus a sound switch. speak always releases the
 * previous player before starting a new one, so at most one prompt plays at a time. stop is shared
 * by speak, toggleSound and callers.
 */
package com.jaldafen.audioplay;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Voice prompts of the device screens: plays a sound file of the app's assets by name (the name
 * often comes from a language-dependent string), one prompt at a time. play follows the screen's
 * sound switch; speak (link state announcements) always plays.
 */
public class AudioPlay {
    /**
     * Holds the Application context, which lives as long as the app.
     */
    public Context context;
    public MediaPlayer player;
    public boolean soundOn = true;

    public AudioPlay(Application application) {
        context = application;
    }

    public void play(String name) {
        if (soundOn) speak(name);
    }

    public void speak(String name) {
        stop();
        try {
            // openFd needs the asset stored uncompressed in the package; a missing or compressed
            // asset throws and is logged below.
            AssetFileDescriptor fd = context.getAssets().openFd(name);
            player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The descriptor is closed once its file has been handed to the player.
            fd.close();
            // prepare is synchronous and runs on the calling thread.
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e("AudioPlay", "prompt not played: " + name);
        }
    }

    /** Turns the sound off or on; returns whether it is now on. */
    public boolean toggleSound() {
        soundOn = !soundOn;
        if (!soundOn) stop();
        return soundOn;
    }

    public boolean isMuted() {
        return !soundOn;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void enableSound() {
        // Only turns the switch on; nothing is played.
        soundOn = true;
    }

    public void stop() {
        if (player != null) {
            // Nulling the field after release makes isPlaying report false and lets the next speak
            // start fresh.
            player.release();
            player = null;
        }
    }
}
