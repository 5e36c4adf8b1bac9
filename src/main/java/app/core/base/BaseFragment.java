package app.core.base;

/**
 * The page fragment base under the name the subscription pages use.
 */
public class BaseFragment extends app.search.BaseFragment {
}
