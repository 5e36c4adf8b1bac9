package app.core.main.search;

/**
 * The page fragment base under the name the folder picker uses.
 */
public class BaseFragment extends app.search.BaseFragment {
}
