/*
 * Runnable that hands one result item to PageListFragment.deliverResult on whichever thread runs
 * it.
 */
package b.f.q.banner.impl;

/**
 * 数据加载的请求结果处理。
 */
public class ResultDeliverTask implements Runnable {

    public final PageListFragment fragment;
    public final Object item;

    public ResultDeliverTask(PageListFragment fragment, Object item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run() {
        fragment.deliverResult(item);
    }
}
