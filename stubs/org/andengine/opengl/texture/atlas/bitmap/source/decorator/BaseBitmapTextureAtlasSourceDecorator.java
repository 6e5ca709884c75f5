// Stand-in for AndEngine's BaseBitmapTextureAtlasSourceDecorator: paints over the bitmap of the source it wraps.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.util.debug.Debug;

public abstract class BaseBitmapTextureAtlasSourceDecorator implements IBitmapTextureAtlasSource {
	protected final IBitmapTextureAtlasSource mBitmapTextureAtlasSource;
	protected final Paint mPaint = new Paint();

	public BaseBitmapTextureAtlasSourceDecorator(final IBitmapTextureAtlasSource pBitmapTextureAtlasSource) {
		mBitmapTextureAtlasSource = pBitmapTextureAtlasSource;
	}

	protected abstract void onDecorateBitmap(Canvas pCanvas) throws Exception;

	@Override
	public abstract BaseBitmapTextureAtlasSourceDecorator deepCopy();

	@Override
	public int getTextureWidth() { return mBitmapTextureAtlasSource.getTextureWidth(); }
	@Override
	public int getTextureHeight() { return mBitmapTextureAtlasSource.getTextureHeight(); }

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		final Bitmap source = mBitmapTextureAtlasSource.onLoadBitmap(pBitmapConfig);
		if (source == null) {
			return null;
		}
		// The copy uses pBitmapConfig and the original is kept, while AndEngine's decorator copies
		// with the original's own config and then recycles the original.
		final Bitmap bitmap = source.isMutable() ? source : source.copy(pBitmapConfig, true);
		try {
			onDecorateBitmap(new Canvas(bitmap));
		} catch (final Exception e) {
			Debug.e(e);
		}
		return bitmap;
	}
}
