/*
 * Stand-in for the hankkin RefreshSwipeMenuListView library's SwipeMenuItem: the app names only the
 * type.
 */
package com.hankkin.library;

public class SwipeMenuItem {
}
