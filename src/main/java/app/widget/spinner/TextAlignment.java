/*
 * Three text alignments for spinner items, coded 0, 1 and 2.
 */
package app.widget.spinner;

public enum TextAlignment {
    START(0),
    END(1),
    CENTER(2);

    public final int value;

    TextAlignment(int value) {
        this.value = value;
    }
}
