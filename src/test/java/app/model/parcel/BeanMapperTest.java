/*
 * Parses one server JSON object holding course and clazz sections with BeanMapper, each mapper
 * typed by the class passed to its constructor, and checks that ids, names and the numeric
 * classscore land in the beans.
 */
package app.model.parcel;

import static org.junit.Assert.assertEquals;

import com.elnoren.misavio.common.model.BaseGearBean;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeanMapperTest {

    @Test
    public void fillsTheCourseAndClassIdsFromTheServerJson() throws Exception {
        JSONObject json = new JSONObject("{\"course\":{\"data\":[{\"id\":\"205\",\"name\":\"Algebra\",\"classscore\":3}]},"
                + "\"clazz\":{\"data\":[{\"id\":\"77\",\"name\":\"Class 1\"},{\"id\":\"78\",\"name\":\"Class 2\"}]}}");

        // parseListByKey reads the array under data inside the named key; one mapper per bean
        // type, both reading the same JSONObject.
        ArrayList<Course> courses = new BeanMapper<Course>(Course.class).parseListByKey(json, "course");
        ArrayList<Clazz> clazzes = new BeanMapper<Clazz>(Clazz.class).parseListByKey(json, "clazz");

        assertEquals(1, courses.size());
        // Read through the BaseGearBean type, which shows id is a field inherited from that base
        // class.
        BaseGearBean course = courses.get(0);
        assertEquals("205", course.id);
        assertEquals("Algebra", courses.get(0).name);
        // classscore is a JSON number and is expected as an int.
        assertEquals(3, courses.get(0).classscore);
        assertEquals(2, clazzes.size());
        assertEquals("78", clazzes.get(1).id);
        assertEquals("Class 2", clazzes.get(1).name);
    }
}
