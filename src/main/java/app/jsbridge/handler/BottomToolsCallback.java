/*
 * Gson type token for a List of BottomTool that also keeps a reference to the ResourcePicker it
 * belongs to.
 */
package app.jsbridge.handler;

import com.google.gson.reflect.TypeToken;

import com.elnoren.mobile.webapp.BottomTool;

import java.util.List;

public class BottomToolsCallback extends TypeToken<List<BottomTool>> {
    public final ResourcePicker owner;

    public BottomToolsCallback(ResourcePicker owner) {
        this.owner = owner;
    }
}
