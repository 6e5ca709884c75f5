// Stand-in for AndEngine's AssetBitmapTextureAtlasSource: an image asset, sized from the asset itself. A
// missing asset is logged here and fails when its atlas is loaded, as in the engine.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.util.debug.Debug;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final AssetManager mAssetManager;
	private final String mAssetPath;
	private final int mWidth, mHeight;

	private AssetBitmapTextureAtlasSource(final AssetManager pAssetManager, final String pAssetPath, final int pWidth, final int pHeight) {
		mAssetManager = pAssetManager;
		mAssetPath = pAssetPath;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			Debug.e("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + pAssetPath);
			Debug.e(e);
		}
		return new AssetBitmapTextureAtlasSource(pAssetManager, pAssetPath, Math.max(0, options.outWidth), Math.max(0, options.outHeight));
	}

	@Override
	public int getTextureWidth() { return mWidth; }
	@Override
	public int getTextureHeight() { return mHeight; }

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		try (InputStream in = mAssetManager.open(mAssetPath)) {
			// The config is ignored here; AndEngine passes it to the decoder as the preferred
			// config.
			return BitmapFactory.decodeStream(in);
		} catch (final IOException e) {
			Debug.e("Failed loading Bitmap in " + this);
			Debug.e(e);
			return null;
		}
	}

	@Override
	public AssetBitmapTextureAtlasSource deepCopy() {
		return new AssetBitmapTextureAtlasSource(mAssetManager, mAssetPath, mWidth, mHeight);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(" + mAssetPath + ")";
	}
}
