/*
 * MainActivity sets this on both grid adapters to handle a cell tap by position.
 */
package com.Midenix.semibigolive.utils;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position);
}
