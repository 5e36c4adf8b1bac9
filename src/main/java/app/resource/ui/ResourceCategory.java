/*
 * Classifies resources by their category id string. The constants hold the known ids, and a shared
 * map gives display names for some of them. The constructor fills that map, so it stays empty
 * until an instance is made. The static predicates test either a raw id or a Resource's id; some
 * also check the parsed content object or the key. isNotCourseResource combines several of the
 * others.
 */
package app.resource.ui;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.HashMap;
import java.util.Map;

import app.common.util.StringUtils3;

public class ResourceCategory {
    public static final String CATA_TAG_KEY = "CATA_TAG";
    public static final String SHAREDDATA_TAG_KEY = "SHAREDDATA_TAG";
    /**
     * CATEGORY_APP and CATEGORY_APP_ALT get the same display name, and isLibraryCataid treats both
     * as library ids.
     */
    public static final String CATEGORY_APP = "0";
    public static final String CATEGORY_TOPIC = "100000001";
    public static final String CATEGORY_COURSE = "100000002";
    public static final String CATEGORY_LIBRARY = "100000003";
    public static final String CATEGORY_BOOKSHELF = "100000004";
    public static final String CATEGORY_NEWSPAPER = "100000005";
    public static final String CATEGORY_PERIODICAL = "100000006";
    public static final String CATEGORY_PUBLIC_COURSE = "100000007";
    public static final String CATEGORY_WEB_READING = "100000008";
    public static final String CATEGORY_APP_ALT = "100000009";
    public static final String CATEGORY_VIDEO = "100000011";
    public static final String CATEGORY_AUDIOBOOK = "100000012";
    public static final String CATEGORY_GROUP = "100000013";
    /**
     * This id, the other numbered ids and CATEGORY_FOLDER have no entry in categoryNames, so a get
     * for them returns null.
     */
    public static final String CATEGORY_14 = "100000014";
    public static final String CATEGORY_15 = "100000015";
    public static final String CATEGORY_16 = "100000016";
    public static final String CATEGORY_FOLDER = "100000017";
    public static final String CATEGORY_18 = "100000018";
    public static final String CATEGORY_YUNPAN = "100000019";
    public static final String CATEGORY_20 = "100000020";
    public static final String CATEGORY_21 = "100000021";
    public static final String CATEGORY_22 = "100000022";
    public static final String CATEGORY_23 = "100000023";
    public static final String CATEGORY_24 = "100000024";
    public static final String CATEGORY_MICRO_COURSE = "100000026";// 微课
    public static final String CATEGORY_PREMIUM_COURSE = "100000027";// 精品课
    public static final String CATEGORY_28 = "100000028";
    public static final String CATEGORY_ACTIVITY = "100000033";//活动

    public static final String CATEGORY_CLASS_COURSE="100000032";// 班课
    /**
     * Public and mutable. It holds nothing until the first ResourceCategory is built. Each
     * construction puts the same 18 pairs again, so the size stays at 18 however many instances
     * exist.
     */
    public static Map<String, String> categoryNames = new HashMap<>();

    // the shared name table is filled each time an instance is created
    public ResourceCategory() {
        categoryNames.put(CATEGORY_APP, "应用");
        categoryNames.put(CATEGORY_TOPIC, "专题");
        categoryNames.put(CATEGORY_COURSE, "课程");
        categoryNames.put(CATEGORY_LIBRARY, "图书馆");
        categoryNames.put(CATEGORY_BOOKSHELF, "书架");
        categoryNames.put(CATEGORY_NEWSPAPER, "报纸");
        categoryNames.put(CATEGORY_PERIODICAL, "期刊");
        categoryNames.put(CATEGORY_PUBLIC_COURSE, "公开课");
        categoryNames.put(CATEGORY_WEB_READING, "网络阅读");
        categoryNames.put(CATEGORY_APP_ALT, "应用");
        categoryNames.put(CATEGORY_VIDEO, "视频");
        categoryNames.put(CATEGORY_AUDIOBOOK, "有声读物");
        categoryNames.put(CATEGORY_GROUP, "小组");
        categoryNames.put(CATEGORY_YUNPAN, "云盘");
        categoryNames.put(CATEGORY_MICRO_COURSE, "微课");
        categoryNames.put(CATEGORY_PREMIUM_COURSE, "精品课");
        categoryNames.put(CATEGORY_CLASS_COURSE,"班课");
        categoryNames.put(CATEGORY_ACTIVITY,"活动");
    }


