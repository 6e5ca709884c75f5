// Stand-in for AndEngine's ScaleParticleModifier: kept by its particle system; with no particles it changes nothing.
package org.andengine.entity.particle.modifier;

public class ScaleParticleModifier<T> implements IParticleModifier<T> {
	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
	}
}
