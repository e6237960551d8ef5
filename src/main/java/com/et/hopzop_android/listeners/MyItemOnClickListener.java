/*
 * Row click callback that carries the row position and its data object.
 */
package com.et.hopzop_android.listeners;

public interface MyItemOnClickListener {
    public void onItemClick(int position, Object object);

}
