// Stand-in for AndEngine's RotationParticleInitializer: kept by its particle system; with no particles it changes nothing.
package org.andengine.entity.particle.initializer;

public class RotationParticleInitializer<T> implements IParticleInitializer<T> {
	public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
	}
}
