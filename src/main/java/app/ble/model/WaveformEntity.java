/*
 * Holds one oxygen waveform sample: the waveform value, four 0/1 flags taken from bits of a status
 * byte, the bar value and the millisecond time it was parsed.
 */
package app.ble.model;

/**
 * 血氧波形的实体类
 */
public class WaveformEntity {
    public int waveform;
    public int pulseTone = 0;
    public int sensorState = 0;
    public int sportsState = 0;
    public int perfusionState = 0;
    public int stickGraph;
    public long datetime;

    public WaveformEntity() {
    }

    public WaveformEntity(int waveform, int pulseTone, int sensorState, int sportsState, int perfusionState, int stickGraph, long datetime) {
        this.waveform = waveform;
        this.pulseTone = pulseTone;
        this.sensorState = sensorState;
        this.sportsState = sportsState;
        this.perfusionState = perfusionState;
        this.stickGraph = stickGraph;
        this.datetime = datetime;
    }

    @Override
    public String toString() {
        // Only the listed fields come from this object. id and the probe, pulse-search and
        // availability entries are fixed literals, so they never reflect real state.
        return "WareformEntity{" +
                "id=" + 0 +
                ", wareform=" + waveform +
                ", pulseTone=" + pulseTone +
                ", sensorState=" + sensorState +
                ", sportsState=" + sportsState +
                ", perfusionState=" + perfusionState +
                ", stickGraph=" + stickGraph +
                ", datetime=" + datetime +
                ", probeError=0" +
                ", probeOff=0" +
                ", probeMiss=0" +
                ", serchPulse=0" +
                ", serchPulseLong=0" +
                ", dataAvalible=true" +
                '}';
    }
}
