/*
 * Builds and tears down the game's main menu scene: a background, a sound toggle, an optional
 * share button, a rocking logo, a play button, a button that opens a web page, and a HUD holding
 * an ADboard. Each interactive sprite overrides its own touch handler and is registered as a touch
 * area. GameData is initialised first because later steps read the stored music switch, the share
 * flag and the best score from it. The back key either ends the process or shows the board, so
 * createScene must have run before onBackKeyPressed.
 */
package com.welnetia.scene;

import android.content.Intent;
import android.net.Uri;

import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.tiledmap.ADboard;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScene extends BaseScene implements IOnSceneTouchListener  {

	/**
	 * Created in createHUD and used by onBackKeyPressed, so it is null until createScene has
	 * finished.
	 */
	private ADboard mADboard;
	private HUD hud;
	public	Sprite logo,playbutton,exitbutton;
	public  AnimatedSprite soundMenu;
	public Sprite sharebutton;
	@Override
	public void createScene()
	{
		GameData.getInstance().init(ResourcesManager.getInstance().context);
		// Centers the camera at (240, 400); every fixed position below uses this 480 by 800 frame.
		resourcesManager.camera.setCenter(480/2,800/2);
		createBackground();
		// Tile 0 means sound on and tile 1 means muted; each release flips between the two.
		soundMenu= new AnimatedSprite( 0, 0, ResourcesManager.getInstance().soundMenuRegion, vbom){
			@Override
			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// Only the release toggles, so one tap changes state once; returning true consumes
				// every event on this sprite.
				if(pSceneTouchEvent.isActionUp())
				{
				if(getCurrentTileIndex()==0)
				{ 
					setCurrentTileIndex(1);
					// Music is paused before the mute flags are set, and on unmute the flags are
					// cleared before playMusic.
					SFXManager.pauseMusic();
					SFXManager.setSoundMuted(true);
					SFXManager.setMusicMuted(true);
					
				}
				else 
				{
					setCurrentTileIndex(0);
					SFXManager.setSoundMuted(false);
					SFXManager.setMusicMuted(false);
					SFXManager.playMusic();
				}
				
				}
				return true;
			}		
			};
		// Centers the toggle so that its right edge sits at x=480 and its bottom edge at y=0.
		soundMenu.setPosition(480-0.5f*soundMenu.getWidth(),0.5f*soundMenu.getHeight());
		
		registerTouchArea(soundMenu);
		attachChild(soundMenu);
		// Restores the saved state; only the icon and music playback change here, not the mute
		// flags.
		if(!GameData.getInstance().getmMusicSwitch())
		{
			soundMenu.setCurrentTileIndex(1);
			SFXManager.pauseMusic();
		}
		else {
			soundMenu.setCurrentTileIndex(0);
		}
		
		// share button
			if(	GameData.getInstance().canshowsharebutton==true	)
			{
				// Places the share button one toggle width plus 10 units to the left of the
				// toggle's center, at the same height.
				sharebutton = new Sprite(soundMenu.getX()-soundMenu.getWidth()-10, soundMenu.getHeight()*0.5f,
						ResourcesManager.getInstance().mShareButtonRegion, vbom) {
					@Override
					public boolean onAreaTouched(
							TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {
							setScale(1.1f);
						}
						if (pSceneTouchEvent.isActionUp()) {
							setScale(1f);

							// Builds a plain-text send intent whose text holds the best score and
							// a store link made from this app's package name, then lets the user
							// pick a target app through a chooser.
							Intent sharingIntent = new Intent(Intent.ACTION_SEND);
							sharingIntent.setType("text/plain");
							sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
									"SHARE FUNNY GAME");
							sharingIntent
									.putExtra(
											Intent.EXTRA_TEXT,
											"My best score is "
													+ GameData.getInstance().bestscore
													+" #Crazy Road and Zombie# "
													+"\nComing to challenge me!\n"
													+ "https://play.google.com/store/apps/details?id="
													+ resourcesManager.activity
									.getApplicationContext()
									.getPackageName());
							sharingIntent
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							resourcesManager.activity.startActivity(Intent
									.createChooser(sharingIntent,
											resourcesManager.activity.getTitle()
													+ " SHARE"));
						}
						return true;
					}
				};
				
				registerTouchArea(sharebutton);
				attachChild(sharebutton);
			}		
			// create logo
			logo = new Sprite(240,560,ResourcesManager.getInstance().ShakeBKRegion,vbom);
			// Rocks the logo forever (count -1) between -2 and 2 degrees, taking 0.9 s each way,
			// so one full swing lasts 1.8 s.
			logo.registerEntityModifier(new LoopEntityModifier(null,-1,null,
					new SequenceEntityModifier(
							new RotationModifier(0.9f, -2, 2),
							new RotationModifier(0.9f, 2, -2)
							))); 
			logo.setZIndex(9);
			attachChild(logo);
			// Sorts the children attached so far, which puts the logo (z-index 9) after the
			// background, the toggle and the share button.
			sortChildren();
			playbutton = new Sprite(480/2,360,ResourcesManager.getInstance().mPlayButtonRegion,vbom){
				@Override
				public boolean onAreaTouched(
						TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()) setScale(1.1f);
					if(pSceneTouchEvent.isActionUp()){
						setScale(1f);
					// Loads the interstitial and shows the banner before the switch to the game
					// scene.
					ResourcesManager.getInstance().activity.loadInterstitialAds();
					ResourcesManager.getInstance().activity.showBannerAds();
						SceneManager.getInstance().loadGameScene(engine);	
					}
					return true;
				}
				
			};

			registerTouchArea(playbutton);
			attachChild(playbutton);
			exitbutton= new Sprite(240,256,ResourcesManager.getInstance().mExitButtonRegion,vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX,
						float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown()) {
						setScale(1.1f);
					}
					if (pSceneTouchEvent.isActionUp()) {
						setScale(1f);
						// Opens a fixed web page through a view intent.
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse("https://studio-site.example/"));
						resourcesManager.activity.startActivity(i);
					}
					return true;
				}
			};
			registerTouchArea(exitbutton);
			attachChild(exitbutton);
			createHUD();
	}
	private void	createHUD()
	{
		hud = new HUD();
		// A 480 by 128 board centered at y=-64 has its top edge at y=0, so it starts below the
		// visible frame.
		mADboard = new ADboard(0,0,480, 128, vbom);
		mADboard.setPosition(240, -0.5f*mADboard.getHeight());
		mADboard.init(hud);
		hud.attachChild(mADboard);
		ResourcesManager.getInstance().camera.setHUD(hud);
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Input is handled only by the registered sprite touch areas; this listener does not
		// handle any event.
		return false;
	}

	@Override
	public void onBackKeyPressed() {
		// Ends the process once a full ad has been shown; otherwise the back key shows the board.
		if(GameData.getInstance().isfulladshowed)
		{
			System.exit(0);
		}
		else {
			mADboard.show();
		}

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
		
		// removing all game scene objects.
		detachChildren();
		clearEntityModifiers();
		clearUpdateHandlers();
		clearTouchAreas();
		 dispose();
		 System.gc();

	}
	private void	createBackground()
	{
		// The background is centered at the camera center, (240, 400).
		attachChild(new Sprite(240,400, resourcesManager.menu_background_region, vbom));
	}

}
