// Stand-in for AndEngine's ITextureAtlasBuilder: places images of the given sizes in an atlas.
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<S, T> {
	/** Returns the place (x, y) of each size (width, height), in the same order, or throws when they don't fit. */
	int[][] pack(int pAtlasWidth, int pAtlasHeight, int[][] pSizes) throws TextureAtlasBuilderException;

	class TextureAtlasBuilderException extends Exception {
		private static final long serialVersionUID = 1L;

		public TextureAtlasBuilderException(final String pMessage) {
			super(pMessage);
		}
	}
}
