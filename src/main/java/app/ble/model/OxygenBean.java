/*
 * Carries one parsed oxygen reading with its waveform sample, as built by the oxygen parsers and
 * passed to listeners.
 */
package app.ble.model;

/**
 * 氧气的bean对象   {@link  OxygenBean#toString()}
 */
public class OxygenBean implements Cloneable {
    public int strength;
    /**
     * 氧气值
     */
    public int oxygenValue = 0;
    /**
     * 脉率
     */
    public int pulseRate = 0;
    /**
     * 灌注率
     */
    public float perfusionIndex = 0.0f;

    /**
     * 波形实体
     */
    public WaveformEntity waveformEntity;


    @Override
    public Object clone() {
        OxygenBean oxygenBeab = null;
        try{
            // Object.clone copies fields shallowly, so the copy shares the same WaveformEntity
            // instance. If cloning fails, the original object itself is returned.
            oxygenBeab = (OxygenBean)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
            oxygenBeab = this;
        }
        return oxygenBeab;
    }

    @Override
    public String toString() {
        return "OxygenBean{" +
                "OxygenValue=" + oxygenValue +
                ", Bpm=" + pulseRate +
                ", PI=" + perfusionIndex +
                ", strength=" + strength +
                ", mwareformEntity=" + waveformEntity +
                '}';
    }
}
