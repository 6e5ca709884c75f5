// Stand-in for the AndEngine debug-draw extension's DebugRenderer: with no renderer it draws nothing.
package org.andengine.extension.debugdraw;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DebugRenderer extends Entity {
	public DebugRenderer(final PhysicsWorld pWorld, final VertexBufferObjectManager pVertexBufferObjectManager) {
	}
}
