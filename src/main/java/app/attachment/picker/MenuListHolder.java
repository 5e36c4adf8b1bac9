/*
 * Gson TypeToken subclass that fixes ArrayList<MenuInfoList> as its generic type, so a JSON array
 * can be read into that list.
 */
package app.attachment.picker;

import com.elnoren.libhtmleditor.bean.MenuInfoList;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class MenuListHolder extends TypeToken<ArrayList<MenuInfoList>> {
    public final HtmlEditorFragment fragment;

    public MenuListHolder(HtmlEditorFragment htmlEditorFragment) {
        this.fragment = htmlEditorFragment;
    }
}
