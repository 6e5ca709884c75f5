// Stand-in for AndEngine's TextureRegion: a rectangle of a texture atlas, placed when the atlas is built.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	protected float mTextureX, mTextureY;
	protected final float mWidth, mHeight;
	protected String mName = "region";

	public TextureRegion(final float pTextureX, final float pTextureY, final float pWidth, final float pHeight) {
		mTextureX = pTextureX;
		mTextureY = pTextureY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void setTexturePosition(final float pTextureX, final float pTextureY) {
		mTextureX = pTextureX;
		mTextureY = pTextureY;
	}

	/** Names the region after its image, for reports. */
	public TextureRegion setName(final String pName) {
		mName = pName;
		return this;
	}

	@Override
	public String toString() { return mName; }

	@Override
	public float getWidth() { return mWidth; }
	@Override
	public float getHeight() { return mHeight; }

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(mTextureX, mTextureY, mWidth, mHeight).setName(mName);
	}
}
