/*
 * List row callbacks for a plain tap, a delete icon tap and a search icon tap, each passing the
 * position and the item.
 */
package com.et.hopzop_android.listeners;

public interface MyLocationsItemClickListener {
    public void onItemClick(int position,Object object);
    public void onDeleteIconClick(int position,Object object);
    public void onSearchIconClick(int position,Object object);

}
