/*
 * An animated enemy sprite that turns to face the scene's car each frame and, while hungry and
 * within 600 units of it vertically, drifts toward it. On touching the car body it hides itself,
 * passes itself to the scene's bombzombie and takes the per-zombie fuel cost off the car, guarded
 * by the touched flag so this happens once until setTouch(false). A hidden bomb child sprite is
 * shown or hidden through showBomb and hideBomb, which keep the isbomb flag in step.
 */
package com.welnetia.tiledmap;

import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import java.util.Random;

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

public class ZombieSprite extends AnimatedSprite {

	private boolean istouched = false;
	private int type = 1;
	public boolean isbomb = false;
	public boolean isaction= false;
	public boolean ishungry= true;
	private GameScene mScene;
	public AnimatedSprite mbomb;
	private Random mRandom;
	
	public ZombieSprite(float pX, float pY,ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pTiledSpriteVertexBufferObject, GameScene pScene) {
		super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
		this.mScene = pScene;
		animate(100, true);

		// The bomb is a child, so its position (half the width across, 31 down) is local and it
		// moves and rotates with the zombie.
		mbomb = new AnimatedSprite(getWidth() * 0.5f, 31,ResourcesManager.getInstance().mItem3Region,pTiledSpriteVertexBufferObject);
		mbomb.setVisible(false);
		this.attachChild(mbomb);
		mRandom = new Random();
	}
	
	public void showBomb(){
		// The guard makes repeated calls no-ops once the bomb is shown.
		if(!isbomb){
			isbomb = true;
			mbomb.setVisible(true);
		}
	}
	
	public void hideBomb(){
		isbomb = false;
		mbomb.setVisible(false);
	}
	
	public void setTouch(boolean isTouched){
		this.istouched = isTouched;
	}
	
	public boolean getTouch(){
		return this.istouched;
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public int getType(){
		return this.type;
	}
	
	private void hideItem(){
		this.setVisible(false);
	}	
	
	private void eatItem(){
		// Over 0.4 seconds the sprite moves 60 right and 100 down while scaling from 1.0 to 2.2,
		// and the scale listener hides it when finished.
		this.registerEntityModifier(new ParallelEntityModifier(new MoveModifier(0.4f, this.getX(),this.getY(), this.getX() + 60f, this.getY() + 100f, EaseStrongOut.getInstance()), 
									new ScaleModifier(0.4f, 1.0f, 2.2f, new IEntityModifier.IEntityModifierListener() {
						
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {	}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {					
					hideItem();

				}
			}, EaseQuadInOut.getInstance()	)));
	}


	/*this code just only calculate tan rate and rotate angle between two point
	 */
	private float rotateFromPointToPoint(float fromX, float fromY, float toX, float toY){
		// atan of dy/dx only spans -90 to 90 degrees, so 180 is added when the target lies to the
		// left; for example, from (0,0) to (-10,0) the result is 180.
		float dy =fromY - toY;
		float dx =toX - fromX;
		float grade =dy/dx;
		float angle= (float) Math.atan(grade);
		float rotate= (float)Math.toDegrees(angle);
		
		if(toX < fromX)	{
			return rotate + 180;
		}
		return rotate;
		
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if( Math.abs(this.getY() - mScene.car.getY()) <= 600f){
			//rotate according to car.
			float rotationAngle=rotateFromPointToPoint(getX(),getY(),mScene.car.getX(),mScene.car.getY());
			setRotation(rotationAngle);
			
			//if the zombie is hungry, move towards the car
			if(ishungry){
				// Above the car by more than 30, the zombie closes 1/200 of the horizontal gap (a
				// 200 gap gives 1 unit) and moves down by the car speed minus 2.
				if(getY() <  mScene.car.getY() - 30f)
				{ 
					setPosition(getX() + (mScene.car.getX()- this.getX())/ 200f, getY() + mScene.car.getSpeed() -2f);
				}
				else{
					// Otherwise it closes 1/200 of both gaps, and nextInt(6) adds an upward jitter
					// of 0 to 0.5.
					setPosition(getX() + (mScene.car.getX()- this.getX()) / 200f, mRandom.nextInt(6) * -1 /10.0f + getY()+ (mScene.car.getY() - getY()) /200f);
				}
			}
		}
		
		//if the zombie touch the car, then car will lose the fuel 
		if(this.collidesWith(mScene.car.carBodyRectangle)){
			if(!istouched){
				istouched = true;
				this.setVisible(false);
				mScene.bombzombie(this);						
				mScene.car.setFuel(mScene.car.getFuel()- mScene.car.fuelconsumptionperzombie);
			}
		}
		
	
		// The super call advances the frame animation and any registered modifiers.
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	
}
