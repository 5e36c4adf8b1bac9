/*
 * Gson type token whose getType yields List<SearchKnowledge>. Subclassing it with concrete type
 * arguments keeps the generic list type available to Gson at runtime.
 */
package app.course.chapter;

import com.elnoren.misavio.common.model.SearchKnowledge;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 解析知识点列表所用的type token。
 */
public class KnowledgeListTypeToken extends TypeToken<List<SearchKnowledge>> {
    public final KnowledgeSearchFragment.SearchResultLoadListener completeListener;

    public KnowledgeListTypeToken(KnowledgeSearchFragment.SearchResultLoadListener completeListener) {
        this.completeListener = completeListener;
    }
}
