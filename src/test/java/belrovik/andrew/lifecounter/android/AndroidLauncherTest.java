/*
 * Boots AndroidLauncher under Robolectric through create, start and resume, then checks the
 * installed package, the window flags, the view tree and the wake lock. The nested shadow replaces
 * only AndroidGraphics.checkGL20; the rest of the libGDX Android backend runs against
 * Robolectric's own shadows. The banner is the AdView from stubs, which is a plain view, so its
 * height comes only from the layout the launcher builds.
 */
package belrovik.andrew.lifecounter.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    /** Robolectric has no EGL: the host's GL check is the one call that cannot run here. */
    @Implements(AndroidGraphics.class)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            // The backend throws when this check fails, so answering true lets it go on and build
            // its GL surface view.
            return true;
        }
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void launchPlacesGameAboveBannerAndHoldsWakeLockWhileResumed() throws Exception {
        // The activity must be resumed before the checks, because the wake lock is checked as held
        // while resumed.
        ActivityController<AndroidLauncher> controller =
                Robolectric.buildActivity(AndroidLauncher.class).create().start().resume();
        AndroidLauncher activity = controller.get();

        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        // This is the application id in the built manifest, which can differ from the Java package
        // name.
        assertEquals("belrovik.andrew.lifecounterfree.android", info.packageName);
        assertTrue(Arrays.asList(info.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.WAKE_LOCK, Manifest.permission.INTERNET)));

        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        ViewGroup content = activity.findViewById(android.R.id.content);
        LinearLayout layout = (LinearLayout) content.getChildAt(0);
        assertEquals(LinearLayout.VERTICAL, layout.getOrientation());
        assertTrue(layout.getKeepScreenOn());
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof GLSurfaceView20);
        assertTrue(layout.getChildAt(1) instanceof AdView);
        // At 3x the 50dp banner takes 150 pixels below the game view.
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // The game view gets an explicit pixel height rather than filling its parent, so changing
        // the banner's dp height or the density changes this number.
        assertEquals(screenHeight - 150, layout.getChildAt(0).getLayoutParams().height);

        // Takes the most recently created wake lock, which the test treats as the launcher's lock.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        controller.pause();
        // Pausing releases the lock.
        assertFalse(lock.isHeld());
    }
}
