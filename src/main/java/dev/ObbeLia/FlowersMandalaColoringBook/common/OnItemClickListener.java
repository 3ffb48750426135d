/*
 * Callback for a tap on a list cell, giving the tapped view and its position.
 */
package dev.ObbeLia.FlowersMandalaColoringBook.common;

import android.view.View;

public interface OnItemClickListener
{
    void onItemClick( View view, int position );
}
