// Stand-in for AndEngine's ExpireParticleInitializer: kept by its particle system; with no particles it changes nothing.
package org.andengine.entity.particle.initializer;

public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {
	public ExpireParticleInitializer(final float pMinLifeTime, final float pMaxLifeTime) {
	}
}
