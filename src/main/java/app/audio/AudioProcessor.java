/*
 * Moves device data from the receiving thread to audio playback, WAV recording and listener
 * callbacks. writeAudio copies incoming bytes into the shared ring buffer under its lock; with a
 * StatusParser it fills the packet's status frame instead. ProcessThread polls that buffer,
 * decodes a PacketBuffer with the current parser and hands it to dispatchPacket, which routes it
 * by parser class and message type. startPlayback must run before start, because both the writer
 * and the worker dereference ringBuffer. stop finishes any recording before it clears running,
 * since finishRecording only acts while running is true.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import app.audio.wav.AudioTrackHolder;
import app.audio.wav.PcmFileWriter;
import app.audio.wav.WavHeaderWriter;
import app.ble.model.DeviceStatus;
import app.ble.model.OxygenBean;
import app.ble.model.PacketBuffer;
import app.ble.model.ValueBean;
import app.protocol.FecParser;
import app.protocol.OxygenParser;
import app.protocol.PacketParser;
import app.protocol.StandardParser;
import app.protocol.StatusParser;
import app.ui.LoopThread;
import app.ui.RingBufferDecoder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 处理音频数据
 */
public class AudioProcessor {
    /**
     * Shared between writeAudio on the receiving thread and ProcessThread; writes are guarded by
     * its lock object.
     */
    public RingBufferDecoder ringBuffer = null;
    public ProcessThread thread = null;
    /**
     * Gates writeAudio. Only start sets it true; startPlayback and stop clear it.
     */
    public boolean running = false;
    /**
     * May be null; every callback in dispatchPacket checks it first.
     */
    public ProcessListener listener = null;
    /**
     * Selects both the dispatch branch and the polling pace of ProcessThread; when it is null,
     * dispatchPacket does nothing.
     */
    public PacketParser parser;
    //播放音频
    public AudioTrackHolder audioOutput = null;
    //PCM转wav输出
    public PcmFileWriter wavWriter = null;
    /**
     * Read by dispatchPacket together with wavWriter; finishRecording clears it before closing the
     * stream so no further audio is appended.
     */
    public boolean recording = false;
    /**
     * Suppresses playback only; while recording, audio still goes to the WAV writer.
     */
    public boolean muted = false;

    /**
     * 按解析器类型解析包并分发给监听器
     */
    public static void dispatchPacket(AudioProcessor self, PacketBuffer packet) {
        // The parser's class is checked before messageType, so the same type number means
        // different things per parser. With FecParser any type other than 2 is read as a pulse
        // value, while StandardParser ignores types outside 0, 1, 2, 4, 5 and 6.
        if (self.parser == null) {
            return;
        }

        if (self.parser instanceof OxygenParser) {
            OxygenBean oxygenBean = self.parser.parseOxygenFrame(packet);

            if (self.listener != null && oxygenBean != null) {
                self.listener.onOxygen(oxygenBean);
            }
        } else if (self.parser instanceof StatusParser) {
            DeviceStatus status = self.parser.parseStatus(packet);
            if (self.listener != null && status != null) {
                self.listener.onStatus(status);
            }
        } else if (self.parser instanceof FecParser) {
            // 音频帧
            if (packet.messageType == 2) {
                byte[] decodedAudio = self.parser.decodeAudio(packet.rawData);

                if (!self.muted && self.audioOutput != null) {
                    // Writes all 200 bytes the decoder produces, from offset 0, into the streaming
                    // track.
                    self.audioOutput.track.write(decodedAudio, 0, 200);
                }

                if (self.wavWriter != null && self.recording) {
                    self.wavWriter.write(decodedAudio);
                }

            } else {
                ValueBean valueBean = self.parser.parseValue(packet);
                if (self.listener != null && valueBean != null) {
                    self.listener.onValue(valueBean);
                }
            }

        } else if (self.parser instanceof StandardParser) {
            if (packet.messageType == 2) {
                //音频帧
                byte[] decodedAudio = self.parser.decodeAudio(packet.rawData);

                if (!self.muted && self.audioOutput != null) {
                    self.audioOutput.track.write(decodedAudio, 0, 200);
                }

                if (self.wavWriter != null && self.recording) {
                    self.wavWriter.write(decodedAudio);
                }

            } else if (packet.messageType == 1) {
                //脉音帧
                ValueBean valueBean = self.parser.parseValue(packet);
                if (self.listener != null && valueBean != null) {
                    self.listener.onValue(valueBean);
                }
            } else if (packet.messageType == 0) {
                //血氧帧
                OxygenBean oxygenBean = self.parser.parseOxygenFrame(packet);
                if (self.listener != null && oxygenBean != null) {
                    self.listener.onOxygen(oxygenBean);
                }
            } else if (packet.messageType == 4) {
                //数据帧接口
                if (self.listener != null) self.listener.onRawData(packet.dataFrame);
            } else if (packet.messageType == 5) {
                // Like type 4, types 5 and 6 pass a frame's bytes straight to onRawData: the
                // 7-byte infoFrame here and the 5-byte shortFrame below.
                if (self.listener != null) self.listener.onRawData(packet.infoFrame);
            } else if (packet.messageType == 6) {
                if (self.listener != null) self.listener.onRawData(packet.shortFrame);
            }
        }
    }

