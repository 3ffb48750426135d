package dev.ObbeLia.FlowersMandalaColoringBook.controller.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's pages: 0 the theme list, 1 the works page. Only the page shown is resumed, so
 * the works page reloads each time it shows again.
 */
public class MainPagerAdapter extends FragmentPagerAdapter
{
    private final List<String> titles;

    public MainPagerAdapter( FragmentManager fragmentManager, List<String> titles )
    {
        super( fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT );
        this.titles = titles;
    }

    @Override
    public Fragment getItem( int position )
    {
        return position == 0 ? new ThemeListFragment() : new WorksFragment();
    }

    @Override
    public int getCount()
    {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle( int position )
    {
        return titles.get( position );
    }
}
