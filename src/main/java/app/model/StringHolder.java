/*
 * A one-field mutable box around a String; value is public and may be null.
 */
package app.model;

public class StringHolder {
    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
