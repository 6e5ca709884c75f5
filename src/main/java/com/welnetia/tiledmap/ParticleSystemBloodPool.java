/*
 * Pools SpriteParticleSystem instances that spray particles from a circle outline, using
 * GenericPool. Allocation builds a system with its own emitter and attaches it to the scene's
 * first child. obtainParticleSystem resets the system, makes it active and visible, moves its
 * emitter centre to the requested spot and turns spawning on. recyclePoolItem turns spawning off,
 * drops update handlers, hides the system and parks it with updates off. mParticleEmitter holds
 * only the emitter of the most recently allocated system, so each system's own emitter is read
 * back through getParticleEmitter.
 */
package com.welnetia.tiledmap;

import com.renbera.activity.GameActivity;
import com.welnetia.base.BaseScene;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ParticleSystemBloodPool extends GenericPool<SpriteParticleSystem> {

	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private IParticleEmitter mParticleEmitter;
	private BaseScene mScene;

	public ParticleSystemBloodPool(final ITextureRegion pTextureRegion, GameActivity pParent, GameScene pScene) {
		// Check for NULL
		if (pTextureRegion == null) throw new IllegalArgumentException("The texture region must not be NULL");
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene=pScene;
	}

	@Override
	public synchronized SpriteParticleSystem obtainPoolItem() {
		SpriteParticleSystem particleSystem = super.obtainPoolItem();
		// Resets the system before obtainParticleSystem re-enables it, so state from its last use
		// does not leak into the new one.
		particleSystem.reset();
		return particleSystem;
	}

	@Override
	public synchronized void recyclePoolItem(SpriteParticleSystem particleSystem) {
		// Spawning is turned off first, so no new particles start while the system is hidden and
		// parked.
		particleSystem.setParticlesSpawnEnabled(false);
		// Drops any update handlers a caller added during the last use, so they do not run again
		// on the next one.
		particleSystem.clearUpdateHandlers();
		particleSystem.setVisible(false);
		// Parked at (-200, -200) with updates off until obtainParticleSystem turns it back on.
		particleSystem.setPosition(-200, -200);
		particleSystem.setIgnoreUpdate(true);
		super.recyclePoolItem(particleSystem);
	}

	@Override
	protected SpriteParticleSystem onAllocatePoolItem() {
		// The arguments are a spawn rate of 65 to 80 particles per second and at most 200
		// particles alive at once. Each system gets its own emitter, so that obtainParticleSystem moves
		// only the spawn point of the system it returns.
		mParticleEmitter = new CircleOutlineParticleEmitter(0, 0, 0.80f);
		SpriteParticleSystem particleSystem = new SpriteParticleSystem(mParticleEmitter, 65, 80, 200, mTextureRegion,
				ResourcesManager.getInstance().vbom);
		mScene.getFirstChild().attachChild(particleSystem);
		return particleSystem;
	}
	

	public SpriteParticleSystem obtainParticleSystem(float pX, float pY) {
		SpriteParticleSystem particleSystem = obtainPoolItem();
		particleSystem.setIgnoreUpdate(false);
		particleSystem.setVisible(true);
		// The cast holds because every emitter is a CircleOutlineParticleEmitter.
		BaseParticleEmitter baseEmitter = (BaseParticleEmitter) particleSystem.getParticleEmitter();
		// The spawn point is moved through the emitter's centre, not by calling setPosition on the
		// system.
		baseEmitter.setCenter(pX, pY);
		// Spawning is enabled last, after the centre has moved, so the first new particles appear
		// at the new spot.
		particleSystem.setParticlesSpawnEnabled(true);
		return particleSystem;
	}

}
