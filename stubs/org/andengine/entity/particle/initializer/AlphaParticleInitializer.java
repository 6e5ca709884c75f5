// Stand-in for AndEngine's AlphaParticleInitializer: kept by its particle system; with no particles it changes nothing.
package org.andengine.entity.particle.initializer;

public class AlphaParticleInitializer<T> implements IParticleInitializer<T> {
	public AlphaParticleInitializer(final float pAlpha) {
	}
}
