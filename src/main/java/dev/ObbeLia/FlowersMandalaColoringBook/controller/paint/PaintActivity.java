package dev.ObbeLia.FlowersMandalaColoringBook.controller.paint;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dev.ObbeLia.FlowersMandalaColoringBook.R;
import dev.ObbeLia.FlowersMandalaColoringBook.base.BaseActivity;
import dev.ObbeLia.FlowersMandalaColoringBook.common.ImageUtils;
import dev.ObbeLia.FlowersMandalaColoringBook.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The colouring screen. It shows the "bigpic" picture, an assets:// URI or a plain file path, and
 * a row of colours. A touch fills the connected pixels of the touched colour with the picked one.
 * On leaving, a painted picture is saved: one from the assets into the works folder under its file
 * name, a work back onto its own file.
 */
public class PaintActivity extends BaseActivity
{
    private static final String ASSETS = "assets://";

    private ImageView imageView;
    private LinearLayout palette;
    private Bitmap picture;
    private File workFile;
    private int pickedColor;
    private boolean painted;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_paint );
        imageView = findViewById( R.id.paint_image );
        palette = findViewById( R.id.palette );

        String bigpic = getIntent().getStringExtra( "bigpic" );
        boolean fromAssets = bigpic.startsWith( ASSETS );
        workFile = fromAssets ? new File( ImageUtils.getWorksDir( this ), new File( bigpic ).getName() ) : new File( bigpic );
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try ( InputStream in = fromAssets ? getAssets().open( bigpic.substring( ASSETS.length() ) ) : new FileInputStream( workFile ) )
        {
            picture = BitmapFactory.decodeStream( in, null, options );
        }
        catch ( IOException e )
        {
            Logger.log( e.toString() );
            finish();
            return;
        }
        imageView.setImageBitmap( picture );
        imageView.setOnTouchListener( ( view, event ) -> {
            if ( event.getAction() == MotionEvent.ACTION_DOWN )
            {
                fillAt( event.getX(), event.getY() );
            }
            return true;
        } );

        TypedArray colors = getResources().obtainTypedArray( R.array.palette );
        int size = (int) ( 40 * getResources().getDisplayMetrics().density );
        for ( int i = 0; i < colors.length(); i++ )
        {
            int color = colors.getColor( i, 0 );
            View swatch = new View( this );
            swatch.setBackgroundColor( color );
            swatch.setTag( color );
            swatch.setOnClickListener( this::pick );
            palette.addView( swatch, new LinearLayout.LayoutParams( size, size ) );
        }
        colors.recycle();
        pick( palette.getChildAt( 0 ) );
    }

    /**
     * Picks the swatch's colour and marks it: the picked swatch is drawn full size, the others
     * smaller.
     */
    private void pick( View swatch )
    {
        for ( int i = 0; i < palette.getChildCount(); i++ )
        {
            View child = palette.getChildAt( i );
            float scale = child == swatch ? 1f : 0.7f;
            child.setScaleX( scale );
            child.setScaleY( scale );
        }
        pickedColor = (int) swatch.getTag();
    }

    /**
     * Maps the touch point through the shown image's matrix to the picture's pixels and fills
     * there.
     */
    private void fillAt( float touchX, float touchY )
    {
        Matrix inverse = new Matrix();
        imageView.getImageMatrix().invert( inverse );
        float[] point = { touchX - imageView.getPaddingLeft(), touchY - imageView.getPaddingTop() };
        inverse.mapPoints( point );
        int x = (int) point[0];
        int y = (int) point[1];
        if ( x >= 0 && y >= 0 && x < picture.getWidth() && y < picture.getHeight() && floodFill( picture, x, y, pickedColor ) )
        {
            painted = true;
            imageView.invalidate();
        }
    }

    /**
     * Paints the pixels connected to (x, y) that have its colour. Returns false when they already
     * have the new colour.
     */
    static boolean floodFill( Bitmap bitmap, int x, int y, int color )
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels( pixels, 0, width, 0, 0, width, height );
        int start = y * width + x;
        int target = pixels[start];
        if ( target == color )
        {
            return false;
        }
        // Each pixel is painted as it is pushed, so it is pushed once at most.
        int[] stack = new int[width * height];
        int top = 0;
        stack[top++] = start;
        pixels[start] = color;
        while ( top > 0 )
        {
            int p = stack[--top];
            int px = p % width;
            int[] neighbours = { px > 0 ? p - 1 : -1, px < width - 1 ? p + 1 : -1, p - width, p + width };
            for ( int n : neighbours )
            {
                if ( n >= 0 && n < pixels.length && pixels[n] == target )
                {
                    pixels[n] = color;
                    stack[top++] = n;
                }
            }
        }
        bitmap.setPixels( pixels, 0, width, 0, 0, width, height );
        return true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if ( painted )
        {
            workFile.getParentFile().mkdirs();
            try ( OutputStream out = new FileOutputStream( workFile ) )
            {
                picture.compress( Bitmap.CompressFormat.PNG, 100, out );
                painted = false;
            }
            catch ( IOException e )
            {
                Logger.log( e.toString() );
            }
        }
    }
}
