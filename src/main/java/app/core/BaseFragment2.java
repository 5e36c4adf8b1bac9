package app.core;

/**
 * The container page under the name the group tab imports; the same as app.search.BaseFragment2.
 */
public class BaseFragment2 extends app.search.BaseFragment2 {
}
