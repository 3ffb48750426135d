/*
 * Lists the files of the works folder in a two-column grid, newest first, with each file's
 * width-to-height ratio. The list is rebuilt in onResume, so a work saved since the page last
 * showed appears the next time it resumes.
 */
package dev.ObbeLia.FlowersMandalaColoringBook.controller.main;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dev.ObbeLia.FlowersMandalaColoringBook.common.ImageUtils;
import dev.ObbeLia.FlowersMandalaColoringBook.common.model.CacheImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The second tab: the saved works, newest first, read afresh each time the page shows.
 */
public class WorksFragment extends Fragment
{
    private RecyclerView recyclerView;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        recyclerView = new RecyclerView( getContext() );
        recyclerView.setLayoutManager( new GridLayoutManager( getContext(), 2 ) );
        return recyclerView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        List<CacheImageItem> items = new ArrayList<>();
        File[] files = ImageUtils.getWorksDir( getContext() ).listFiles();
        // listFiles gives null when the folder does not exist yet, as before the first save, and
        // the grid is then left empty.
        if ( files != null )
        {
            // Compares modification times from newest to oldest; Long.compare avoids the overflow
            // a subtraction cast to int could cause.
            Arrays.sort( files, ( a, b ) -> Long.compare( b.lastModified(), a.lastModified() ) );
            for ( File file : files )
            {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                // Reads only the size, not the pixels; a 200x100 PNG gives ratio 200/100 = 2, and
                // a file that fails to decode leaves the height unset, so its ratio is 0.
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile( file.getPath(), bounds );
                float ratio = bounds.outHeight > 0 ? (float) bounds.outWidth / bounds.outHeight : 0f;
                items.add( new CacheImageItem( file.getPath(), ratio ) );
            }
        }
        // A new adapter is set on each resume, so no earlier list is kept.
        recyclerView.setAdapter( new CacheImageAdapter( getContext(), items ) );
    }
}
