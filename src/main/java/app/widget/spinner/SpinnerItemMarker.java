package app.widget.spinner;

/**
 * Empty marker interface; it declares no methods for implementers.
 */
public interface SpinnerItemMarker {
}
