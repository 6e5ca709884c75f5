package com.welnetia.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Debris piece (zombie parts, crate parts, vehicle parts, ragdoll) handed out by ObjectPool. renewTime
 * stamps when it was handed out; resetDead clears it for the next user.
 */
public class Shell extends Sprite {

	public boolean isdead = false;
	public long time;

	public Shell(float px, float py, ITextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
	}

	public void resetDead() {
		isdead = false;
	}

	public void renewTime() {
		time = System.currentTimeMillis();
	}
}
