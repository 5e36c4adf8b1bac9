/*
 * Holds format templates for library, newspaper and open-course addresses; each is a host from
 * app.config.ApiUrls joined to a path once, when the class first initialises. Callers pass a
 * template to String.format, which inserts each argument verbatim with no URL encoding, and a
 * String given for a %d slot throws IllegalFormatConversionException.
 */
package app.api.urls;

import static app.config.ApiUrls.MOBILE_LEARN_URL;
import static app.config.ApiUrls.MOOC_API_URL;

/**
 * Address templates of the library, newspaper and open-course pages; callers fill the %s/%d
 * slots with String.format. The hosts come from the server settings in app.config.ApiUrls.
 */
public class ApiUrls2 {

    /** %s: library id. */
    public static String DELETE_LIB = MOBILE_LEARN_URL + "apis/library/deleteLib?libid=%s";
    public static String ABOUT_URL = MOBILE_LEARN_URL + "apis/library/about";
    /** %s: file path. */
    public static String UPLOAD_URL = MOBILE_LEARN_URL + "apis/library/upload?path=%s";
    public static String WINNING_URL = MOBILE_LEARN_URL + "apis/library/winning";
    /** %d: page, %d: page size. */
    public static String OPEN_COURSE_CATEGORY_URL = MOOC_API_URL + "apis/opencourse/category?page=%d&pageSize=%d";
    /** %s: dxid, %s: id. */
    public static String NEWSPAPER_JSON_URL = MOBILE_LEARN_URL + "apis/newspaper/json?dxid=%s&id=%s";
    /** %d: page, %d: page size. */
    public static String LIBS_LIST_URL = MOBILE_LEARN_URL + "apis/library/list?page=%d&pageSize=%d";
    public static String LIBS_RANK_URL = MOBILE_LEARN_URL + "apis/library/rank";
    public static String CATA_URL = MOBILE_LEARN_URL + "apis/newspaper/cata";
}
