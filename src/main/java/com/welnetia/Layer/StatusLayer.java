/*
 * Shows an end-of-day summary panel as a singleton overlay. onLoadLayer builds a dimmed 480 by 800
 * panel with a garage button, a go button and five text lines, and parks the layer below the
 * screen. onShowLayer slides the layer up; when it stops, refreshStatus fills in the texts and
 * adds the day's cash to GameData.money. Either button records the player's choice in
 * isentergarage or isReset and calls onHideLayer, which slides the layer back down. When it is
 * fully off screen, SlideOut hides it through SceneManager and opens the upgrade layer or loads a
 * new game scene.
 */
package com.welnetia.Layer;

import com.welnetia.base.GameData;
import com.welnetia.base.ManagedLayer;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SceneManager;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class StatusLayer extends ManagedLayer
{
	/**
	 * Created eagerly; the slide handlers reach the layer only through getInstance().
	 */
	private static final StatusLayer INSTANCE = new StatusLayer();
	private Text mCoinText;
	private Text mZombieText;
	private Text mDistanceText;
	private Text mDayText;
	private Text mTotalText;
	private Sprite gobutton;
	private Sprite garagebutton;
	/**
	 * Cash total for the current summary, recomputed by each refreshStatus call.
	 */
	private int total;
	/**
	 * Set by the garage button and cleared by the go button; SlideOut reads it once the layer is
	 * off screen.
	 */
	private boolean isentergarage;
	public static StatusLayer getInstance()
	{
		return INSTANCE;
	}

	@Override
	public void onLoadLayer() 
	{
		// Both flags are cleared on each load so that a choice from an earlier day does not carry
		// over.
		isReset = false;
		isentergarage = false;
		Rectangle background = new Rectangle(0, 0 , 480, 800, ResourcesManager.getInstance().engine.getVertexBufferObjectManager());
		// 80% opaque black dims the game behind the panel.
		background.setColor(0f, 0f, 0f, 0.8f);
		attachChild(background);
		
		garagebutton = new Sprite(0.0f, 0.0f, ResourcesManager.getInstance().mGarageButtonRegion,
				ResourcesManager.getInstance().vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent sceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (sceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (sceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					// The garage choice makes SlideOut open the upgrade layer instead of reloading
					// the game.
					isentergarage = true;
					isReset = false;
					onHideLayer();
				}

				return true;
			}

		};
		// x is half the button's width, which puts it on the left side; the go button mirrors this
		// at 480 minus half its width.
		garagebutton.setPosition(
				(garagebutton.getWidth() / 2.0f), 100);
		registerTouchArea(garagebutton);
		background.attachChild(garagebutton);
		
		gobutton = new Sprite(0.0f, 0.0f, ResourcesManager.getInstance().mUpgradeGoButtonRegion,
				ResourcesManager.getInstance().vbom) {

			@Override
			public boolean onAreaTouched(final TouchEvent sceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (sceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);

				}
				if (sceneTouchEvent.isActionUp()) {
				    // The go choice makes SlideOut load a new game scene.
				    isReset = true;
					isentergarage = false;
					onHideLayer();
				}

				return true;
			}

		};


		gobutton.setPosition(480
				- (gobutton.getWidth() / 2.0f),
				100);
		registerTouchArea(gobutton);
		background.attachChild(gobutton);
		
		mDayText = new Text(0, 0, ResourcesManager.getInstance().fontbig, "0", 20, ResourcesManager.getInstance().vbom);
		mDayText.setPosition(240, 640);
		background.attachChild(mDayText);

		mDistanceText = new Text(0, 0, ResourcesManager.getInstance().font, "0", 20, ResourcesManager.getInstance().vbom);
		mDistanceText.setPosition(240, 440);
		background.attachChild(mDistanceText);
		
		mZombieText = new Text(0, 0, ResourcesManager.getInstance().font, "0", 24, ResourcesManager.getInstance().vbom);
		mZombieText.setPosition(240, 410);
		background.attachChild(mZombieText);
		
		mCoinText = new Text(0, 0, ResourcesManager.getInstance().font, "0", 20, ResourcesManager.getInstance().vbom);
		mCoinText.setPosition(240, 380);
		background.attachChild(mCoinText);

		mTotalText = new Text(0, 0, ResourcesManager.getInstance().font, "0", 20, ResourcesManager.getInstance().vbom);
		mTotalText.setPosition(240, 340);
		background.attachChild(mTotalText);

		// start below the screen; SlideIn moves the layer up to the centre
		setPosition(480 / 2.0f,
				800 / 2.0f + 480);
	}
	
	private void refreshStatus()
	{
		// Shows day minus one: day 5 gives "DAY 4 Complete".
		mDayText.setText("DAY " + String.valueOf(GameData.getInstance().day - 1) + "\nComplete");
		mDistanceText.setText("Distance: $" + String.valueOf(GameData.getInstance().score * 2) );
		mZombieText.setText("Zombie Smashed: $" + String.valueOf(GameData.getInstance().zombiesmash * 20) );
		mCoinText.setText("Coin Earned: $" + String.valueOf(GameData.getInstance().coin * 100) );
		// Example: score 150, zombiesmash 3 and coin 2 give 300 + 60 + 200 = 560.
		total = (GameData.getInstance().score * 2 ) + (GameData.getInstance().zombiesmash * 20)+ (GameData.getInstance().coin * 100);
		mTotalText.setText("Total Cash: $" + String.valueOf(total));
		// Each call adds to money, so it must run once per showing; the end of SlideIn and the
		// early path in onHideLayer never both run.
		GameData.getInstance().money = GameData.getInstance().money + total;
	}

	@Override
	public void onShowLayer() 
	{
		// Starts from the parked position set in onLoadLayer, y = 880.
		registerUpdateHandler(SlideIn);
	}

	@Override
	public void onHideLayer()
	{
		// A tap during the slide-in stops it, with the day's totals still counted, and a second
		// tap does not start a second slide-out.
		if (unregisterUpdateHandler(SlideIn)) {
			refreshStatus();
		}
		unregisterUpdateHandler(SlideOut);
		registerUpdateHandler(SlideOut);
	}

	@Override
	public void onUnloadLayer() {
	}
	
	IUpdateHandler SlideIn = new IUpdateHandler() {

		@Override
		public void reset() {
		}

		@Override
		public void onUpdate(float pSecondsElapsed) {
			// Moves up at 3600 units per second and clamps at 400 so it never overshoots; at 60
			// fps that is about 60 units a frame, so the 480-unit trip takes about 8 frames.
			if (StatusLayer.getInstance().getY() > 800 / 2.0f) {
				StatusLayer.getInstance().setPosition(StatusLayer.getInstance().getX(),
							Math.max(StatusLayer.getInstance().getY() - 60*60*pSecondsElapsed,
									800 / 2.0f));
			}
			else
			{
				// Unregistered before refreshStatus, so a later onHideLayer gets false from its
				// unregister call and does not add the cash a second time.
				StatusLayer.getInstance().unregisterUpdateHandler(this);
				refreshStatus();
			}
				
		}
		

	};
	
	IUpdateHandler SlideOut = new IUpdateHandler() {

		@Override
		public void reset() {
		}

		@Override
		public void onUpdate(float pSecondsElapsed) {
			// Mirrors SlideIn downward and stops exactly at 880, just below the screen.
			if (StatusLayer.getInstance().getY() < 800 / 2.0f
					+ 480) {
				StatusLayer.getInstance()
						.setPosition(StatusLayer.getInstance().getX(),
								Math.min(StatusLayer.getInstance().getY() + 60 * 60 * pSecondsElapsed,
										800 / 2.0f
												+ 480));
			}
			else
			{
				StatusLayer.getInstance().unregisterUpdateHandler(this);
				// The buttons set the two flags exclusively, so at most one follow-up runs; if
				// neither flag is set, the layer is only hidden.
				SceneManager.getInstance().hideLayer();
				if(isentergarage)
				{
					SceneManager.getInstance().showUpgradeLayer(true);
				}
				
				if(isReset)
				{
					SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine);
				}
				
			}
				
		}
		

	};
	/**
	 * Set by the go button, and cleared by the garage button and by each onLoadLayer.
	 */
	private boolean isReset;

}
