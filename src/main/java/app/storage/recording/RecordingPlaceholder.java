/*
 * Declares an empty class that has no fields or methods.
 */
package app.storage.recording;

public class RecordingPlaceholder {
}