    /**
     * 停止录音，同步操作
     */
    public void finishRecording() {
        // Does nothing unless both running and recording are set, which is why stop calls it
        // before clearing running.
        if (this.running && this.recording) {
            if (this.wavWriter != null) {
                // 重置状态
                this.recording = false;
                // 关闭文件
                try {
                    // The stream is closed before the header is written, so the header goes into a
                    // finished file. A close failure is only printed, and the header is still
                    // written.
                    FileOutputStream outputStream = this.wavWriter.outputStream;
                    if (outputStream != null) {
                        outputStream.close();
                        this.wavWriter.outputStream = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 写入wav头，总长度包含44字节的头
                WavHeaderWriter header = this.wavWriter.wavHeader;
                int dataSize = this.wavWriter.bytesWritten;
                // The total counts the 44-byte header: 8000 bytes of audio give totalSize 8044 and
                // dataSize 8000.
                header.totalSize = dataSize + 44;
                header.dataSize = dataSize;
                header.writeHeader(this.wavWriter.file);
                // With the header object cleared, wavWriter needs a new header before the next
                // recording is finished.
                this.wavWriter.wavHeader = null;
            }
        }
    }

    /**
     * 在GUI线程调用。初始化音频播放。
     *
     * @return 总是true
     */
    public boolean startPlayback() {
        // Clears running so writeAudio ignores input while the ring buffer and track are replaced;
        // start is what sets running again.
        running = false;

        ringBuffer = new RingBufferDecoder();

        // Releases the previous track before creating a new one, so repeated calls do not keep an
        // old track playing.
        if (this.audioOutput != null && this.audioOutput.track != null) {
            this.audioOutput.track.release();
        }
        this.audioOutput = new AudioTrackHolder();

        // The buffer is three times the platform minimum for the same 4000 Hz mono 8-bit PCM
        // format used to create the track.
        int bufferSize = AudioTrack.getMinBufferSize(4000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_8BIT) * 3;
        this.audioOutput.track = new AudioTrack(AudioManager.STREAM_MUSIC, 4000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_8BIT, bufferSize, AudioTrack.MODE_STREAM);
        this.audioOutput.track.play();

        return true;
    }

    /**
     * 在接收线程中写音频数据。
     */
    public void writeAudio(byte[] data) {
        if (this.running) {
            //更新状态
            if (this.parser instanceof StatusParser) {
                // With a StatusParser the data never enters the ring. A message of exactly 10
                // bytes replaces statusFrame; any other length zeroes it, so parseStatus rejects
                // it for lacking the leading 0xB0.
                synchronized (this.ringBuffer.lock) {
                    if (data.length == 10) {
                        System.arraycopy(data, 0, this.ringBuffer.packet.statusFrame, 0, 10);
                    } else {
                        Arrays.fill(this.ringBuffer.packet.statusFrame, (byte) 0);
                    }
                    return;
                }
            }
            int length = data.length;
            synchronized (this.ringBuffer.lock) {
                // The value of available(true) is treated as the space left for writing.
                int free = this.ringBuffer.available(true);
                // When no space is left, position and limit are reset to 0, which discards
                // everything buffered, and this chunk is dropped as well.
                if (free == 0) {
                    this.ringBuffer.limit = 0;
                    this.ringBuffer.position = 0;
                    Log.e("Remind", "Buffer overrun. Data will not be written");
                } else {
                    // Excess bytes are dropped: with 50 free and 120 arriving, only the first 50
                    // are stored.
                    if (length > free) {
                        length = free;
                    }
                    // Capacity is 1024 bytes, so position stays within 0 to 1023.
                    for (int i = 0; i < length; i++) {
                        // Writing 3 bytes from position 1022 stores them at 1022, 1023 and 0,
                        // leaving position at 1.
                        this.ringBuffer.ringBuffer[this.ringBuffer.position++] = data[i];
                        // 环形缓冲区回绕
                        if (this.ringBuffer.position == 1024) {
                            this.ringBuffer.position = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * 停止处理音频数据
     */
    public void stop() {
        // Must run first, while running is still true; otherwise finishRecording would skip
        // closing the file and writing its header.
        if (this.recording) this.finishRecording();

        this.running = false;

        // The interrupt wakes ProcessThread from its 20 ms or 500 ms sleep; the resulting
        // InterruptedException is only printed.
        if (this.thread != null && this.thread.running) {
            this.thread.running = false;
            this.thread.interrupt();
        }

        if (this.ringBuffer != null) {
            PacketBuffer packet = this.ringBuffer.packet;
            if (packet != null) {
                // Zeroing statusFrame makes later parseStatus calls return null instead of
                // reporting the last device status again.
                Arrays.fill(packet.statusFrame, (byte) 0);
            }
        }

        this.thread = null;
    }

    /**
     * 开始处理音频数据
     */
    public void start() {
        // Each call creates a fresh worker. running is set after the thread starts; work itself
        // does not read running.
        this.thread = new ProcessThread();
        if (this.thread != null) {
            this.thread.start();
        }
        this.running = true;
    }

    /**
     * Worker whose work method reads the enclosing processor's ringBuffer and parser directly.
     */
    public class ProcessThread extends LoopThread {
        @Override
        public void work() {
            // Status parsing decodes on every pass without checking how much is buffered, then
            // waits 500 ms, so status is polled roughly twice a second.
            if (parser instanceof StatusParser) {
                PacketBuffer packet = ringBuffer.decodePacket(parser);
                if (packet != null) {
                    // Dispatch packet
                    dispatchPacket(AudioProcessor.this, packet);
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // 至少120字节可读时才解包
                boolean isAvailable = ringBuffer.available(false) >= 120;

                if (isAvailable) {
                    PacketBuffer packet = ringBuffer.decodePacket(parser);
                    if (packet != null) {
                        // Dispatch packet
                        dispatchPacket(AudioProcessor.this, packet);
                    }
                } else {
                    // Sleeping 20 ms while fewer than 120 bytes are buffered keeps the loop from
                    // spinning; when data is ready, the next pass follows with no pause.
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
}
