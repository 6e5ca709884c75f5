/*
 * A plain static sprite that carries an integer type tag, which defaults to 0 until setType is
 * called.
 */
package com.welnetia.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ObjectSprite extends Sprite {
	private int type;

	public ObjectSprite(float px,float py,ITextureRegion textureRegion,VertexBufferObjectManager pVertexBufferObjectManager) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
	}
	
	public void setType(int t) {
	    type =t;
		
	}
	public int getType() {
		return type;
	}
}
