/*
 * Stand-in for the jwenfeng pull-to-refresh library's BaseRefreshListener: told when the user pulls
 * down to refresh or pulls up to load more.
 */
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

    void refresh();

    void loadMore();
}
