package app.study.main.group.topic;

import app.search.BaseFragment;

/**
 * Base of the group topic list pages: a page fragment that handles the back key itself and can
 * tell whether its screen has already ended.
 */
public class TopicBaseFragment extends BaseFragment {
}
