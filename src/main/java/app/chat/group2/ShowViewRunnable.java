/*
 * Posted task that shows the fragment's input layout and hides the given view. It skips both when
 * the fragment's context is gone by the time it runs.
 */
package app.chat.group2;

import android.view.View;

import app.common.util.ImageLoader;

public class ShowViewRunnable implements Runnable
{
    public final ChatRoomFragment fragment;
    public final View view;

    public ShowViewRunnable(ChatRoomFragment fragment, View view)
    {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run()
    {
        if (!ImageLoader.isContextGone(fragment.getContext())) {
            fragment.inputLayout.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
    }
}
