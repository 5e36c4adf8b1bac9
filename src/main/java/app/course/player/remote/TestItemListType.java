/*
 * Gson type token that keeps the List<TestItem> element type for CourseJsonParser's fromJson call.
 */
package app.course.player.remote;

import com.elnoren.mobile.player.course.model.TestItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TestItemListType extends TypeToken<List<TestItem>> {

}
