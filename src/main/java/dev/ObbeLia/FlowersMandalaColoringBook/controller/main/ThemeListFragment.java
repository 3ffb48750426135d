/*
 * Lists the theme names from the themes string array in a plain list. A tap starts
 * GridViewActivity with the theme's index and name.
 */
package dev.ObbeLia.FlowersMandalaColoringBook.controller.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import dev.ObbeLia.FlowersMandalaColoringBook.R;
import dev.ObbeLia.FlowersMandalaColoringBook.controller.categorylist.GridViewActivity;

/**
 * The first tab: the themes. A tap opens the theme's picture grid.
 */
public class ThemeListFragment extends Fragment
{
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        final String[] themes = getResources().getStringArray( R.array.themes );
        // The list is built in code rather than inflated, and is itself the fragment's whole view,
        // so a test can read it straight from the pager.
        ListView list = new ListView( getContext() );
        list.setAdapter( new ArrayAdapter<>( getContext(), android.R.layout.simple_list_item_1, themes ) );
        // The tapped row's position becomes theme_id and its label becomes theme_name, so the two
        // stay in step only while both come from the same array order.
        list.setOnItemClickListener( ( parent, view, position, id ) -> {
            Intent intent = new Intent( getContext(), GridViewActivity.class );
            intent.putExtra( "theme_id", position );
            intent.putExtra( "theme_name", themes[position] );
            startActivity( intent );
        } );
        return list;
    }
}
