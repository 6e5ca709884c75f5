// Stand-in for AndEngine's rectangular shapes: a sized entity that can be touched (hit test in its rotated
// rectangle) and tests collisions against another shape's rotated rectangle, both in scene coordinates.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape, ITouchArea {
	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getWidthScaled() { return mWidth * mScaleX; }
	public float getHeightScaled() { return mHeight * mScaleY; }

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** The four corners, counter-clockwise from the bottom-left, in scene coordinates. */
	public float[][] getSceneCorners() {
		return new float[][] { convertLocalToSceneCoordinates(0, 0), convertLocalToSceneCoordinates(mWidth, 0),
				convertLocalToSceneCoordinates(mWidth, mHeight), convertLocalToSceneCoordinates(0, mHeight) };
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final float[][] a = getSceneCorners();
		final float[][] b = ((Shape) pOtherShape).getSceneCorners();
		return !separated(a, b) && !separated(b, a);
	}

	/** Whether an edge normal of pEdges separates the two convex corner sets. */
	private static boolean separated(final float[][] pEdges, final float[][] pOther) {
		for (int i = 0; i < pEdges.length; i++) {
			final float[] p = pEdges[i], q = pEdges[(i + 1) % pEdges.length];
			final float nx = p[1] - q[1], ny = q[0] - p[0];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (final float[] c : pEdges) {
				final float d = c[0] * nx + c[1] * ny;
				minA = Math.min(minA, d);
				maxA = Math.max(maxA, d);
			}
			for (final float[] c : pOther) {
				final float d = c[0] * nx + c[1] * ny;
				minB = Math.min(minB, d);
				maxB = Math.max(maxB, d);
			}
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}
}
