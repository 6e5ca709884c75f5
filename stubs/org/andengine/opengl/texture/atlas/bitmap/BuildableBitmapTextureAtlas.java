// Stand-in for AndEngine's BuildableBitmapTextureAtlas: images are added without a place; build() packs them
// with its builder and places their regions, or throws when they don't fit.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
	private final ArrayList<IBitmapTextureAtlasSource> mPendingSources = new ArrayList<IBitmapTextureAtlasSource>();
	private final ArrayList<TextureRegion> mPendingRegions = new ArrayList<TextureRegion>();

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final TextureRegion pTextureRegion) {
		mPendingSources.add(pSource);
		mPendingRegions.add(pTextureRegion);
	}

	public BuildableBitmapTextureAtlas build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder)
			throws ITextureAtlasBuilder.TextureAtlasBuilderException {
		final int[][] sizes = new int[mPendingSources.size()][];
		for (int i = 0; i < sizes.length; i++) {
			sizes[i] = new int[] { mPendingSources.get(i).getTextureWidth(), mPendingSources.get(i).getTextureHeight() };
		}
		// AndEngine's builders add each source to the atlas themselves and report its place
		// through a callback; this builder only returns places, and the loop below applies them.
		final int[][] places = pTextureAtlasBuilder.pack(getWidth(), getHeight(), sizes);
		for (int i = 0; i < places.length; i++) {
			addTextureAtlasSource(mPendingSources.get(i), places[i][0], places[i][1]);
			mPendingRegions.get(i).setTexturePosition(places[i][0], places[i][1]);
		}
		mPendingSources.clear();
		mPendingRegions.clear();
		return this;
	}
}
