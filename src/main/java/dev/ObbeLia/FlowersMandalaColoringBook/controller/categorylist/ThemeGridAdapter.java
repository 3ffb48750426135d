/*
 * Binds a list of PictureItems to square image cells loaded from the SecretGarden asset folder and
 * reports taps to a listener that is set after construction.
 */
package dev.ObbeLia.FlowersMandalaColoringBook.controller.categorylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import dev.ObbeLia.FlowersMandalaColoringBook.MyApplication;
import dev.ObbeLia.FlowersMandalaColoringBook.R;
import dev.ObbeLia.FlowersMandalaColoringBook.common.ImageLoaderHelper;
import dev.ObbeLia.FlowersMandalaColoringBook.common.OnItemClickListener;
import dev.ObbeLia.FlowersMandalaColoringBook.common.model.PictureItem;

import java.util.List;

public class ThemeGridAdapter extends RecyclerView.Adapter<ThemeGridAdapter.GridItemViewHolder>
{

    /**
     * The caller's list, stored by reference; its size drives getItemCount.
     */
    private List<PictureItem> items;
    private Context           context;
    private OnItemClickListener clickListener;


    static class GridItemViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView image;

        public GridItemViewHolder( View view )
        {
            super( view );
            image = view.findViewById( R.id.gridImage );
        }
    }


    /**
     * Keeps the context for inflating and sizing cells, and the list for binding.
     */
    public ThemeGridAdapter( Context context, List<PictureItem> items, int theme, boolean fromBuiltIn )
    {
        this.context = context;
        this.items = items;

    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder( final GridItemViewHolder holder, final int position )
    {
        // Each cell is a square half the screen width, e.g. a 1080 px screen gives 540 by 540, so
        // two cells fill a row of the two-column grid.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( MyApplication.getScreenWidth( context ) / 2,
                                                                                       MyApplication.getScreenWidth( context ) / 2 );
        holder.image.setLayoutParams( layoutParams );


        // The image URI is the asset prefix plus the item's file name.
        String uri = "assets://SecretGarden/" + items.get( position ).getFileName();
        ImageLoaderHelper.getInstance().displayImage( holder.image, uri );
        holder.image.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // Taps before setClickListener is called are ignored. The listener gets the image
                // view and the position captured at bind time.
                if ( clickListener != null )
                {
                    clickListener.onItemClick( holder.image, position );
                }
            }
        } );

    }

    @Override
    public GridItemViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        View view = LayoutInflater.from( context )
                                  .inflate( R.layout.view_gridview_item, parent, false );

        return new GridItemViewHolder( view );
    }

    public void setClickListener( OnItemClickListener listener )
    {
        this.clickListener = listener;
    }
}
