/*
 * Stand-in for the hankkin RefreshSwipeMenuListView library's SwipeMenuCreator: the app names only the
 * type.
 */
package com.hankkin.library;

public interface SwipeMenuCreator {
}
