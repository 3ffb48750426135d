/*
 * Drives the first theme's picture grid under Robolectric. It opens the grid with theme extras and
 * checks that every asset in the SecretGarden folder gets a cell. It taps cells to see which paint
 * intent starts. The ad unit ids in AppConfig are static and changed per test, so their starting
 * values are captured once and written back after each test. Interstitial timing is checked
 * through the main looper, with a started intent read either right after a tap or only after
 * queued tasks have run.
 */
package dev.ObbeLia.FlowersMandalaColoringBook.controller.categorylist;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dev.ObbeLia.FlowersMandalaColoringBook.R;
import dev.ObbeLia.FlowersMandalaColoringBook.config.AppConfig;
import dev.ObbeLia.FlowersMandalaColoringBook.controller.paint.PaintActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith( RobolectricTestRunner.class )
public class GridViewActivityTest
{
    /**
     * Captured when the class loads, before any test edits AppConfig.
     */
    private static final String INTERSTITIAL_AD_UNIT = AppConfig.interstitialAdUnitId;
    private static final String NATIVE_AD_UNIT = AppConfig.nativeAdUnitId;

    /**
     * Without this, an emptied ad unit id would stay set for every later test in the same run.
     */
    @After
    public void restoreConfig()
    {
        AppConfig.interstitialAdUnitId = INTERSTITIAL_AD_UNIT;
        AppConfig.nativeAdUnitId = NATIVE_AD_UNIT;
    }

    /**
     * setup takes the activity through create, start and resume, and idling runs the tasks it
     * posted, so the grid is laid out before any tap.
     */
    private GridViewActivity open()
    {
        Intent intent = new Intent( RuntimeEnvironment.getApplication(), GridViewActivity.class );
        intent.putExtra( "theme_id", 0 );
        intent.putExtra( "theme_name", "Secret Garden" );
        GridViewActivity activity = Robolectric.buildActivity( GridViewActivity.class, intent ).setup().get();
        shadowOf( getMainLooper() ).idle();
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a cell that is not laid out, so only
     * positions already on screen can be tapped.
     */
    private static void tap( GridViewActivity activity, int position )
    {
        RecyclerView grid = activity.findViewById( R.id.detail_gird );
        grid.findViewHolderForAdapterPosition( position ).itemView.findViewById( R.id.gridImage ).performClick();
    }

    /**
     * With the interstitial id emptied, the paint screen is expected straight after the tap, with
     * no looper idling in between.
     */
    @Test
    public void gridShowsEveryPictureAndTapOpensPaint() throws Exception
    {
        AppConfig.interstitialAdUnitId = "";
        GridViewActivity activity = open();
        List<String> files = Arrays.asList( activity.getAssets().list( "SecretGarden" ) );
        // The asset folder is expected to hold three pictures, and the adapter must have one item
        // for each of them.
        assertEquals( 3, files.size() );
        assertEquals( files.size(), ( (RecyclerView) activity.findViewById( R.id.detail_gird ) ).getAdapter().getItemCount() );

        tap( activity, 1 );
        Intent intent = shadowOf( activity ).getNextStartedActivity();
        assertEquals( PaintActivity.class.getName(), intent.getComponent().getClassName() );
        // The tapped cell's extra must match the same position in the asset listing, so the grid
        // keeps the listing's order.
        assertEquals( "assets://SecretGarden/" + files.get( 1 ), intent.getStringExtra( "bigpic" ) );
    }

    /**
     * With the default interstitial id, nothing is started at the moment of the tap; the paint
     * intent for the first asset appears only after the main looper has run its queued tasks.
     */
    @Test
    public void loadedInterstitialOpensPaintWhenDismissed() throws Exception
    {
        GridViewActivity activity = open();
        tap( activity, 0 );
        assertNull( shadowOf( activity ).getNextStartedActivity() );
        shadowOf( getMainLooper() ).idle();
        Intent intent = shadowOf( activity ).getNextStartedActivity();
        assertEquals( "assets://SecretGarden/" + activity.getAssets().list( "SecretGarden" )[0], intent.getStringExtra( "bigpic" ) );
    }

    /**
     * After the first tap only one queued task runs, and any intent started so far is taken and
     * dropped. The second tap then comes before the rest of the queue. After idling, the started
     * intent must carry the second asset, not the first.
     */
    @Test
    public void tapBeforeNextInterstitialLoadsStillOpensPaint() throws Exception
    {
        GridViewActivity activity = open();
        tap( activity, 0 );
        shadowOf( getMainLooper() ).runOneTask();
        shadowOf( activity ).getNextStartedActivity();
        tap( activity, 1 );
        shadowOf( getMainLooper() ).idle();
        Intent intent = shadowOf( activity ).getNextStartedActivity();
        assertEquals( "assets://SecretGarden/" + activity.getAssets().list( "SecretGarden" )[1], intent.getStringExtra( "bigpic" ) );
    }

    /**
     * An emptied native id is expected to hide the native template and show the banner container
     * instead.
     */
    @Test
    public void gridShowsBannerWhenNativeAdFails()
    {
        AppConfig.nativeAdUnitId = "";
        GridViewActivity activity = open();
        assertEquals( View.GONE, activity.findViewById( R.id.my_template ).getVisibility() );
        assertEquals( View.VISIBLE, activity.findViewById( R.id.adView_container ).getVisibility() );
    }
}
