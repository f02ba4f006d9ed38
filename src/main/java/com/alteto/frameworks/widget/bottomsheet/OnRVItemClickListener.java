/*
 * Callback that receives the clicked view and the item bound to it.
 */
package com.alteto.frameworks.widget.bottomsheet;

import android.view.View;

public interface OnRVItemClickListener<T> {
    void onClick(View view, T item);
}