    /**
     * Calls equals on cataid, so a null id throws NullPointerException. It matches the same four
     * ids as isMediaResource.
     */
    public static boolean isMediaCataid(String cataid) {
        return cataid.equals(CATEGORY_NEWSPAPER) || cataid.equals(CATEGORY_WEB_READING)
                || cataid.equals(CATEGORY_VIDEO) || cataid.equals(CATEGORY_AUDIOBOOK);
    }

    /**
     * This raw-id test accepts five ids, including the library id. By contrast, isLibraryResource
     * on a Resource accepts only the app id with an AppInfo whose app id is "tushu".
     */
    public static boolean isLibraryCataid(String cataid) {
        return cataid.equals(CATEGORY_APP) || cataid.equals(CATEGORY_TOPIC) || cataid.equals(CATEGORY_PERIODICAL)
                || cataid.equals(CATEGORY_APP_ALT) || cataid.equals(CATEGORY_LIBRARY);
    }

    /**
     * Delegates entirely to isLibraryAppResource, so a Resource carrying the library id itself
     * returns false here.
     */
    public static boolean isLibraryResource(Resource resource) {
        return isLibraryAppResource(resource);
    }

    /**
     * Both conditions must hold: the course id, and a content object that is a Clazz. instanceof
     * yields false when the content object is null.
     */
    public static boolean isClassResource(Resource resource) {
        return StringUtils3.isEqual(resource.getCataid(), CATEGORY_COURSE)
                && ResourceUtils2.getContentObject(resource) instanceof Clazz;
    }

    /**
     * Calls equals on getCataid up to four times, so a null id throws. It tests the same four ids
     * as isMediaCataid.
     */
    public static boolean isMediaResource(Resource resource) {
        return resource.getCataid().equals(CATEGORY_NEWSPAPER)
                || resource.getCataid().equals(CATEGORY_WEB_READING)
                || resource.getCataid().equals(CATEGORY_VIDEO)
                || resource.getCataid().equals(CATEGORY_AUDIOBOOK);
    }

    /**
     * Only course-id resources are tested, by whether the key contains "tea". For example, key
     * "tea_12" gives true and "stu_12" gives false. A course with a null key would throw.
     */
    public static boolean isTeacherCourse(Resource resource) {
        if (StringUtils3.isEqual(resource.getCataid(), CATEGORY_COURSE)) {
            return resource.getKey().contains("tea");
        }
        return false;
    }

    /**
     * Requires the app id and an AppInfo content object whose app id equals "tushu". Any other id
     * or content type returns false.
     */
    public static boolean isLibraryAppResource(Resource resource) {
        if (StringUtils3.isEqual(resource.getCataid(), CATEGORY_APP)) {
            Object contentObject = ResourceUtils2.getContentObject(resource);
            if (contentObject instanceof AppInfo) {
                return StringUtils3.isEqual(((AppInfo) contentObject).getAppId(), "tushu");
            }
        }
        return false;
    }

    /**
     * Since && binds tighter than ||, this means: (not course and not bookshelf and not library
     * app) or teacher course or class resource. A video resource gives true. A course with key
     * "tea1" gives true through isTeacherCourse. A course with key "stu1" and non-Clazz content
     * gives false, as does the "tushu" app.
     */
    public static boolean isNotCourseResource(Resource resource) {
        return !StringUtils3.isEqual(resource.getCataid(), CATEGORY_COURSE)
                && !StringUtils3.isEqual(resource.getCataid(), CATEGORY_BOOKSHELF) && !isLibraryAppResource(resource)
                || isTeacherCourse(resource) || isClassResource(resource);
    }
}
