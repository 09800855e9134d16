/*
 * Appends raw PCM buffers to outputStream, flushing after each one and adding each buffer's length
 * to bytesWritten.
 */
package app.audio.wav;

import java.io.File;
import java.io.FileOutputStream;

public class PcmFileWriter {
    public WavHeaderWriter wavHeader = null;

    public File file = null;
    public FileOutputStream outputStream = null;
    public int bytesWritten = 0;

    public void write(byte[] buffer) {
        // With no stream set, buffers are dropped. A failed write is printed and not counted.
        if (outputStream != null) {
            try {
                outputStream.write(buffer);
                outputStream.flush();
                bytesWritten += buffer.length;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
