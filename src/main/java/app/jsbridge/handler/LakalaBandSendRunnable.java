/*
 * Passes an already-built message string unchanged to the page through owner.owner.triggerJs,
 * under the same band event name used for command results.
 */
package app.jsbridge.handler;

class LakalaBandSendRunnable implements Runnable {
    private final LakalaBandCallback owner;
    private final String message;

    LakalaBandSendRunnable(LakalaBandCallback callback, String resultStr) {
        owner = callback;
        message = resultStr;
    }

    @Override
    public void run() {
        owner.owner.triggerJs("CLINE_WIDH_LAKALA_BAND", message);
    }
}
