package app.melvoza;

import b.o.a.c.a_2;

import com.elnoren.misavio.common.model.Knowledge;

import java.util.List;

/**
 * Holds only the fragment reference; no callback methods are overridden here.
 */
public class KnowledgeLoadCallback extends a_2<List<Knowledge>> {

    public final CourseChapterFragment fragment;

    public KnowledgeLoadCallback(CourseChapterFragment fragment) {
        this.fragment = fragment;
    }
}
