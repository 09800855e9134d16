/*
 * Writes a 44-byte RIFF/WAVE header over the start of an existing file, in place, describing 8-bit
 * mono PCM at 4000 Hz. Set totalSize and dataSize before calling writeHeader. Numbers pass through
 * DateUtil's reverse helpers because RandomAccessFile writes big-endian while WAV fields are
 * little-endian. Failures are only printed, so the caller gets no signal.
 */
package app.audio.wav;

import common.util.DateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WavHeaderWriter {
    public static final byte[] riffTag = {'R', 'I', 'F', 'F'};
    public static final byte[] waveTag = {'W', 'A', 'V', 'E'};
    public static final byte[] fmtTag = {'f', 'm', 't', ' '};
    public static final byte[] dataTag = {'d', 'a', 't', 'a'};
    /**
     * RIFF chunk size, which is dataSize + 36 for this header; for example, 8000 PCM bytes give
     * 8036.
     */
    public int totalSize;
    public int dataSize;

    public WavHeaderWriter() {
    }

    public void writeHeader(File file) {
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            raf.seek(0);
            raf.write(riffTag);
            raf.writeInt(DateUtil.reverseInt(this.totalSize));
            raf.write(waveTag);
            // fmt chunk: PCM, mono, 4000 Hz, 8 bit
            raf.write(fmtTag);
            raf.writeInt(DateUtil.reverseInt(16));
            raf.writeShort(DateUtil.reverseShort((short) 1));
            raf.writeShort(DateUtil.reverseShort((short) 1));
            raf.writeInt(DateUtil.reverseInt(4000));
            // Byte rate is 4000 samples/s × 1 channel × 1 byte, which is 4000.
            raf.writeInt(DateUtil.reverseInt(4000));
            raf.writeShort(DateUtil.reverseShort((short) 1));
            raf.writeShort(DateUtil.reverseShort((short) 8));
            raf.write(dataTag);
            raf.writeInt(DateUtil.reverseInt(this.dataSize));
            raf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
