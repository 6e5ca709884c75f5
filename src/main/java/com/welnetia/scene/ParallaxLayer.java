/*
 * Draws background shapes that scroll at their own speed and may tile along each axis, all driven
 * by one shared parallax value. The owner sets or shifts that value; on each update every attached
 * my_ParallaxEntity turns it into a base offset, and on each draw it repeats its shape from that
 * offset across the camera. A draw uses the offsets from the last update, so they are zero until
 * the first update has run. Entities are kept in a list plus a separate count, and every loop
 * relies on the two matching.
 */
package com.welnetia.scene;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.shape.IShape;
import org.andengine.opengl.util.GLState;

public class ParallaxLayer extends Entity {
	private final java.util.ArrayList<my_ParallaxEntity> mParallaxEntities = new java.util.ArrayList<my_ParallaxEntity>(); // this can be any container.
	/**
	 * Must always equal the list size, because both loops index the list from 0 up to this count.
	 */
	private int mParallaxEntityCount;
	/**
	 * The shared scroll position, which each entity multiplies by its own factors.
	 */
	protected float mParallaxValueX;
	protected float mParallaxValueY;

	public static class my_ParallaxEntity {
		// ===========================================================
		// Fields
		// ===========================================================
		final float mParallaxFactorX;
		final float mParallaxFactorY;
		final IShape mShape;
		final Boolean mRepeatX;
		final Boolean mRepeatY;
		final Boolean mShouldCull;
		private float baseOffsetY;
		private float baseOffsetX;
		// ===========================================================
		// Constructors
		// ===========================================================
		public my_ParallaxEntity(final float pParallaxFactorX, final float pParallaxFactorY, final IShape pShape) {
			mParallaxFactorX = pParallaxFactorX;
			mParallaxFactorY = pParallaxFactorY;
			mRepeatX = true;
			mRepeatY = true;
			mShouldCull = false;
			mShape = pShape;
		}

		public my_ParallaxEntity(final float pParallaxFactorX, final float pParallaxFactorY, final IShape pShape, final Boolean pRepeatX, final Boolean pRepeatY) {
			mParallaxFactorX = pParallaxFactorX;
			mParallaxFactorY = pParallaxFactorY;
			mRepeatX = pRepeatX;
			mRepeatY = pRepeatY;
			mShouldCull = false;
			mShape = pShape;
		}

		public my_ParallaxEntity(final float pParallaxFactorX, final float pParallaxFactorY, final IShape pShape, final Boolean pRepeatX, final Boolean pRepeatY, final Boolean pShouldCull) {
			mParallaxFactorX = pParallaxFactorX;
			mParallaxFactorY = pParallaxFactorY;
			mRepeatX = pRepeatX;
			mRepeatY = pRepeatY;
			// Culling applies only when it is requested and at least one axis does not repeat,
			// e.g. (true, true, true) gives false and (false, true, true) gives true.
			mShouldCull = (!pRepeatX || !pRepeatY) && pShouldCull; // Will not cull if repeat both axis
			mShape = pShape;
		}

		// ===========================================================
		// Methods
		// ===========================================================
		public void onUpdate(final float pParallaxValueX, final float pParallaxValueY) {
			// Steps are two units smaller than the shape, so neighbouring copies overlap by 2
			// units.
			final float shapeWidthScaled = mShape.getWidth()-2;
			final float shapeHeightScaled = mShape.getHeight()-2;
			this.baseOffsetX = this.mParallaxFactorX * pParallaxValueX;
			if(mRepeatX) {
				// The remainder followed by the subtraction keeps the offset in (-step, 0]. For
				// example, factor 0.5, value 300 and width 102 give step 100; 150 % 100 = 50,
				// which becomes -50. A value of -250 % 100 gives -50 and is left as it is.
				this.baseOffsetX = this.baseOffsetX % shapeWidthScaled;
				while(this.baseOffsetX > 0) {
					this.baseOffsetX -= shapeWidthScaled;
				}
			}
			this.baseOffsetY = this.mParallaxFactorY * pParallaxValueY;
			if(mRepeatY) {
				this.baseOffsetY = this.baseOffsetY % shapeHeightScaled;
				while(this.baseOffsetY > 0) {
					this.baseOffsetY -= shapeHeightScaled;
				}
			}
		}
		
