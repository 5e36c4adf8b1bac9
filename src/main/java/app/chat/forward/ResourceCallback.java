/*
 * Second stage of collecting: the folder picked in FolderChooser is passed, together with the
 * activity and resource held by the CollectCallback, to ForwardActivity.collectResource.
 */
package app.chat.forward;

import app.resource.ui.FolderChooser;

import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.resource.Resource;

public class ResourceCallback implements FolderChooser.OnFolderChosenListener {
    public final CollectCallback collect;

    public ResourceCallback(CollectCallback collect) {
        this.collect = collect;
    }

    @Override
    public void onFolderChosen(Resource r) {
        ForwardActivity.collectResource(collect.activity, collect.resource, r);
    }
}
