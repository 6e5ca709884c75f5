/*
 * Runs the game as an Android activity on AndEngine. AndEngine calls onCreateEngineOptions,
 * onCreateEngine, onCreateResources, onCreateScene and onPopulateScene in that order: the first
 * builds the camera, the third hands it to ResourcesManager, and the scene steps show a splash
 * scene and then switch to the menu after a short timer. onSetContentView places the render
 * surface in a FrameLayout with a banner ad across the top. The interstitial ad is built in
 * onCreateScene and reloaded each time it closes. The lifecycle callbacks save the best score,
 * pause and resume music, and switch the accelerometer listener on and off.
 */
package com.renbera.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.badlogic.gdx.math.Vector2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.controller.MultiTouch;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity implements IAccelerationListener
{
	/**
	 * Created in onCreateEngineOptions and passed to ResourcesManager in onCreateResources, so it
	 * is set before any resources load.
	 */
	private ShakeCamera camera;
	public static final String MYPREFS = "GAME";
	public boolean DEBUG = false;
	public boolean mMotionStreaking = false;
	public int LastTwo = 0;
	public int LastOne = 0;

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"; 
	private static final String FULLAD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111"; 
	/**
	 * Set in onSetContentView, and showBannerAds and hideBannerAds assume that has already run.
	 */
	public static AdView adView;
	/**
	 * Stays null until onCreateScene builds it, so showInterstitialAds and loadInterstitialAds may
	 * only run after that; reset() replaces it with a new instance.
	 */
	private InterstitialAd interstitialAd;
	public Vector2 gravity;
	public void showBannerAds()
	{
		// Android views may only be changed on the UI thread, so the change is posted there
		// instead of being made on the calling thread.
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				adView.setVisibility(View.VISIBLE);
			}
		});
	}
	public void hideBannerAds()
	{
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				adView.setVisibility(View.INVISIBLE);
			}
		});
	}
	public void showInterstitialAds()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				// If no ad has finished loading, nothing is shown and isfulladshowed keeps its
				// previous value.
				if(interstitialAd.isLoaded())
				{
					interstitialAd.show();
					GameData.getInstance().isfulladshowed = true;
				}
			}
		});
	}
	public void loadInterstitialAds()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
	}
	@Override
	   protected void onSetContentView() {
	       final FrameLayout frameLayout = new FrameLayout(this);
	       // The render surface is added first and the banner second, so the banner is drawn over
	       // the game at the top edge.
	       final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,Gravity.CENTER);
			// banner ad at the top, over the render surface
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(AD_UNIT_ID);
			adView.refreshDrawableState();
			adView.setVisibility(View.VISIBLE);
			// A banner request goes out as soon as the view is built, whatever the later show and
			// hide calls do.
			adView.loadAd(new AdRequest.Builder().build());
			adView.setBackgroundColor(Color.TRANSPARENT);
			final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,Gravity.TOP);
	
	       this.mRenderSurfaceView = new RenderSurfaceView(this);
	       mRenderSurfaceView.setRenderer(mEngine, this);

	       final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(BaseGameActivity.createSurfaceViewLayoutParams());
	              frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
	              frameLayout.addView(adView, adViewLayoutParams);
	              this.setContentView(frameLayout, frameLayoutLayoutParams);
	    }
	@Override
	public void onConfigurationChanged(final Configuration pNewConfig)
	{
		super.onConfigurationChanged(pNewConfig);
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions)
	{
		// Caps the engine at 60 updates per second.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions()
	{
		camera = new ShakeCamera(0, 0, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT); 
		
		// Fullscreen with a fixed portrait orientation; FillResolutionPolicy stretches the
		// camera's CAMERA_WIDTH by CAMERA_HEIGHT view over the whole screen, whatever its aspect
		// ratio.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), camera);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedMultiSampling(true);
		// Keeps the screen on while the activity is in front.
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		if (MultiTouch.isSupported(this) && MultiTouch.isSupportedDistinct(this)) {
	        }
		return engineOptions;
	}

	 @Override
	 public boolean onKeyDown(int keycode, KeyEvent e)
	 {
	  switch(keycode)
	  {
	   case KeyEvent.KEYCODE_BACK:
		   // The best score is saved before the current scene handles back; every key then returns
		   // false without reaching super.onKeyDown.
		   savePreferences();
		   SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
	    }
	  return false;
	 }

	@Override
	public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException
	{
		// ResourcesManager receives the camera, so this step depends on onCreateEngineOptions
		// having run earlier in AndEngine's fixed order.
		ResourcesManager.prepareManager(mEngine, this, camera, this, getVertexBufferObjectManager());
		// Lets AndEngine continue to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
  private IGameInterface.OnCreateSceneCallback onCreateSceneCallback;
	@Override
	public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws IOException
	{
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
		SFXManager.playMusic();
		// Stored so that reset() can run this method again with the same callback.
		onCreateSceneCallback = pOnCreateSceneCallback;
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(FULLAD_UNIT_ID);
		// Reloading on close keeps a new ad ready for the next showInterstitialAds call.
		interstitialAd.setAdListener(new AdListener()
		{
		    @Override
		    public void onAdClosed() 
		    {
		            AdRequest adRequest = new AdRequest.Builder().build();
		            interstitialAd.loadAd(adRequest);
		    }
		});
	}

	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException
	{
		// The timer unregisters itself on its first callback, so the menu scene is created once,
		// about 0.1 s after population.
		this.mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
                mEngine.unregisterUpdateHandler(pTimerHandler);
				SceneManager.getInstance().createMenuScene();
			}
		}));
		// Called at once, so the splash scene stays on screen while the timer counts down.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	
	@Override
	protected void onDestroy()
	{
		// System.exit ends the process, so super.onDestroy is reached only when the game never
		// finished loading.
		if (this.isGameLoaded())
		{
			savePreferences();
			System.exit(0);
			
		}
		super.onDestroy();
	
	}
	
	@Override
	public void onResumeGame()
	{
	  super.onResumeGame();
	  loadPreferences();
	  
	  if(this.isGameLoaded())
	  {
			// If your game hasn't been loaded yet. then it 
	    	// won't be running and there's nothing to resume.
			SFXManager.resumeMusic();
	  }
		// Registers this activity as the acceleration listener, which onPauseGame undoes with
		// disableAccelerationSensor.
		enableAccelerationSensor(this);
	}
	
	@Override
	public void onPauseGame()
	{
		// The score is written first, before music and sensor are stopped and the engine pauses.
		savePreferences();
		if(this.isGameLoaded())
		{
			
			SFXManager.pauseMusic();
		}
		disableAccelerationSensor();
			
	  super.onPauseGame();
	  
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void savePreferences() {

		GameData.getInstance().saveBestScore();
	}
	
	public void loadPreferences() {
	}
    /**
     * Runs onCreateScene again with the stored callback, which builds a new splash scene, restarts
     * music and makes a new InterstitialAd; it depends on onCreateScene having stored that
     * callback earlier.
     */
    public void reset() throws IOException
    {
		onCreateScene(onCreateSceneCallback);
              
    }

	/**
	 * Accuracy changes are ignored.
	 */
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) 
	{
		
	}
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData)
	{
	    // Takes a pooled vector holding the x and y readings and returns it to the pool right
	    // away, while gravity keeps a reference to that same object.
	    this.gravity = Vector2Pool.obtain(pAccelerationData.getX(), pAccelerationData.getY());
	    Vector2Pool.recycle(gravity);
	}
}
