// Stand-in for AndEngine's GLState: with no renderer it only keeps the model-view matrix stack (translation).
package org.andengine.opengl.util;

import java.util.ArrayDeque;

public class GLState {
	private final ArrayDeque<float[]> mStack = new ArrayDeque<float[]>();
	private float[] mModelView = new float[2];

	public void pushModelViewGLMatrix() {
		mStack.push(mModelView.clone());
	}

	public void popModelViewGLMatrix() {
		mModelView = mStack.pop();
	}

	public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
		mModelView[0] += pX;
		mModelView[1] += pY;
	}
}
