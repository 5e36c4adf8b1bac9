package app.common;

/**
 * The container fragment under the name these screens import; the same as
 * app.search.BaseFragment2.
 */
public class BaseFragment2 extends app.search.BaseFragment2 {
}
