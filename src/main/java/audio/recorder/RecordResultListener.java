package audio.recorder;

import java.io.File;

/**
 * Callbacks for the record dialog: start, a successful conversion with AMR file, text and
 * duration, or an error.
 */
public interface RecordResultListener {
	void onStart();

	void onConvertSuccess(File amr, String text, long duration);

	void onConvertError(Throwable ex);

	/** The recording was cancelled before anything was converted; listeners that keep nothing ignore it. */
	default void onCancel() {
	}
}
