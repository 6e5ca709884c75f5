// Stand-in for AndEngine's BitmapTextureAtlas: a texture holding images at given places. Loading reads every
// image and fails on one that can't be had, as in the engine; with no renderer it only marks itself loaded or not.
package org.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

public class BitmapTextureAtlas implements ITexture {
	private final int mWidth, mHeight;
	private final ArrayList<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();
	private boolean mLoadedToHardware;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this(pTextureManager, pWidth, pHeight, BitmapTextureFormat.RGBA_8888, pTextureOptions);
	}

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final BitmapTextureFormat pBitmapTextureFormat,
			final TextureOptions pTextureOptions) {
		// Manager, format and options are dropped here, unlike AndEngine, which keeps them for
		// loading.
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }

	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pX, final int pY) {
		if (pX < 0 || pY < 0 || pX + pSource.getTextureWidth() > mWidth || pY + pSource.getTextureHeight() > mHeight) {
			throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture.");
		}
		mSources.add(pSource);
	}

	@Override
	public void load() {
		// AndEngine queues loading through its texture manager for the GL thread; this reads every
		// image at once, always as ARGB_8888.
		for (final IBitmapTextureAtlasSource source : mSources) {
			if (source.onLoadBitmap(Bitmap.Config.ARGB_8888) == null) {
				throw new NullPointerException("Caused by: '" + source + "'. returned a null Bitmap.");
			}
		}
		mLoadedToHardware = true;
	}

	@Override
	public void unload() {
		mLoadedToHardware = false;
	}

	public boolean isLoadedToHardware() { return mLoadedToHardware; }
}
