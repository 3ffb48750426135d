package dev.ObbeLia.FlowersMandalaColoringBook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would, with Robolectric as the host: the launch intent of the app's
 * package, its activity through its life cycle, the main Looper, and the window drawn to
 * target/screens/main.png. Run: mvn -B test -Dtest=AppStart
 */
@RunWith( RobolectricTestRunner.class )
@GraphicsMode( GraphicsMode.Mode.NATIVE )
public class AppStart
{
    @Test
    public void start() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
        Class<? extends Activity> launcher = Class.forName( launch.getComponent().getClassName() ).asSubclass( Activity.class );
        Activity activity = Robolectric.buildActivity( launcher, launch ).setup().get();
        shadowOf( Looper.getMainLooper() ).idle();

        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap( window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888 );
        window.draw( new Canvas( picture ) );
        File file = new File( "target/screens/main.png" );
        file.getParentFile().mkdirs();
        try ( FileOutputStream out = new FileOutputStream( file ) )
        {
            picture.compress( Bitmap.CompressFormat.PNG, 100, out );
        }
        System.out.println( "Started " + launcher.getName() + ", drawn to " + file.getAbsolutePath() );
    }
}
