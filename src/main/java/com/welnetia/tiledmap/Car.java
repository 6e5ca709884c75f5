/*
 * Models the player's car as an animated sprite that drives on six lanes. It tracks fuel and
 * speed, animates lane changes with slide and tilt modifiers, and swaps the frames of its attached
 * equipment sprites to match the upgrade levels in GameData. On every update it advances along y
 * by its speed and sets the camera zoom from that speed. It shares the scene's car1 smoke particle
 * system and emitter: lane changes switch spawning on and off, and each update moves the emitter
 * to the car's position.
 */
package com.welnetia.tiledmap;

import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.scene.GameScene;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class Car extends AnimatedSprite {

	/**
	 * Lane number, starting at 4; MovetoLeft and MovetoRight keep it between 1 and 6.
	 */
	private int line = 4;
	/**
	 * speed is added to y on each update and also drives the camera zoom in frameUpdate.
	 */
	private float fuel, fuelconsumption, speed = 0.1f, zoom;
	public float maxspeed = 7f;
	public float fuelconsumptionperhole, fuelconsumptionpervehicle,fuelconsumptionperzombie;
	public boolean iscrashed = false;
	private GameScene mScene;
	/**
	 * Blocks overlapping lane changes: each move method clears it when it starts, and the
	 * listeners in MovetoLeft, MovetoRight and MovetoLineold set it again.
	 */
	public boolean canchangeline;
	private Random mRandom;
	private AnimatedSprite mEquipment1, mEquipment2, mEquipment3,
			mEquipment4, mEquipment5, mEquipment6, mFlame;
	public Rectangle carBodyRectangle;
	public Rectangle fakeCarRectangle;

	public Car(float px, float py, ITiledTextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		// The tilt during lane changes turns about a point 0.3 of the sprite's height along y, not
		// about the centre.
		setRotationCenterY(0.3f);
		mScene = pScene;
		canchangeline = true;
		mRandom = new Random();

		// -----------------中间修复表----------------------
		mEquipment1 = new AnimatedSprite(this.getWidth() * 0.5f, 84,
				ResourcesManager.getInstance().mEquipment1Region,
				pVertexBufferObjectManager);
		this.attachChild(mEquipment1);

		// -----------------红色灯光表----------------------
		mEquipment2 = new AnimatedSprite(this.getWidth() * 0.5f, 125,
				ResourcesManager.getInstance().mEquipment2Region,
				pVertexBufferObjectManager);
		this.attachChild(mEquipment2);

		// -----------------车辆主体----------------------
		mEquipment6 = new AnimatedSprite(this.getWidth() * 0.5f,
				this.getHeight() * 0.5f,
				ResourcesManager.getInstance().mEquipment6Region,
				pVertexBufferObjectManager);
		this.attachChild(mEquipment6);

		// -----------------火焰武器----------------------
		mEquipment3 = new AnimatedSprite(this.getWidth() * 0.5f, 20, // 火焰
				ResourcesManager.getInstance().mEquipment3Region,
				pVertexBufferObjectManager);
		this.attachChild(mEquipment3);

		// -----------------大炮枪筒----------------------
		mEquipment4 = new AnimatedSprite(
				this.getWidth() * 0.5f,
				this.getHeight() + 4,
				ResourcesManager.getInstance().mEquipment4Region,
				pVertexBufferObjectManager);
		this.attachChild(mEquipment4);

		// ------------------蓝色灯光-------------------------
		mEquipment5 = new AnimatedSprite(this.getWidth() * 0.5f, 133,
				ResourcesManager.getInstance().mEquipment5Region,
				pVertexBufferObjectManager);
		this.attachChild(mEquipment5);

		// ------------------火焰特效-------------------------
		mFlame = new AnimatedSprite(this.mEquipment3.getWidth() * 0.5f, -35,
				ResourcesManager.getInstance().mFlameRegion,
				pVertexBufferObjectManager);
		// The flame is a child of equipment 3, so it moves with it. It stays hidden until
		// refreshEquipmentStatus sees upgrade3level of 4 or more.
		this.mEquipment3.attachChild(mFlame);
		mFlame.setCullingEnabled(true);
		mFlame.setVisible(false);

		// ------------------车辆实体----------------------
		carBodyRectangle = new Rectangle(this.getWidth() * 0.5f,
				this.getHeight() * 0.5f, this.getWidth() * 0.7f,
				this.getHeight() * 0.8f, pVertexBufferObjectManager);
		// Invisible hit box, 70% of the car's width and 80% of its height, centred on the car;
		// ItemSprite tests its collisions against this rectangle.
		this.attachChild(carBodyRectangle);
		carBodyRectangle.setVisible(false);
		
		// A hidden 20 by 20 box placed at y 370 in the car's local space.
		fakeCarRectangle =new   Rectangle(this.getWidth() * 0.5f,
				370, 20,20, pVertexBufferObjectManager);
		fakeCarRectangle.setVisible(false);
		this.attachChild(fakeCarRectangle);
	}

	public void setFuelconsumption(float f) {
		fuelconsumption = f;
	}

	public float getFuelconsumption() {
		return fuelconsumption;
	}

	/**
	 * Clamps fuel to the range 0 to 126, so 120 plus a 10 fuel pickup stores 126 and a negative
	 * result stores 0.
	 */
	public void setFuel(float f) {
		fuel = f;
		if (fuel <= 0) {
			fuel = 0;
		}
		if (fuel >= 126) {
			fuel = 126;
		}
	}

	public float getFuel() {
		return fuel;
	}

	public int getLine() {
		return line;
	}

	/**
	 * Slides to the new lane over 0.5 s, using 100 px lanes offset by 90: moving from lane 4 to
	 * lane 2 goes from x 390 to 190. Because clearEntityModifiers runs first, any running tilt or
	 * jump stops where it is.
	 */
	public void setLine(int l) {
		int oldline=line;
		line = l;
		clearEntityModifiers();
		registerEntityModifier(new MoveXModifier(0.5f,(oldline-1)*100+50+40,(line-1)*100+50+40,EaseQuadOut.getInstance()) );
	}

	public void setSpeed(float s) {
		speed = s;
	}

	public float getSpeed() {
		return speed;
	}

	/**
	 * Moves one lane left, and does nothing at lane 1 or while a change is running. Lanes here are
	 * 58 px apart at x = 60 + line*58 - 29, so lane 4 to 3 slides from x 263 to 205 over 0.6 s
	 * while the car tilts to -4.5°, back to 0, then to -2° and back.
	 */
	public void MovetoLeft() {
		if (canchangeline && line > 1) {
			canchangeline = false;
			line--;
			if (line <= 1) {
				line = 1;
			}
		
			// Smoke spawns only while the move runs; the listener below switches it off again.
			mScene.car1SmokeParticleSystem.setParticlesSpawnEnabled(true);


			// Clearing first stops a slide or jump still running, so the new modifiers don't fight
			// over x, rotation or scale.
			clearEntityModifiers();

			registerEntityModifier(new ParallelEntityModifier(
					new MoveXModifier(0.6f, 60 + (line + 1) * 58 - 29, 60
							+ line * 58 - 29, EaseBackOut.getInstance()),
					new SequenceEntityModifier(new RotationModifier(0.3f, 0,
							-4.5f, EaseBounceOut.getInstance()),
							new RotationModifier(0.1f, -4.5f, 0,
									new IEntityModifier.IEntityModifierListener() {
										@Override
										public void onModifierStarted(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
										}

										@Override
										public void onModifierFinished(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
											// This listener sits on the second tilt step, so
											// steering unlocks after 0.4 s, before the 0.6 s slide
											// and the final wobble end.
											canchangeline = true;
											mScene.car1SmokeParticleSystem.setParticlesSpawnEnabled(false);
										}
									}),
							new RotationModifier(0.3f, 0, -2,
									EaseBounceOut.getInstance()),
							new RotationModifier(0.1f, -2, 0))));
		}
	}

	/**
	 * Mirror of MovetoLeft: one lane right up to lane 6, tilting to positive angles.
	 */
	public void MovetoRight() {
		if (canchangeline && line < 6) {
			canchangeline = false;
			line++;
			if (line >= 6) {
				line = 6;
			}
			mScene.car1SmokeParticleSystem.setParticlesSpawnEnabled(true);


			clearEntityModifiers();

			registerEntityModifier(new ParallelEntityModifier(
					new MoveXModifier(0.6f, 60 + (line - 1) * 58 - 29, 60
							+ line * 58 - 29, EaseBackOut.getInstance()),
					new SequenceEntityModifier(new RotationModifier(0.3f, 0,
							4.5f, EaseBounceOut.getInstance()),
							new RotationModifier(0.1f, 4.5f, 0,
									new IEntityModifier.IEntityModifierListener() {
										@Override
										public void onModifierStarted(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
										}

										@Override
										public void onModifierFinished(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
											mScene.car1SmokeParticleSystem.setParticlesSpawnEnabled(false);
											canchangeline = true;
										}
									}), new RotationModifier(0.3f, 0, 2,
									EaseBounceOut.getInstance()),
							new RotationModifier(0.1f, 2, 0))));
		}
	}

	/**
	 * Moves any number of lanes in one slide lasting 0.6 s per lane plus 0.1 s, so lane 2 to 5
	 * takes 1.9 s. line changes only in the listener, so getLine reports the old lane for the
	 * first 0.4 s.
	 */
	public void MovetoLineold(final int toline) {

		if (canchangeline) {


			SFXManager.playsBrakeSound(1,1);


			canchangeline = false;
			int d;
			if (toline < line) {
				d = -1;
			} else {
				d = 1;
			}
			float duration=Math.abs(toline-line)*0.6f+0.1f;
			mScene.car1SmokeParticleSystem.setParticlesSpawnEnabled(true);


			clearEntityModifiers();

			registerEntityModifier(new ParallelEntityModifier(
					new MoveXModifier(duration, 60 + line * 58 - 29, 60
							+ toline * 58 - 29, EaseBackOut.getInstance()),
					new SequenceEntityModifier(new RotationModifier(0.3f, 0,
							d * 4.5f, EaseBounceOut.getInstance()),
							new RotationModifier(0.1f, d * 4.5f, 0,
									new IEntityModifier.IEntityModifierListener() {
										@Override
										public void onModifierStarted(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
										}

										@Override
										public void onModifierFinished(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
											line = toline;
											canchangeline = true;
											mScene.car1SmokeParticleSystem.setParticlesSpawnEnabled(false);
										}
									}),
							new RotationModifier(0.3f, 0, -2,
									EaseBounceOut.getInstance()),
							new RotationModifier(0.1f, -2, 0))));
		}
	}
	/**
	 * Slides from the current x instead of a lane position, so a move that was cut short carries
	 * on from wherever the car is. The tilt direction comes from comparing the target x with the
	 * current x.
	 */
	public void MovetoLine(final int toline) {

		if (canchangeline) {


			SFXManager.playsBrakeSound(1,1);


			canchangeline = false;
			int d;
			if (toline*58+60-29 < getX()) {
				d = -1;
			} else {
				d = 1;
			}
			// Example: target lane 3 is x 205; from x 321 that is 2 lanes, so 2*0.6 + 1.2 = 2.4 s,
			// minus 0.1 s per upgrade5 level (2.2 s at level 2).
			float duration=Math.abs((toline*58+60-29-getX())/58)*0.6f+1.2f- 0.1f*GameData.getInstance().upgrade5level;
			// Smoke appears only once upgrade5 is at level 1 or higher.
			if (GameData.getInstance().upgrade5level>=1) {
				mScene.car1SmokeParticleSystem.setParticlesSpawnEnabled(true);
			}

			clearEntityModifiers();

			registerEntityModifier(new ParallelEntityModifier(
					new MoveXModifier(duration, getX(), 60
							+ toline * 58 - 29, EaseBackOut.getInstance()),
					new SequenceEntityModifier(new RotationModifier(0.4f, 0,
							d * 6.5f, EaseBounceOut.getInstance()),
							new RotationModifier(0.1f, d * 6.5f, 0,
									new IEntityModifier.IEntityModifierListener() {
										@Override
										public void onModifierStarted(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
										}

										@Override
										public void onModifierFinished(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
										}
									}),
							new RotationModifier(0.3f, 0, -2,
									EaseBounceOut.getInstance()),
							new RotationModifier(0.1f, -2, 0))));
		}
	}

	/**
	 * Adds 0.05 per call, capped at maxspeed; from the initial 0.1 it takes 138 calls to reach 7.
	 */
	public void gascar() {

		if (speed < maxspeed) {
			speed += 0.05f;
			if (speed >= maxspeed) {
				speed = maxspeed;
			}
		}

	}

	/**
	 * Subtracts 0.05 per call and never goes below 0.
	 */
	public void brakecar() {

		speed -= 0.05f;
		if (speed <= 0) {
			speed = 0;
		}

		
	}
	
	 /**
	  * A 0.4 s scale pulse from 1 to 1.1 and back. It is added without clearing, so it can run
	  * during a lane slide.
	  */
	 public void jumpcar() {
		 if (mRandom.nextBoolean()) {
		 }
		 registerEntityModifier(
					new SequenceEntityModifier(
							new ScaleModifier(0.2f,1,1.1f,EaseQuadIn.getInstance()),
							new ScaleModifier(0.2f, 1.1f,1,EaseQuadOut.getInstance())
					));
		}


	/**
	 * Zoom drops by 0.025 per unit of speed and is clamped to 0.75 to 1: speed 7 gives 0.825, and
	 * any speed of 10 or more gives 0.75.
	 */
	private void frameUpdate() {

		zoom = 1f - speed * 0.025f;

		zoom = MathUtils.bringToBounds(0.75f, 1.0f, zoom);

		ResourcesManager.getInstance().camera.setZoomFactor(zoom);

	}

	/**
	 * Each equipment's tile index equals its upgrade level, so each texture region needs a tile
	 * for every level that can be reached. The flame starts looping at 50 ms per frame at upgrade3
	 * level 4 or more; this method never hides it again.
	 */
	public void refreshEquipmentStatus() {
		mEquipment1.setCurrentTileIndex(GameData.getInstance().upgrade1level);
		mEquipment2.setCurrentTileIndex(GameData.getInstance().upgrade2level);
		mEquipment3.setCurrentTileIndex(GameData.getInstance().upgrade3level);
		mEquipment4.setCurrentTileIndex(GameData.getInstance().upgrade4level);
		mEquipment5.setCurrentTileIndex(GameData.getInstance().upgrade5level);
		mEquipment6.setCurrentTileIndex(GameData.getInstance().upgrade6level);

		if (GameData.getInstance().upgrade3level >= 4) {
			mFlame.animate(50,true);
			mFlame.setVisible(true);
		}
	}


	/**
	 * Order per update: set the zoom, advance y by speed pixels (a fixed step that ignores
	 * pSecondsElapsed), move the smoke emitter to the car, then let super run the modifiers and
	 * the children.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {


		frameUpdate();
  
		setPosition(getX(), getY() + speed);
		
		mScene.car1SmokeParticleEmitter.setCenter(getX(), getY());
		
		super.onManagedUpdate(pSecondsElapsed);
	}

}
