/*
 * Shows cached pictures in cells half the screen wide, with each height following the item's
 * stored aspect ratio, and opens the tapped picture in PaintActivity by its stored path.
 */
package dev.ObbeLia.FlowersMandalaColoringBook.controller.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import dev.ObbeLia.FlowersMandalaColoringBook.MyApplication;
import dev.ObbeLia.FlowersMandalaColoringBook.R;
import dev.ObbeLia.FlowersMandalaColoringBook.common.ImageUtils;
import dev.ObbeLia.FlowersMandalaColoringBook.common.model.CacheImageItem;
import dev.ObbeLia.FlowersMandalaColoringBook.controller.paint.PaintActivity;

import java.util.ArrayList;
import java.util.List;

public class CacheImageAdapter extends RecyclerView.Adapter<CacheImageAdapter.CacheImageViewHolder>
{
    /**
     * Never null: the constructor substitutes an empty list.
     */
    List<CacheImageItem> items;
    Context context;

    public CacheImageAdapter( Context context, List<CacheImageItem> dataList )
    {
        // A null list yields an empty adapter instead of failing in getItemCount.
        if ( dataList == null )
        {
            items = new ArrayList<>();
        }
        else
        {
            items = dataList;
        }
        this.context = context;
    }

    static class CacheImageViewHolder extends RecyclerView.ViewHolder
    {
        ImageView image;

        public CacheImageViewHolder( View view )
        {
            super( view );
            image = view.findViewById( R.id.image );

        }
    }

    /**
     * Passes the stored path unchanged as bigpic, with no asset prefix added.
     */
    private void launchPaint( String file )
    {
        //launch paint activity
        Intent intent = new Intent( context, PaintActivity.class );
        intent.putExtra( "bigpic", file );
        context.startActivity( intent );
    }


    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder( final CacheImageViewHolder holder, final int position )
    {

        // The ratio is width over height, so height is half the screen width divided by ratio;
        // e.g. a 1080 px screen gives width 540, and a ratio of 0.75 gives height 720.
        float ratio = items.get( position ).getRatio();

        if ( ratio != 0.0f )
        {
            // The screen width is halved in integer math before the division, and the height is
            // truncated to whole pixels.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams( MyApplication.getScreenWidth( context ) / 2,
                                                                   (int) ( ( MyApplication.getScreenWidth( context ) / 2 ) / ratio ) );

            holder.image.setLayoutParams( layoutParams );

        }
        else
        {
            // Fall back to a default aspect ratio when none is stored
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams( MyApplication.getScreenWidth( context ) / 2,
                                                                   (int) ( ( MyApplication.getScreenWidth( context ) / 2 ) / 0.71 ) );

            // With the 0.71 default, a 540 px width gives 540 / 0.71 = 760 px height after
            // truncation.
            holder.image.setLayoutParams( layoutParams );
        }

        ImageUtils.loadImage( holder.image, items.get( position ).getPath() );
        holder.image.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // Reads the item at the bound position when tapped, so the path comes from the
                // list as it is at that moment.
                launchPaint( items.get( position ).getPath() );
            }
        } );
    }

    @Override
    public CacheImageViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        View view = LayoutInflater.from( context )
                                  .inflate( R.layout.view_cacheimage_item, parent, false );

        return new CacheImageViewHolder( view );
    }

}
