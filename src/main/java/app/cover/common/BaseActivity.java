package app.cover.common;

/**
 * The base screen under the name the book transfer screens import; the same as
 * app.cover.base.BaseActivity2 (opens pages given as fragment classes).
 */
public class BaseActivity extends app.cover.base.BaseActivity2 {
}
