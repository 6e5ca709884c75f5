/*
 * An animated traffic vehicle that checks, on each managed update, whether it overlaps the scene's
 * car. On the first contact, it plays a crash sound and asks the scene to blow the vehicle up. It
 * then uses up one upgrade4level if any remain and refreshes the car's equipment, or otherwise
 * blows up the car. In both cases it subtracts fuelconsumptionpervehicle from the car's fuel.
 */
package com.welnetia.tiledmap;

import com.welnetia.base.GameData;
import com.welnetia.manager.SFXManager;
import com.welnetia.scene.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Vehicle extends AnimatedSprite {

	private GameScene mScene;
	public int type;
	public boolean isdead=false;

	public Vehicle(float px, float py, final ITiledTextureRegion textureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		mScene = pScene;
		
	}
	public void resetDead() {
		isdead=false;
	}
	private void update()
	{
		// isdead makes each hit count once. It stays set until resetDead, which VehiclePool calls
		// on recycle.
		if(this.collidesWith(mScene.car)&&!isdead)
		{
			isdead=true;
			SFXManager.playsCrash2Sound(1, 1);
			mScene.bombVehicle(this);
			if(GameData.getInstance().upgrade4level>0)
			{
				GameData.getInstance().upgrade4level--;
				mScene.car.refreshEquipmentStatus();
			}
			else
			{
				mScene.bombcar();
			}
			
			// The fuel cost applies on every hit, whether or not an upgrade level absorbed the
			// crash.
			mScene.car.setFuel(mScene.car.getFuel()-mScene.car.fuelconsumptionpervehicle);
		}
		
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// The collision check runs before this frame's modifiers and children update through
		// super.
		update();
		super.onManagedUpdate(pSecondsElapsed);
	}
}
