/*
 * Called by LoadMoreRecyclerView to ask for the next page.
 */
package com.alteto.frameworks.loadmore;

public interface LoadMoreListener {

    void onLoadMore();
}
