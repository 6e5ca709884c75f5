// Stand-in for AndEngine's AnimatedSprite: steps through its tiles, one per frame duration, once or looping.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	private boolean mAnimationRunning, mLoop;
	private long mFrameDuration;
	private float mAnimationProgress;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/** Shows each tile for pFrameDurationEach milliseconds, from the first. */
	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		mFrameDuration = pFrameDurationEach;
		mLoop = pLoop;
		mAnimationProgress = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(0);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mAnimationRunning && mFrameDuration > 0) {
			mAnimationProgress += pSecondsElapsed * 1000;
			while (mAnimationRunning && mAnimationProgress >= mFrameDuration) {
				mAnimationProgress -= mFrameDuration;
				if (getCurrentTileIndex() + 1 < getTileCount()) {
					setCurrentTileIndex(getCurrentTileIndex() + 1);
				} else if (mLoop) {
					setCurrentTileIndex(0);
				} else {
					mAnimationRunning = false;
				}
			}
		}
	}
}
