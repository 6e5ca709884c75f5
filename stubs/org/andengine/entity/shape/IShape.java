// Stand-in for AndEngine's IShape.
package org.andengine.entity.shape;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.opengl.util.GLState;

public interface IShape extends IEntity {
	float getWidth();

	float getHeight();

	void onDraw(GLState pGLState, Camera pCamera);

	boolean collidesWith(IShape pOtherShape);
}
