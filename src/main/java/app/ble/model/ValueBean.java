/*
 * Wraps one integer reading, such as the pulse value the parsers take from a pulse frame.
 */
package app.ble.model;

/**
 * bean
 */
public class ValueBean implements Cloneable {
    public int value = 0;

    @Override
    public Object clone() {
        ValueBean valueBean = null;
        try{
            valueBean = (ValueBean)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
            valueBean = this;
        }
        return valueBean;
    }
}
