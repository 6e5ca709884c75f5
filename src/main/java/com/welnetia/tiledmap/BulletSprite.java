/*
 * Reusable bullet that moves by a fixed step each frame while shot and drags a smoke particle
 * trail. The constructor builds the smoke system off screen with spawning off and attaches it to
 * the scene's last child, so the scene needs a child by then. shoot arms the bullet and markDead
 * parks it. Each frame moves an armed bullet and retires it once it gets far past the scene's car.
 */
package com.welnetia.tiledmap;

import android.opengl.GLES20;

import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BulletSprite extends Sprite {
	/**
	 * Units added to y per frame, not per second; zero means idle, and onManagedUpdate then skips
	 * movement.
	 */
	public float speedy = 0;
	public boolean isdead = false;
	public boolean isshot = false;
	private GameScene mScene;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	private BaseParticleEmitter SmokeParticleEmitter;
	private SpriteParticleSystem SmokeParticleSystem;

	public BulletSprite(float px, float py, ITextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		mScene = pScene;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		 // The emitter starts far off screen, so nothing shows before the first shot moves it.
		 initSmoke(-2000,-2000,ResourcesManager.getInstance().mParticleBullettailRegion);
	}

	private void hideBullet() {
		setVisible(false);
	}

	public void shoot(float fromx, float fromy) {
		isshot = true;
		isdead = false;
		setVisible(true);
		setPosition(fromx, fromy);
		// At 60 frames a second, 16 per frame is 960 units a second.
		speedy = 16;
	}

	public void markDead() {
		speedy = 0;
		isshot = false;
		isdead = true;
		// The bullet is parked far away rather than detached, so shoot can reuse it; visibility is
		// left unchanged.
		setPosition(-7000,-7000);
		hideSmoke();
	}
	private void initSmoke(float pX,float pY, ITextureRegion pTexture){
		SmokeParticleEmitter = new CircleParticleEmitter(pX, pY, 1);		
		// Emits 40 to 60 particles a second, with at most 120 alive at once.
		SmokeParticleSystem = new SpriteParticleSystem(SmokeParticleEmitter, 40, 60, 120, pTexture, mVertexBufferObjectManager);  
		SmokeParticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));
		// Particles drift 10 to 20 units a second along +y and up to 15 sideways either way.
		SmokeParticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-15, 15, 10, 20));
		SmokeParticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 1, 0.8f, 1f));
		SmokeParticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 1, 1f, 0.6f));
		// Particles live 0.6 to 1.0 seconds, so most expire before the one-second scale and fade
		// ramps finish.
		SmokeParticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(0.6f, 1.0f));
		SmokeParticleSystem.setParticlesSpawnEnabled(false);
		// The trail goes on the scene's last child rather than on the bullet, so particles stay
		// where they spawned in the scene.
		mScene.getLastChild().attachChild(SmokeParticleSystem);
	}
	public void showSmoke(){
		SmokeParticleSystem.setParticlesSpawnEnabled(true);
	}
	public void hideSmoke(){
		SmokeParticleSystem.setParticlesSpawnEnabled(false);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// With the car at y 100, a bullet is retired once y passes 900; markDead zeroes speedy, so
		// later frames skip this block.
		if (speedy != 0) {
			setPosition(getX(), getY() + speedy);
			SmokeParticleEmitter.setCenter(getX(),getY());
			// bullets far ahead of the car are retired
			if (getY() > mScene.car.getY() + 800)
				markDead();
		}
		// Always called, so modifiers and children keep updating even when the bullet is idle.
		super.onManagedUpdate(pSecondsElapsed);
	}
}
