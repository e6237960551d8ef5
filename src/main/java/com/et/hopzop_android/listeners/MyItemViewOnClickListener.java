/*
 * Row click callback that also passes the clicked view, which MyBiddingsFragment uses for its
 * transition.
 */
package com.et.hopzop_android.listeners;

import android.view.View;

public interface MyItemViewOnClickListener {
    public void onItemClick(View view, int position, Object object);

}
