/*
 * onReset carries no value; onStateChanged passes the new state as an int.
 */
package app.common.state;

/**
 * Told when a watched state is reset or changes to a new value.
 */
public interface StateCallback {

    void onReset();

    void onStateChanged(int currState);
}
