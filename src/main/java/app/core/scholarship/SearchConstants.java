package app.core.scholarship;

import app.config.ApiUrls;

/**
 * Addresses of the scholarship search, on the configurable host.
 */
public class SearchConstants {

    /** The book search by ISBN: the ISBN, then the search channel. */
    public static final String ISBN_SEARCH_URL = ApiUrls.MOBILE_LEARN_URL + "apis/isbnSearch?isbn=%s&channel=%s";
}
