package app.widget.spinner;

/**
 * Converts spinner items to the text shown in the list.
 */
public interface TextConverter<T> {
}
