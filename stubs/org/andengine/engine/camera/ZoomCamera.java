// Stand-in for AndEngine's ZoomCamera: a zoom factor above 1 shows less of the scene, below 1 more, around the same centre.
package org.andengine.engine.camera;

public class ZoomCamera extends BoundCamera {
	private float mZoomFactor = 1;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() {
		return mZoomFactor;
	}

	public void setZoomFactor(final float pZoomFactor) {
		mZoomFactor = pZoomFactor;
		ensureInBounds();
	}

	@Override
	public float getXMin() { return getCenterX() - getWidth() * 0.5f; }
	@Override
	public float getYMin() { return getCenterY() - getHeight() * 0.5f; }
	@Override
	public float getWidth() { return super.getWidth() / mZoomFactor; }
	@Override
	public float getHeight() { return super.getHeight() / mZoomFactor; }
}
