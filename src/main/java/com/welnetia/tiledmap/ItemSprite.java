/*
 * Defines a collectible or obstacle sprite that checks for a collision with the car on each
 * update. Its type decides what happens: a coin, fuel, a box, a hole or a stone. istouched makes
 * sure each item fires only once until the pool clears the flag. After a pickup, short modifier
 * animations hide the sprite.
 */
package com.welnetia.tiledmap;

import com.welnetia.base.GameData;
import com.welnetia.manager.SFXManager;
import com.welnetia.scene.GameScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuadInOut;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class ItemSprite extends AnimatedSprite {

	private int type;
	/**
	 * Set on the first collision so that later updates inside the car's hit box don't fire again.
	 */
	private boolean istouched = false;
	private GameScene mScene;

	public ItemSprite(float px, float py, ITiledTextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		type=1;
		mScene = pScene;
	}

	public void setTouch(boolean d) {
		istouched = d;
	}

	public boolean getTouch() {
		return istouched;
	}
	public void setType(int t) {
		type = t;

	}

	public int getType() {
		return type;
	}
	/**
	 * Moves toward the car over 0.8 s, aiming 360 px above the car's y at the moment of the call,
	 * then hides itself.
	 */
	public void flyin() {
		registerEntityModifier(new ParallelEntityModifier(
				new MoveModifier(
						0.8f, 
						this.getX(),
						this.getY(), 
						mScene.car.getX(),
						mScene.car.getY()+360, 
						new IEntityModifier.IEntityModifierListener(){
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {

							}
							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
								hideItem();
							}
					
						}, EaseStrongOut.getInstance())));

	}
	private void hideItem() {
		setVisible(false);
	}
	/**
	 * Pickup effect: drifts 60 px right and 100 px up while growing to 2.2 times its size over 0.4
	 * s, then hides.
	 */
	private void eatItem(){
		registerEntityModifier(new ParallelEntityModifier(
				new MoveModifier(
						0.4f, 
						this.getX(),
						this.getY(), 
						this.getX()+60,
						this.getY()+100, 
						EaseStrongOut.getInstance()),
						new ScaleModifier(0.4f, 1, 2.2f, new IEntityModifier.IEntityModifierListener(){
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {

							}
							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
								hideItem();
							}
						}, EaseQuadInOut.getInstance())));
	}
	/**
	 * Runs the collision check before super, so the modifiers registered by eatItem start in this
	 * same update.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// 加入碰撞检测
		if (collidesWith(mScene.car.carBodyRectangle)&&!istouched ) {
			istouched = true;
			// Any type without its own case counts as a coin. Type 3 adds 10 fuel, type 2 hands
			// off to bombbox, and types 5 and 6 bump the car and cost fuelconsumptionperhole.
			switch (type) {
			default:
				// 金币
				SFXManager.playsCoinSound(1, 1);
				GameData.getInstance().coin++;
				eatItem();
				break;
			case 3:
				// 汽油
				SFXManager.playsItemSound(1, 1);
				mScene.car.setFuel(mScene.car.getFuel() + 10);
				eatItem();
				break;

			case 2:
				this.setVisible(false);
				mScene.bombbox(this.getX(), this.getY());
				break;
			case 5:
				mScene.car.jumpcar();
				SFXManager.playsHitholeSound(1, 1);
				mScene.car.setFuel(mScene.car.getFuel()
						- mScene.car.fuelconsumptionperhole);
				break;
			case 6:
				mScene.car.jumpcar();
				SFXManager.playsHitholeSound(1, 1);
				mScene.car.setFuel(mScene.car.getFuel()
						- mScene.car.fuelconsumptionperhole);
				break;
			// A stone costs one upgrade4 level if any is left and refreshes the equipment frames;
			// with no level left, the scene's bombcar is called instead.
			case 4:
				this.setVisible(false);
				mScene.bombStone(this.getX(), this.getY(),this);
				if (GameData.getInstance().upgrade4level>0) {
					GameData.getInstance().upgrade4level--;
					mScene.car.refreshEquipmentStatus();		
				}else {
				mScene.bombcar();
				}
				break;
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

}
