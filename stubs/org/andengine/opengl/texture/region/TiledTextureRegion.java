// Stand-in for AndEngine's TiledTextureRegion: an image cut into columns x rows equal tiles.
package org.andengine.opengl.texture.region;

/**
 * AndEngine's version keeps a region per tile and a current tile, whose size it reports; this one
 * has neither.
 */
public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileColumns, mTileRows;

	public TiledTextureRegion(final float pTextureX, final float pTextureY, final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		super(pTextureX, pTextureY, pWidth, pHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	@Override
	public int getTileCount() { return mTileColumns * mTileRows; }
	@Override
	public float getWidth() { return mWidth / mTileColumns; }
	@Override
	public float getHeight() { return mHeight / mTileRows; }

	@Override
	public TiledTextureRegion deepCopy() {
		final TiledTextureRegion copy = new TiledTextureRegion(mTextureX, mTextureY, mWidth, mHeight, mTileColumns, mTileRows);
		copy.setName(mName);
		return copy;
	}
}
