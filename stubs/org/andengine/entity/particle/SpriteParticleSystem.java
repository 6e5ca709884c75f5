// Stand-in for AndEngine's SpriteParticleSystem: keeps its emitter, initializers, modifiers and spawn switch;
// with no renderer it spawns no particles.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteParticleSystem extends Entity {
	private final IParticleEmitter mParticleEmitter;
	private final ArrayList<IParticleInitializer<Sprite>> mParticleInitializers = new ArrayList<IParticleInitializer<Sprite>>();
	private final ArrayList<IParticleModifier<Sprite>> mParticleModifiers = new ArrayList<IParticleModifier<Sprite>>();
	private boolean mParticlesSpawnEnabled = true;

	public SpriteParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum,
			final int pParticlesMaximum, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// The rates, particle maximum, texture region and buffer manager are dropped here, while
		// AndEngine's SpriteParticleSystem uses them to spawn and draw sprite particles.
		mParticleEmitter = pParticleEmitter;
	}

	public IParticleEmitter getParticleEmitter() { return mParticleEmitter; }
	public boolean isParticlesSpawnEnabled() { return mParticlesSpawnEnabled; }
	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) { mParticlesSpawnEnabled = pParticlesSpawnEnabled; }
	public void addParticleInitializer(final IParticleInitializer<Sprite> pParticleInitializer) { mParticleInitializers.add(pParticleInitializer); }
	public void addParticleModifier(final IParticleModifier<Sprite> pParticleModifier) { mParticleModifiers.add(pParticleModifier); }
}
