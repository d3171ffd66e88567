/*
 * Click and long-click callbacks giving the view and its list position.
 */
package com.ralravo.android.application.ui.interfaces;

import android.view.View;

public interface RecyclerClickListener {


    void onClick(View view, int position);

    void onLongClick(View view, int position);

}
