/*
 * Contract for web-page command handlers: match a command name, run its message, pass on activity
 * results, and release on teardown.
 */
package app.bookshelf.upload;

import android.content.Intent;

/**
 * 处理网页调用的客户端命令
 */
public interface ClientHandler {
    void destory();

    boolean canHandle(String command);

    void execute(String messageContent);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
