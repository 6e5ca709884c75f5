// Stand-in for AndEngine's ColorParticleInitializer: kept by its particle system; with no particles it changes nothing.
package org.andengine.entity.particle.initializer;

public class ColorParticleInitializer<T> implements IParticleInitializer<T> {
	public ColorParticleInitializer(final float pRed, final float pGreen, final float pBlue) {
	}
}
