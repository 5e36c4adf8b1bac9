/*
 * Gson type token for ArrayList<String>, which EditorDataMapper uses to parse the stored image
 * list.
 */
package app.editor.db;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public class ImageListTypeToken extends TypeToken<ArrayList<String>> {

    public final EditorDataMapper mapper;

    public ImageListTypeToken(EditorDataMapper mapper) {
        this.mapper = mapper;
    }
}
