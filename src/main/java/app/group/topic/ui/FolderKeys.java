/*
 * Builds string keys for a course group class item from its class and course ids. selectKey picks
 * a format by type number. Types 1 and 2 give the long class parameter, types 0 and 3 give a
 * single class or course key, and any other type or a null item gives an empty string. A class id
 * of "-1" empties the long form and makes the short form use the course id.
 */
package app.group.topic.ui;

import com.elnoren.mobile.group.bean.CourseGroupClassItem;

import app.common.util.StringUtils3;

public class FolderKeys {

    static class KeyConstants {

        public static final String SEPARATOR = ",";

        public static final String DEFAULT_CLASS_PARAM = "classId0000001";

        public static final String CLASS_ID_KEY = "classId";

        public static final String COURSE_ID_KEY = "courseId";
    }

    public static class TargetType {

        public static final int ZERO = 0;

        public static final int ONE = 1;

        public static final int TWO = 2;

        public static final int THREE = 3;

        public TargetType() {
        }
    }

    public static class SourceType {

        public static final int ZERO = 0;

        public static final int ONE = 1;

        public static final int TWO = 2;

        public static final int THREE = 3;

        public SourceType() {
        }
    }

    /**
     * Example: with class id 12 and course id 34, type 1 gives
     * "classId0000001,classId12,courseId34" and type 0 gives "classId12".
     */
    public static String selectKey(CourseGroupClassItem classItem, int targetType) {
        if (classItem == null) {
            return "";
        }
        String result = "";
        switch (targetType) {
            case SourceType.ONE:
                result = getClassParam(classItem);
                break;
            case SourceType.TWO:
                result = getGroupParam(classItem);
                break;
            case SourceType.ZERO:
            case SourceType.THREE:
                result = getClassOrCourseKey(classItem);
                break;

        }
        return result;
    }

    public static String getClassParam(CourseGroupClassItem classItem) {
        String result = "";

        // With class id "-1" no parameter is built, so types 1 and 2 both yield an empty string.
        if (StringUtils3.isEqual(classItem.getClassId(), "-1")) {
            return "";
        }

        result = KeyConstants.DEFAULT_CLASS_PARAM + KeyConstants.SEPARATOR
                + KeyConstants.CLASS_ID_KEY + classItem.getClassId()
                + KeyConstants.SEPARATOR + KeyConstants.COURSE_ID_KEY
                + classItem.getCourseId();

        return result;
    }

    /**
     * Returns exactly the class parameter, so type 2 keys equal type 1 keys.
     */
    public static String getGroupParam(CourseGroupClassItem classItem) {

        String result = getClassParam(classItem);


        return result;
    }

    public static String getClassOrCourseKey(CourseGroupClassItem classItem) {
        String result = "";

        // Example: class id "-1" with course id 34 gives "courseId34".
        if (StringUtils3.isEqual(classItem.getClassId(), "-1")) {
            result = KeyConstants.COURSE_ID_KEY + classItem.getCourseId();
        } else {
            result = KeyConstants.CLASS_ID_KEY + classItem.getClassId();
        }
        return result;
    }

}
