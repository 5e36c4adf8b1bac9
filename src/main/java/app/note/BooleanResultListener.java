/*
 * Callback that reports as a single boolean whether an operation succeeded.
 */
package app.note;

public interface BooleanResultListener {
	void onResult(boolean succ);
}
