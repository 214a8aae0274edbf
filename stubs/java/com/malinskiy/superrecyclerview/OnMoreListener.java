/*
 * Replacement for superrecyclerview (the served 1.1.4 returns a plain RecyclerView): told when
 * the list has been scrolled close to its end and more items should be loaded.
 */
package com.malinskiy.superrecyclerview;

public interface OnMoreListener {

    /**
     * @param overallItemsCount      items in the adapter
     * @param itemsBeforeMore        the threshold given to setupMoreListener
     * @param maxLastVisiblePosition adapter position of the last visible item
     */
    void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
