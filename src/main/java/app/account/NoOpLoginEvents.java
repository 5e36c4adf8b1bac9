/*
 * LoginEvents implementation that ignores start, finish and cancel alike.
 */
package app.account;

public class NoOpLoginEvents implements LoginEvents {

    @Override
    public void onStart() {
        // ignore
    }

    @Override
    public void onFinish() {
        // ignore
    }

    @Override
    public void onCancel() {
        // ignore
    }
}
