/*
 * Starts MainActivity under Robolectric with native graphics and checks what a user sees and
 * triggers: the title and tabs, the storage request, the one-time toast, the update redirect,
 * which ad view shows, the back-twice exit, each menu item's intent or dialog, the theme list and
 * the works page. Each test reads started activities, toasts and dialogs from Robolectric's
 * shadows rather than leaving the app. AppConfig's static fields that a test changes are reset
 * afterwards, so later tests see the defaults.
 */
package dev.ObbeLia.FlowersMandalaColoringBook.controller.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import dev.ObbeLia.FlowersMandalaColoringBook.R;
import dev.ObbeLia.FlowersMandalaColoringBook.common.ImageUtils;
import dev.ObbeLia.FlowersMandalaColoringBook.common.model.CacheImageItem;
import dev.ObbeLia.FlowersMandalaColoringBook.config.AppConfig;
import dev.ObbeLia.FlowersMandalaColoringBook.controller.categorylist.GridViewActivity;
import dev.ObbeLia.FlowersMandalaColoringBook.controller.paint.PaintActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

@RunWith( RobolectricTestRunner.class )
@GraphicsMode( GraphicsMode.Mode.NATIVE )
public class MainActivityTest
{
    /**
     * The expected package name, used to build the exact store, share and settings URIs the menu
     * items must produce.
     */
    private static final String PACKAGE = "dev.ObbeLia.FlowersMandalaColoringBook";
    private static final String NATIVE_AD_UNIT = AppConfig.nativeAdUnitId;

    /**
     * Puts back updateFlag's default of "0" and the captured native id, since both are static and
     * would leak into later tests.
     */
    @After
    public void restoreConfig()
    {
        AppConfig.updateFlag = "0";
        AppConfig.nativeAdUnitId = NATIVE_AD_UNIT;
    }

    /**
     * Built with no intent; setup runs create, start and resume, and idling runs the work they
     * posted, such as ad callbacks.
     */
    private MainActivity start()
    {
        MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup().get();
        shadowOf( getMainLooper() ).idle();
        return activity;
    }