		public void onDraw(final GLState pGLState, final float pParallaxValueX, final float pParallaxValueY, final Camera pCamera) {
			pGLState.pushModelViewGLMatrix();
			final float cameraWidth = pCamera.getWidth();
			final float cameraHeight = pCamera.getHeight();
			final float shapeWidthScaled = mShape.getWidth()-2;
			final float shapeHeightScaled = mShape.getHeight()-2;
			// When culling is on, the entity is skipped while its offset falls outside the range
			// tested below for the camera size.
			Boolean cull = false;
			if (mShouldCull) {
				if (!mRepeatX) {
					cull = cull || (this.baseOffsetY+2*shapeHeightScaled) < 0 || this.baseOffsetY > cameraHeight;
				}
				if (!mRepeatY) {
					cull = cull || (this.baseOffsetX+2*shapeWidthScaled) < 0 || this.baseOffsetX > cameraWidth;
				}
			}
			if (!cull) {
				/* Translate. */
				pGLState.translateModelViewGLMatrixf( this.baseOffsetX,this.baseOffsetY , 0 );
				float currentMaxX = this.baseOffsetX;
				// do-while draws at least one copy even when neither axis repeats.
				do {
					mShape.onDraw(pGLState, pCamera);
					if(mRepeatY) {
						float currentMaxY = this.baseOffsetY;
						do {
							pGLState.translateModelViewGLMatrixf(0, shapeHeightScaled, 0);
							currentMaxY += shapeHeightScaled;
							mShape.onDraw(pGLState, pCamera);
						} while(currentMaxY < pCamera.getCenterY() + cameraHeight - 400);
						// Undoes the column's vertical travel so that the next column starts back
						// at baseOffsetY.
						pGLState.translateModelViewGLMatrixf(0,-currentMaxY+this.baseOffsetY , 0 );
					}
					pGLState.translateModelViewGLMatrixf(shapeWidthScaled, 0, 0);
					currentMaxX += shapeWidthScaled;
				} while(mRepeatX && currentMaxX < pCamera.getCenterX() + cameraWidth - 240);
			}

			pGLState.popModelViewGLMatrix();
		}
	}

	public ParallaxLayer(final float pX, final float pY) {
		super(pX, pY);
		
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public void attachParallaxEntity(final my_ParallaxEntity pParallaxEntity) {
		this.mParallaxEntities.add(pParallaxEntity);
		// The count is kept beside the list because both draw and update loops depend on it.
		this.mParallaxEntityCount++;
	}

	/**
	 * 
	 * @param pParallaxEntity
	 *            : The {@link my_ParallaxEntity} to be removed.
	 * @return <code>true</code> if the {@link my_ParallaxEntity} was successfully
	 *         found and removed.
	 */
	public boolean detachParallaxEntity(final my_ParallaxEntity pParallaxEntity) {
		
		// Decremented first and restored if remove finds nothing, so a failed or duplicate detach
		// leaves the count equal to the list size.
		mParallaxEntityCount--;
		final boolean success = this.mParallaxEntities.remove(pParallaxEntity);

		if(!success) {
			mParallaxEntityCount++; // Keep count in sync. 
		}

		return success;
	}

	// ===========================================================
	// SuperClass-Methods
	// ===========================================================

	@Override
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		
		// The entity's own content is drawn first, so parallax shapes are drawn over it.
		super.onManagedDraw(pGLState, pCamera);

		final float parallaxValueX = mParallaxValueX;
		final float parallaxValueY = mParallaxValueY;
		final ArrayList<my_ParallaxEntity> parallaxEntities = this.mParallaxEntities;

		for(int i = 0; i < mParallaxEntityCount; i++) {
			parallaxEntities.get(i).onDraw(pGLState, parallaxValueX, parallaxValueY, pCamera);
		}
	}
	
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		 // Update entites here if they depend on the parallax value.
		
		final float parallaxValueX = mParallaxValueX;
		final float parallaxValueY = mParallaxValueY;
		final ArrayList<my_ParallaxEntity> parallaxEntities = this.mParallaxEntities;

		// Offsets are computed here, before the children update, and onDraw later reads them.
		for(int i = 0; i < mParallaxEntityCount; i++) {
			parallaxEntities.get(i).onUpdate(parallaxValueX, parallaxValueY);
		}

		
		super.onManagedUpdate(pSecondsElapsed);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void setParallaxValue(final float pParallaxValueX,final float pParallaxValueY) {
		// Replaces the scroll position; offsetParallaxValue adds to it instead, e.g. value 100
		// shifted by 5 gives 105.
		mParallaxValueX = pParallaxValueX;
		mParallaxValueY = pParallaxValueY;
	}

	public void offsetParallaxValue(final float pParallaxValueX,final float pParallaxValueY) {
		mParallaxValueX += pParallaxValueX;
		mParallaxValueY += pParallaxValueY;
	}
}
