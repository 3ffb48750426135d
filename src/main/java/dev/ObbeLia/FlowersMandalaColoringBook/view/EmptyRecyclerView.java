/*
 * A RecyclerView with only the two-argument constructor, the one used when the view is inflated
 * from a layout.
 */
package dev.ObbeLia.FlowersMandalaColoringBook.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The picture grid's list.
 */
public class EmptyRecyclerView extends RecyclerView
{
    public EmptyRecyclerView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }
}
