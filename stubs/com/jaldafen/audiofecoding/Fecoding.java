/*
 * Stand-in for the Fecoding audio frame decoder (com.jaldafen.audiofecoding) of the doppler, whose
 * real format is the device maker's own and is not available. This is a plain decoder of its own
 * making, written from the callers (StandardParser, FecParser): it takes one 107-byte frame
 * (3 header bytes, 100 audio bytes, 4 trailing bytes) and writes 200 bytes of 8-bit unsigned mono
 * PCM for the app's 4000 Hz AudioTrack, reading the 100 audio bytes as 8-bit unsigned samples at
 * 2000 Hz, doubling the rate by linear interpolation and scaling the swing around 128 by gain.
 */
package com.jaldafen.audiofecoding;

public final class Fecoding {

    private static final int HEADER = 3;
    private static final int SAMPLES = 100;

    private Fecoding() {
    }

    /** Decodes frame into out[offset .. offset + 200). */
    public static void audioFecoding(byte[] frame, byte[] out, int offset, float gain) {
        for (int i = 0; i < SAMPLES; i++) {
            int sample = frame[HEADER + i] & 0xFF;
            int next = i + 1 < SAMPLES ? frame[HEADER + i + 1] & 0xFF : sample;
            out[offset + 2 * i] = scale(sample, gain);
            out[offset + 2 * i + 1] = scale((sample + next) / 2, gain);
        }
    }

    private static byte scale(int sample, float gain) {
        int value = Math.round(128 + (sample - 128) * gain);
        return (byte) Math.max(0, Math.min(255, value));
    }
}
