/*
 * Starts the game full screen on Android with a banner ad below it. onCreate builds a vertical
 * LinearLayout that holds the LifeCounter view, sized to leave room for the banner, and then the
 * ad view. A dim-screen wake lock is acquired in onResume and released in onPause, so it is held
 * only while the activity is in the foreground.
 */
package belrovik.andrew.lifecounter.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import belrovik.andrew.lifecounter.LifeCounter;

public class AndroidLauncher extends AndroidApplication {

	/**
	 * Created in onCreate, which runs before the first onResume, so onResume and onPause find it
	 * set.
	 */
	private PowerManager.WakeLock wl;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"My Tag");

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		LinearLayout layout = new LinearLayout(this);
		layout.setKeepScreenOn(true);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		// Window features must be requested before setContentView, which is called last here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);


		// Hands a new LifeCounter to libGDX, which returns the view it renders into.
		View gameView = initializeForView(new LifeCounter(), config);

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		AdView adView = new AdView(this);

		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		adView.loadAd(adRequestBuilder.build());

		RelativeLayout.LayoutParams adParams =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		RelativeLayout.LayoutParams gameParams =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

		gameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		int height = display.getHeight();  // deprecated
		// Leaves the 50dp banner's height, in pixels, below the game view.
		height -= Math.round(50 * getResources().getDisplayMetrics().density); // size correction for the ad
		// For example, at density 2.0 a 1920-pixel display leaves 1920 minus 100, or 1820 pixels,
		// for the game.
		gameParams.height = height;

		adView.setBackgroundColor(Color.BLACK);

		// The game view is added first, so in this vertical layout the banner sits beneath it.
		layout.addView(gameView, gameParams);
		layout.addView(adView, adParams);

		setContentView(layout);

	}

	@Override
	protected void onPause() {
		wl.release();
		super.onPause();
	}


	@Override
	protected void onResume() {
		wl.acquire();
		super.onResume();
	}
}
