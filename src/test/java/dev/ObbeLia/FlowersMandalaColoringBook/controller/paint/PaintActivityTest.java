/*
 * Robolectric tests, with native graphics so bitmaps hold real pixels, that drive PaintActivity
 * through its lifecycle. open starts the activity with a bigpic extra naming the picture and idles
 * the main looper. paint clicks a palette entry and touches one picture pixel, and picture reads
 * back the bitmap shown in the paint image view. The tests check that a touch fills only the
 * touched region, and that pausing writes the picture to the works directory, from which a later
 * open can load it again.
 */
package dev.ObbeLia.FlowersMandalaColoringBook.controller.paint;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dev.ObbeLia.FlowersMandalaColoringBook.R;
import dev.ObbeLia.FlowersMandalaColoringBook.common.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The picture f_2.png is white with a green square from (50, 50) to (189, 189).
 */
@RunWith( RobolectricTestRunner.class )
@GraphicsMode( GraphicsMode.Mode.NATIVE )
public class PaintActivityTest
{
    private static final int GREEN = Color.rgb( 67, 160, 71 );

    private static ActivityController<PaintActivity> open( String bigpic )
    {
        Intent intent = new Intent( RuntimeEnvironment.getApplication(), PaintActivity.class );
        intent.putExtra( "bigpic", bigpic );
        ActivityController<PaintActivity> controller = Robolectric.buildActivity( PaintActivity.class, intent ).setup();
        // Runs the tasks the activity posted to the main looper during setup, so they have
        // finished before the test reads or touches its views.
        shadowOf( getMainLooper() ).idle();
        return controller;
    }

    private static ImageView image( PaintActivity activity )
    {
        return activity.findViewById( R.id.paint_image );
    }

    private static Bitmap picture( PaintActivity activity )
    {
        return ( (BitmapDrawable) image( activity ).getDrawable() ).getBitmap();
    }

    /** Picks the palette's colour at index and touches the picture's pixel (x, y); returns the colour. */
    private static int paint( PaintActivity activity, int index, int x, int y )
    {
        LinearLayout palette = activity.findViewById( R.id.palette );
        palette.getChildAt( index ).performClick();
        // Adds 0.5 to aim at the pixel's centre, then maps through the image matrix from bitmap to
        // view coordinates: with a scale of 2, pixel (5, 5) becomes the touch point (11, 11).
        float[] point = { x + 0.5f, y + 0.5f };
        image( activity ).getImageMatrix().mapPoints( point );
        long now = SystemClock.uptimeMillis();
        image( activity ).dispatchTouchEvent( MotionEvent.obtain( now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0 ) );
        // Reads the expected colour from the palette array at the same index, which assumes the
        // palette's children follow that array's order.
        return activity.getResources().obtainTypedArray( R.array.palette ).getColor( index, 0 );
    }

    @Test
    public void touchFillsTouchedAreaOnly()
    {
        PaintActivity activity = open( "assets://SecretGarden/f_2.png" ).get();
        int blue = paint( activity, 4, 55, 185 );
        assertEquals( blue, picture( activity ).getPixel( 50, 50 ) );
        assertEquals( blue, picture( activity ).getPixel( 189, 189 ) );
        // (49, 100) lies one pixel left of the square, so this checks that the fill stopped at the
        // square's edge.
        assertEquals( Color.WHITE, picture( activity ).getPixel( 49, 100 ) );
        assertEquals( Color.WHITE, picture( activity ).getPixel( 0, 0 ) );
    }

    @Test
    public void leavingAfterPaintingSavesWork()
    {
        File work = new File( ImageUtils.getWorksDir( RuntimeEnvironment.getApplication() ), "f_2.png" );
        ActivityController<PaintActivity> controller = open( "assets://SecretGarden/f_2.png" );
        controller.pause();
        // Pausing before any paint leaves no file.
        assertFalse( work.exists() );
        controller.resume();
        int red = paint( controller.get(), 0, 5, 5 );
        controller.pause();
        Bitmap saved = BitmapFactory.decodeFile( work.getPath() );
        // Touching (5, 5) fills the white area around the square, which reaches (0, 239); the
        // square itself stays green.
        assertEquals( red, saved.getPixel( 0, 239 ) );
        assertEquals( GREEN, saved.getPixel( 100, 100 ) );
    }

    @Test
    public void reopenedWorkKeepsColoursAndIsSavedBack()
    {
        ActivityController<PaintActivity> first = open( "assets://SecretGarden/f_2.png" );
        int red = paint( first.get(), 0, 5, 5 );
        first.pause().stop().destroy();
        File work = new File( ImageUtils.getWorksDir( RuntimeEnvironment.getApplication() ), "f_2.png" );

        ActivityController<PaintActivity> again = open( work.getPath() );
        assertEquals( red, picture( again.get() ).getPixel( 0, 0 ) );
        int blue = paint( again.get(), 4, 100, 100 );
        again.pause();
        Bitmap saved = BitmapFactory.decodeFile( work.getPath() );
        assertEquals( red, saved.getPixel( 0, 0 ) );
        assertEquals( blue, saved.getPixel( 100, 100 ) );
        // The works directory holds only this one file, so saving a reopened work writes over it
        // instead of adding another.
        assertArrayEquals( new String[]{ "f_2.png" }, work.getParentFile().list() );
    }
}
