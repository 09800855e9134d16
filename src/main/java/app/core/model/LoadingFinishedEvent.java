package app.core.model;

/**
 * Event bus message posted when a request ends, so the screen that showed a loading dialog closes it.
 */
public class LoadingFinishedEvent {
}
