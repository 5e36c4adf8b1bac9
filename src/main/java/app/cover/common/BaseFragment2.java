package app.cover.common;

/**
 * The container fragment under the name the wifi screen imports; the same as
 * app.cover.base.BaseFragment2 (host activity, resources by name, child views by id).
 */
public class BaseFragment2 extends app.cover.base.BaseFragment2 {
}
