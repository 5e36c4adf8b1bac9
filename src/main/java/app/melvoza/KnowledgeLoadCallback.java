/*
 * Gson TypeToken subclass that captures List<Knowledge> as its generic type and holds the fragment
 * it was created for.
 */
package app.melvoza;

import com.google.gson.reflect.TypeToken;

import com.elnoren.misavio.common.model.Knowledge;

import java.util.List;

public class KnowledgeLoadCallback extends TypeToken<List<Knowledge>> {

    public final CourseChapterFragment fragment;

    public KnowledgeLoadCallback(CourseChapterFragment fragment) {
        this.fragment = fragment;
    }
}
