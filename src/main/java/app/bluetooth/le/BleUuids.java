/*
 * Picks GATT UUIDs for a device from the model code that PacketBuffer derives from its name. Model
 * 11 uses notify ffe2 and write ffe1; every other model uses notify ffe4 and write fff2. Both
 * service constants hold the same ffe0 UUID, so every model gets the same service.
 */
package app.bluetooth.le;

import app.ble.model.PacketBuffer;

import java.util.UUID;

public class BleUuids {
    public static final UUID serviceFfe0 = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID charFff2 = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID charFfe4 = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    public static final UUID charFfe9 = UUID.fromString("0000ffe9-0000-1000-8000-00805f9b34fb");
    public static final UUID charFfe5 = UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb");
    public static final UUID serviceFfe0Alt = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID charFfe1 = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID charFfe2 = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    /**
     * Standard Client Characteristic Configuration descriptor (0x2902); notifications are switched
     * on by writing to it.
     */
    public static String clientConfigDescriptor = "00002902-0000-1000-8000-00805f9b34fb";

    static {
        UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
        UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
        UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    }

    public static UUID getServiceUuid(String bluetoothDeviceName) {
        int modelCode = PacketBuffer.getModelCode(bluetoothDeviceName);
        return modelCode != 11 ? serviceFfe0 : serviceFfe0Alt;
    }

    public static UUID getWriteUuid(String bluetoothDeviceName) {
        int modelCode = PacketBuffer.getModelCode(bluetoothDeviceName);
        return modelCode != 11 ? charFff2 : charFfe1;
    }

    /**
     * Model code 1 is checked separately but gets ffe4, the same as the default. A name that maps
     * to 11 yields ffe2.
     */
    public static UUID getNotifyUuid(String bluetoothDeviceName) {
        int modelCode = PacketBuffer.getModelCode(bluetoothDeviceName);
        if (modelCode != 1) {
            return modelCode != 11 ? charFfe4 : charFfe2;
        }
        return charFfe4;
    }
}
