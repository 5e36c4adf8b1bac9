package app.scholarship;

/**
 * The scholarship search addresses, as app.core.scholarship.SearchConstants holds them.
 */
public class SearchConstants extends app.core.scholarship.SearchConstants {
}
