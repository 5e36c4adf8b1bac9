package app.mobile.base;

/**
 * The container fragment under the name the invitation screen imports; the same as
 * app.search.BaseFragment2.
 */
public class BaseFragment2 extends app.search.BaseFragment2 {
}
