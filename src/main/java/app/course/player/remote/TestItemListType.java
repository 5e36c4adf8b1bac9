package app.course.player.remote;

import com.elnoren.mobile.player.course.model.TestItem;

import b.o.a.c.a_2;

import java.util.List;

public final class TestItemListType extends a_2<List<TestItem>> {

}
