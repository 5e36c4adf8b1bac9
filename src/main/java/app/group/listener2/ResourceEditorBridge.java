/*
 * Shared holder, reached through a static instance, that builds intents for the resource list
 * editor and sits in front of two pluggable collaborators. Requests for the current resource, the
 * resource list and moves go to the list provider; they return null or do nothing when no provider
 * is set. The selected resource comes from the selection callback when one is set, and otherwise
 * from the value last passed to setSelectedResource. Collaborators are registered through setters
 * and stay until they are replaced.
 */
package app.group.listener2;

import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ResourceListEditorActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * 资源编辑器桥接
 */
public class ResourceEditorBridge {
    /**
     * The field is public, static and not final, so it can be reassigned, and getInstance returns
     * whatever it currently holds.
     */
    public static ResourceEditorBridge instance = new ResourceEditorBridge();

    public static ResourceEditorBridge getInstance() {
        return instance;
    }

    // 创建编辑Intent
    public Intent createEditIntent(Context context, Group group) {
        // Both editor intents carry the group under "group" and differ only in the "operation"
        // extra: "edit" here and "move" below.
        Intent intent = new Intent(context, ResourceListEditorActivity.class);
        intent.putExtra("group", group);
        intent.putExtra("operation", "edit");
        return intent;
    }

    // 创建移动Intent
    public Intent createMoveIntent(Context context, Group group) {
        Intent intent = new Intent(context, ResourceListEditorActivity.class);
        intent.putExtra("group", group);
        intent.putExtra("operation", "move");
        return intent;
    }

    // 获取当前资源
    public Resource getCurrentResource() {
        return listProvider != null ? listProvider.getCurrentResource() : null;
    }

    // 获取选中的资源
    public Resource getSelectedResource() {
        // Without a selection callback, the resource last handed to setSelectedResource.
        return selectionCallback != null ? selectionCallback.getSelected() : selectedResource;
    }

    public void setSelectedResource(Resource resource) {
        this.selectedResource = resource;
    }

    // 获取资源列表
    public List<Resource> getResourceList() {
        return listProvider != null ? listProvider.getResources() : null;
    }

    // 移动资源
    public void moveResource(Resource from, Resource to) {
        // With no provider set, the move is silently skipped.
        if (listProvider != null) {
            listProvider.moveResource(from, to);
        }
    }

    public ResourceSelectionCallback selectionCallback;
    public Resource selectedResource;
    /**
     * Null until setListProvider is called; the getters that read it return null in that case.
     */
    public ResourceListProvider listProvider;

    public void setSelectionCallback(ResourceSelectionCallback callback) {
        this.selectionCallback = callback;
    }

    public void setListProvider(ResourceListProvider provider) {
        this.listProvider = provider;
    }

    // 资源选择回调接口
    public interface ResourceSelectionCallback {
        Resource getSelected();
        void onMove(Resource from, Resource to);
    }

    // 资源列表提供者接口
    public interface ResourceListProvider {
        List<Resource> getResources();
        void moveResource(Resource from, Resource to);
        Resource getCurrentResource();
    }
}
