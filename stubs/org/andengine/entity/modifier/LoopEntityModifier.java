// Stand-in for AndEngine's LoopEntityModifier: repeats its modifier the given number of times, or forever for -1.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	public static final int LOOP_CONTINUOUS = -1;

	private final int mLoopCount;
	private final IEntityModifier mModifier;
	private int mLoop;
	private boolean mFinished;

	public interface ILoopEntityModifierListener {
	}

	public LoopEntityModifier(final IEntityModifierListener pEntityModifierListener, final int pLoopCount,
			final ILoopEntityModifierListener pLoopModifierListener, final IEntityModifier pEntityModifier) {
		// Both listeners are ignored in this stub, so nobody is told when a loop or the whole
		// modifier starts or finishes, unlike in AndEngine's LoopEntityModifier.
		mLoopCount = pLoopCount;
		mModifier = pEntityModifier;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		while (!mFinished && used < pSecondsElapsed) {
			used += mModifier.onUpdate(pSecondsElapsed - used, pItem);
			if (!mModifier.isFinished()) {
				break;
			}
			mLoop++;
			if (mLoopCount != LOOP_CONTINUOUS && mLoop >= mLoopCount) {
				mFinished = true;
			} else {
				mModifier.reset();
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mLoop = 0;
		mFinished = false;
		mModifier.reset();
	}
}
