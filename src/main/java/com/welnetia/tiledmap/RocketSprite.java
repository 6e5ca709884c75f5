/*
 * A rocket sprite with a shadow child and its own smoke trail. The constructor attaches the shadow
 * and builds a smoke particle system at (-2000, -2000), with spawning off, on the scene's last
 * child. While Speed is non-zero, each managed update adds Speed to y and drags the smoke emitter
 * along. Once the rocket is more than 800 past the car, it stops, parks at (-7000, -7000) and
 * hides both smoke and shadow. showSmoke and hideSmoke switch shadow visibility and smoke spawning
 * together.
 */
package com.welnetia.tiledmap;

import javax.microedition.khronos.opengles.GL10;

import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RocketSprite extends AnimatedSprite {

	/**
	 * Added to y once per managed update rather than scaled by elapsed time, so the distance
	 * covered per second depends on the frame rate.
	 */
	private float Speed = 0;
	private Sprite mShadow;
	private GameScene mScene;
	public boolean isdead=true;
	private SpriteParticleSystem SmokeParticleSystem;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	private BaseParticleEmitter SmokeParticleEmitter;

	public RocketSprite(float px, float py, final ITiledTextureRegion textureRegion, VertexBufferObjectManager pVertexBufferObjectManager, GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		mScene = pScene;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		// The shadow sits at the rocket's centre shifted by +10 in x and -15 in y; for a 40×80
		// rocket that is (30, 25) in the rocket's own coordinates.
		mShadow = new Sprite(0.5f * getWidth() + 10, 0.5f * getHeight() - 15, textureRegion, pVertexBufferObjectManager);
		mShadow.setZIndex(-1);
		attachChild(mShadow);
		initSmoke(-2000, -2000, ResourcesManager.getInstance().mParticleSmoke2Region);
		
	}

	public float getSpeed() {
		return Speed;
	}

	public void setSpeed(final float pSpeed) {
		this.Speed = pSpeed;
	}
	public void showshadow() {
		mShadow.setVisible(true);
	}

	public void hideshadow() {
		mShadow.setVisible(false);
	}
	
	private void initSmoke(float pX, float pY, ITextureRegion pTexture) {
		SmokeParticleEmitter = new CircleParticleEmitter(pX, pY, 1);
		// Spawns 90 to 100 particles per second, with at most 200 alive at once.
		SmokeParticleSystem = new SpriteParticleSystem(SmokeParticleEmitter, 90, 100, 200, pTexture, mVertexBufferObjectManager);
		SmokeParticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA));
		// Each particle gets an x velocity from -25 to 25 and a y velocity from 10 to 20.
		SmokeParticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-25, 25, 10, 20));
		SmokeParticleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(0.9f, 0.9f, 0.9f));
		// Over the first second of a particle's life, its scale grows from 0.8 to 1 and its alpha
		// falls from 1 to 0.6.
		SmokeParticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 1, 0.80f, 1));
		SmokeParticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 1, 1, 0.6f));
		// Each particle lives between 1.0 and 1.3 seconds.
		SmokeParticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.00f, 1.3f));
		// Smoke stays off until showSmoke is called.
		SmokeParticleSystem.setParticlesSpawnEnabled(false);
		mScene.getLastChild().attachChild(SmokeParticleSystem);
		
	}
	public void showSmoke() {
		showshadow();
		SmokeParticleSystem.setParticlesSpawnEnabled(true);
	}

	public void hideSmoke() {
		hideshadow();
		SmokeParticleSystem.setParticlesSpawnEnabled(false);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (Speed != 0) {
			setPosition(getX(), getY() + Speed);
			// The smoke system hangs off a scene layer, not off the rocket, so its emitter has to
			// be moved by hand to follow the rocket.
			SmokeParticleEmitter.setCenter(getX(), getY());
			// Example: with the car at y = 500, the rocket stops as soon as its y passes 1300.
			if (getY() > mScene.car.getY() + 800) {
				setSpeed(0);
				setPosition(-7000, -7000);
				hideSmoke();
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