    /**
     * Two tabs, each with a label and an icon, are expected. Without granted permissions, the last
     * request must use code 10 and ask for read then write storage, in that order, since
     * assertArrayEquals checks order.
     */
    @Test
    public void startShowsTitleAndTabsAndAsksForStorage()
    {
        MainActivity activity = start();
        assertEquals( activity.getString( R.string.app_name ), ( (Toolbar) activity.findViewById( R.id.toolbar ) ).getTitle().toString() );
        TabLayout tabs = activity.findViewById( R.id.tabs );
        assertEquals( 2, tabs.getTabCount() );
        assertEquals( activity.getString( R.string.themelist ), tabs.getTabAt( 0 ).getText().toString() );
        assertEquals( activity.getString( R.string.userlogin ), tabs.getTabAt( 1 ).getText().toString() );
        assertNotNull( tabs.getTabAt( 0 ).getIcon() );
        assertNotNull( tabs.getTabAt( 1 ).getIcon() );
        assertEquals( 10, shadowOf( activity ).getLastRequestedPermission().requestCode );
        assertArrayEquals( new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE },
                           shadowOf( activity ).getLastRequestedPermission().requestedPermissions );
    }

    /**
     * With both storage permissions granted before start, no request may be made at all.
     */
    @Test
    public void startWithStorageGrantedAsksNothing()
    {
        shadowOf( RuntimeEnvironment.getApplication() ).grantPermissions( Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE );
        assertNull( shadowOf( start() ).getLastRequestedPermission() );
    }

    /**
     * The first start shows exactly one toast. Only the toast record is reset between starts, so a
     * second start showing none proves that state from the first start is kept.
     */
    @Test
    public void consentFormShowsOnceAndNotAgain()
    {
        start();
        assertEquals( 1, ShadowToast.shownToastCount() );
        ShadowToast.reset();
        start();
        assertEquals( 0, ShadowToast.shownToastCount() );
    }

    /**
     * Flag "1" must open updateUrl as a view intent and also finish the activity.
     */
    @Test
    public void updateFlagOpensUpdatePageAndFinishes()
    {
        AppConfig.updateFlag = "1";
        MainActivity activity = start();
        Intent intent = shadowOf( activity ).getNextStartedActivity();
        assertEquals( Intent.ACTION_VIEW, intent.getAction() );
        assertEquals( Uri.parse( AppConfig.updateUrl ), intent.getData() );
        assertTrue( activity.isFinishing() );
    }

    /**
     * With the default native id, the native template shows and the banner container stays hidden.
     */
    @Test
    public void nativeAdShows()
    {
        MainActivity activity = start();
        assertEquals( View.VISIBLE, activity.findViewById( R.id.my_template ).getVisibility() );
        assertEquals( View.GONE, activity.findViewById( R.id.adView_container ).getVisibility() );
    }

    /**
     * An emptied native id must hide the template and show the banner container, whose first child
     * is a frame holding exactly one view.
     */
    @Test
    public void bannerShowsWhenNativeAdFails()
    {
        AppConfig.nativeAdUnitId = "";
        MainActivity activity = start();
        FrameLayout container = activity.findViewById( R.id.adView_container );
        assertEquals( View.GONE, activity.findViewById( R.id.my_template ).getVisibility() );
        assertEquals( View.VISIBLE, container.getVisibility() );
        assertEquals( 1, ( (FrameLayout) container.getChildAt( 0 ) ).getChildCount() );
    }

    /**
     * The first back press only shows the exit hint and leaves the activity running; a second
     * press straight after must finish it.
     */
    @Test
    public void backTwiceCloses()
    {
        MainActivity activity = start();
        activity.onBackPressed();
        assertEquals( activity.getString( R.string.pleasepressexit ), ShadowToast.getTextOfLatestToast() );
        assertFalse( activity.isFinishing() );
        activity.onBackPressed();
        assertTrue( activity.isFinishing() );
    }

    /**
     * The share item must start a chooser wrapping a send intent. Its text must name the app and
     * carry the store link; the text is also the failure message, so a mismatch prints it.
     */
    @Test
    public void menuShareSendsTextWithStoreLink()
    {
        MainActivity activity = start();
        activity.onOptionsItemSelected( new RoboMenuItem( R.id.action_share ) );
        Intent chooser = shadowOf( activity ).getNextStartedActivity();
        assertEquals( Intent.ACTION_CHOOSER, chooser.getAction() );
        Intent send = chooser.getParcelableExtra( Intent.EXTRA_INTENT );
        assertEquals( Intent.ACTION_SEND, send.getAction() );
        String text = send.getStringExtra( Intent.EXTRA_TEXT );
        assertTrue( text, text.contains( activity.getString( R.string.app_name ) ) );
        assertTrue( text, text.contains( "https://play.google.com/store/apps/details?id=" + PACKAGE ) );
    }

    /**
     * The comment item must open the market URI for this package.
     */
    @Test
    public void menuCommentOpensStorePage()
    {
        MainActivity activity = start();
        activity.onOptionsItemSelected( new RoboMenuItem( R.id.action_comment ) );
        Intent intent = shadowOf( activity ).getNextStartedActivity();
        assertEquals( Intent.ACTION_VIEW, intent.getAction() );
        assertEquals( Uri.parse( "market://details?id=" + PACKAGE ), intent.getData() );
    }

    /**
     * The dialog's message is expected to be the about_version text filled with the test build's
     * version name.
     */
    @Test
    public void menuAboutShowsNameAndVersion()
    {
        MainActivity activity = start();
        activity.onOptionsItemSelected( new RoboMenuItem( R.id.about ) );
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue( dialog.isShowing() );
        assertEquals( activity.getString( R.string.app_name ), shadowOf( dialog ).getTitle().toString() );
        assertEquals( "Version 1.0", shadowOf( dialog ).getMessage().toString() );
    }

    /**
     * The settings item must open the system's details page for this package, as a package: URI.
     */
    @Test
    public void menuSettingsOpensAppSettings()
    {
        MainActivity activity = start();
        activity.onOptionsItemSelected( new RoboMenuItem( R.id.action_setting ) );
        Intent intent = shadowOf( activity ).getNextStartedActivity();
        assertEquals( Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction() );
        assertEquals( Uri.parse( "package:" + PACKAGE ), intent.getData() );
    }

    /**
     * The pager's first child is the theme list itself. Clicking row 0 must start the grid with
     * theme_id 0, and a grid built from that same intent must show the first theme's name as its
     * title.
     */
    @Test
    public void themeListOpensGridTitledWithTheme()
    {
        MainActivity activity = start();
        ListView themes = (ListView) ( (ViewPager) activity.findViewById( R.id.viewpager ) ).getChildAt( 0 );
        themes.performItemClick( themes.getChildAt( 0 ), 0, 0 );
        Intent intent = shadowOf( activity ).getNextStartedActivity();
        assertEquals( GridViewActivity.class.getName(), intent.getComponent().getClassName() );
        assertEquals( 0, intent.getIntExtra( "theme_id", -1 ) );
        GridViewActivity grid = Robolectric.buildActivity( GridViewActivity.class, intent ).setup().get();
        assertEquals( "Secret Garden", grid.<android.widget.TextView>findViewById( R.id.toolbar_title ).getText().toString() );
    }

    /**
     * Writes a blank ARGB PNG of the given size, creating the works folder first if it does not
     * exist.
     */
    private static void saveWork( File file, int width, int height ) throws Exception
    {
        file.getParentFile().mkdirs();
        try ( FileOutputStream out = new FileOutputStream( file ) )
        {
            Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 ).compress( Bitmap.CompressFormat.PNG, 100, out );
        }
    }

    /**
     * A 200x100 work exists before start, and a 100x400 one is saved only after the works page has
     * loaded. Flipping to page 0 and back resumes WorksFragment again, and both files must then be
     * listed.
     */
    @Test
    public void worksPageListsWorksAfreshAndOpensThem() throws Exception
    {
        File works = ImageUtils.getWorksDir( RuntimeEnvironment.getApplication() );
        saveWork( new File( works, "wide.png" ), 200, 100 );
        MainActivity activity = start();
        ViewPager pager = activity.findViewById( R.id.viewpager );
        pager.setCurrentItem( 1 );
        shadowOf( getMainLooper() ).idle();
        saveWork( new File( works, "tall.png" ), 100, 400 );
        pager.setCurrentItem( 0 );
        pager.setCurrentItem( 1 );
        shadowOf( getMainLooper() ).idle();

        RecyclerView list = (RecyclerView) pager.getChildAt( 1 );
        CacheImageAdapter adapter = (CacheImageAdapter) list.getAdapter();
        Map<String, Float> ratios = new HashMap<>();
        // Items are collected into a map by file name, since both files may share a modification
        // time and their order is then not fixed.
        for ( CacheImageItem item : adapter.items )
        {
            ratios.put( new File( item.getPath() ).getName(), item.getRatio() );
        }
        // The ratio is width over height: 200/100 gives 2 and 100/400 gives 0.25.
        assertEquals( Map.of( "wide.png", 2f, "tall.png", 0.25f ), ratios );

        // Tapping the first cell must open the paint screen with that item's file path as bigpic.
        list.findViewHolderForAdapterPosition( 0 ).itemView.findViewById( R.id.image ).performClick();
        Intent intent = shadowOf( activity ).getNextStartedActivity();
        assertEquals( PaintActivity.class.getName(), intent.getComponent().getClassName() );
        assertEquals( adapter.items.get( 0 ).getPath(), intent.getStringExtra( "bigpic" ) );
    }
}
