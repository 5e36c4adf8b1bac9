/*
 * Builds the request addresses of the search, calendar, consult and journal screens by joining the
 * host prefix with each path. The joins run once, when the class loads, so a later change of the
 * host does not reach them; the fields without final can be reassigned instead. The placeholders
 * are String.format ones: %d needs an integer argument, and %s inserts text as given, so keywords
 * and names must already be URL-encoded. NP_ISSUE_URL already carries page=0, so the first page
 * needs no added page parameter.
 */
package app.core.scholarship;

import app.config.ApiUrls;

/**
 * Addresses of the scholarship search, on the configurable host.
 */
public class SearchConstants {

    /** The book search by ISBN: the ISBN, then the search channel. */
    public static String ISBN_SEARCH_URL = ApiUrls.MOBILE_LEARN_URL + "apis/isbnSearch?isbn=%s&channel=%s";

    /** A newspaper's issue calendar: the paper's id; year and month are added as parameters. */
    public static String CALENDAR_URL = ApiUrls.MOBILE_LEARN_URL + "apis/np/calendar?paperid=%s";

    /** The verification code image shown before a consultation is sent. */
    public static final String VERIFY_CODE_URL = ApiUrls.MOBILE_LEARN_URL + "apis/verifycode.jpg";
    /**
     * Another name for the same image address.
     */
    public static final String CAPTCHA_URL = VERIFY_CODE_URL;

    /** Where a consultation is sent: the parameters of the consult link follow. */
    public static final String CONSULT_SUBMIT_URL = ApiUrls.MOBILE_LEARN_URL + "apis/consult/submit";

    /** The path of a journal's year list under the journal site. */
    public static final String JOUR_PATH = "jour";

    /** The recommended journals and newspapers: the number of favourites the list starts after. */
    public static String JOURNAL_URL_FORMAT = ApiUrls.MOBILE_LEARN_URL + "apis/ird/reco.jspx?channel=journal&start=%d";
    /**
     * Takes the same start count as the journal list, for newspapers.
     */
    public static String NEWSPAPER_URL_FORMAT = ApiUrls.MOBILE_LEARN_URL + "apis/ird/reco.jspx?channel=newspaper&start=%d";

    /** The journal categories, the journals of one category (its name), and one journal's information (its name). */
    public static String JOUR_CATEGORY_URL = ApiUrls.MOBILE_LEARN_URL + "apis/jour/categories";
    /**
     * The category name fills %s as given, for example one taken from the categories answer.
     */
    public static String JOUR_LIST_URL = ApiUrls.MOBILE_LEARN_URL + "apis/jour/category?name=%s";
    /**
     * magname takes the journal's name, encoded by the caller.
     */
    public static String JOUR_INFO_URL = ApiUrls.MOBILE_LEARN_URL + "apis/jour/info?magname=%s";

    /** The resource search: the kind searched (0 chapters ... 5 theses), then the keyword. */
    public static String SEARCH_URL = ApiUrls.MOBILE_LEARN_URL + "apis/search?type=%d&kw=%s";

    /** The video search: the keyword; "&getcount=1" asks for the count, "&page=" for a page. */
    public static String VIDEO_SEARCH_URL = ApiUrls.MOBILE_LEARN_URL + "apis/video/search?kw=%s";

    /** The newspapers of one newspaper category: the category's id. */
    public static String NP_CATEGORY_URL = ApiUrls.MOBILE_LEARN_URL + "apis/np/category?id=%s";

    /** The articles of one newspaper issue: the paper's id and the issue's date; "&page=" pages them. */
    public static String NP_ISSUE_URL = ApiUrls.MOBILE_LEARN_URL + "apis/np/issue?paperid=%s&date=%s&page=0";
}
