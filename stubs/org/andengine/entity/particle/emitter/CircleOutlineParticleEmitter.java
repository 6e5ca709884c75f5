// Stand-in for AndEngine's CircleOutlineParticleEmitter.
package org.andengine.entity.particle.emitter;

public class CircleOutlineParticleEmitter extends BaseParticleEmitter {
	/**
	 * pRadius is ignored in this stub, unlike AndEngine, which spawns particles on the outline of
	 * that circle.
	 */
	public CircleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		super(pCenterX, pCenterY);
	}
}
