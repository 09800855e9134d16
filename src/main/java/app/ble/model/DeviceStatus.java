/*
 * Holds one parsed status report: two channel values, two raw bytes, a serial code and a flag byte
 * read bit by bit.
 */
package app.ble.model;

/**
 * 设备状态
 */
public class DeviceStatus implements Cloneable {

    public int channelA = 0;
    public  int channelB = 0;
    public  int rawC = 0;
    public  int rawD = 0;
    public  int serialCode = -1;
    public  byte flagByte = (byte) 0x10;
    public  boolean valid = false;

    /**
     * 检查指定位是否存在
     */
    public boolean hasFlag(int bit) {
        // The bit index counts from the least significant bit. The default flagByte 0x10 makes
        // hasFlag(4) true and every other bit false.
        return (flagByte & (1 << bit)) != 0;
    }

    @Override
    public Object clone() {
        DeviceStatus status = null;
        try{
            status = (DeviceStatus)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
            status = this;
        }
        return status;
    }
}
