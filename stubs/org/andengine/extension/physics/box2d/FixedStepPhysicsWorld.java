// Stand-in for AndEngine's FixedStepPhysicsWorld: steps the world in fixed steps for the time that has passed.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
	private final float mTimeStep;
	private final int mMaximumStepsPerUpdate;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations,
			final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		mTimeStep = 1.0f / pStepsPerSecond;
		mMaximumStepsPerUpdate = pStepsPerSecond;
	}

	@Override
	protected void step(final float pSeconds) {
		mSecondsElapsedAccumulator += pSeconds;
		for (int steps = 0; mSecondsElapsedAccumulator >= mTimeStep && steps < mMaximumStepsPerUpdate; steps++) {
			super.step(mTimeStep);
			mSecondsElapsedAccumulator -= mTimeStep;
		}
	}
}
