/*
 * Contract for page-callable handlers: run a request, match names, receive activity results and
 * release resources.
 */
package app.jsbridge.handler;

import android.content.Intent;

public interface BridgeHandler {
    void execute(String params);

    boolean canHandle(String name);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void destory();
}
