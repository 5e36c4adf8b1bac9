/*
 * Runnable that calls setLoadFooterState(true, null) on the owner fragment's list view, unless the
 * fragment's context has already been destroyed.
 */
package app.chat.group2;

import app.common.util.ImageLoader;

class ChatNetworkCheckRunnable implements Runnable {
    private final ConversationLoadTask owner;

    ChatNetworkCheckRunnable(ConversationLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 界面已销毁时不再处理
        if (ImageLoader.isDestroyed(owner.fragment.getContext())) {
            return;
        }
        owner.fragment.listView.setLoadFooterState(true, null);
    }
}
