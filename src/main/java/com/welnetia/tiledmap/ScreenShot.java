/*
 * Grabs a screen area, scales it to half size and turns it into a sprite stored in
 * GameData.screencapture. captureScreen asks ScreenGrabber for a realWidth×realHeight area
 * starting at (0, 0). The callback scales the bitmap with getResizedBitmap and paints it through
 * getAtlasBitmap into a new half-size texture atlas. It then loads the atlas and builds a sprite
 * at (-2000, -2000) that is flipped horizontally and rotated by -180. A failed grab shows a short
 * toast instead.
 */
package com.welnetia.tiledmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.widget.Toast;

import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;

import java.io.ByteArrayOutputStream;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenGrabber;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public final class ScreenShot {
	
	public void captureScreen(ScreenGrabber screenGrabber,final int x,final int y,final int realWidth,final int realHeight) {
		
		// The half sizes are rounded; for example, realWidth 481 gives 240.5, which rounds to 241.
		final int hWidth = Math.round(realWidth/2.0f);
		final int hHeight =Math.round(realHeight/2.0f);
		screenGrabber.grab(0, 0, realWidth, realHeight,
				new ScreenGrabber.IScreenGrabberCallback() {

					@Override
					public void onScreenGrabbed(Bitmap pBitmap) {
						
						Bitmap resizedBitmap =getResizedBitmap(pBitmap,x,y,realWidth,realHeight,hHeight,hWidth);

						ByteArrayOutputStream bytes;
						try {
							bytes = new ByteArrayOutputStream();
							resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
						} catch (Exception e) {
						}
						// The atlas is exactly hWidth×hHeight, in RGBA_8888 with bilinear
						// filtering, so the whole image fills it from (0, 0).
						BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(ResourcesManager.getInstance().activity.getTextureManager(), hWidth, hHeight, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
						ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(bitmapTextureAtlas, getAtlasBitmap(hWidth, hHeight, resizedBitmap), 0, 0);
						// The atlas is loaded before the sprite is built on its region.
						bitmapTextureAtlas.load();
						GameData.getInstance().screencapture=new Sprite(-2000, -2000, textureRegion, ResourcesManager.getInstance().vbom);
						GameData.getInstance().screencapture.setFlippedHorizontal(true);
						// A horizontal flip combined with a 180-degree turn about the centre
						// mirrors the image vertically.
						GameData.getInstance().screencapture.setRotation(-180);
						
					}

					@Override
					public void onScreenGrabFailed(final Exception pException) {

						// A Toast must be shown from the UI thread, so it is posted there with
						// runOnUiThread.
						ResourcesManager.getInstance().activity.runOnUiThread(new Runnable(){
							@Override
							public void run(){
								Toast.makeText(ResourcesManager.getInstance().activity, "not taken", Toast.LENGTH_SHORT).show();      
							}
						});

					}

				});
	}
	/**
	 * Wraps an empty width×height source in a decorator that fills the whole canvas with the
	 * bitmap through a shader. With REPEAT tiling, a bitmap smaller than the area is repeated
	 * rather than stretched.
	 */
	private IBitmapTextureAtlasSource getAtlasBitmap( final int width, final int height, final Bitmap pBitmap) {
		final IBitmapTextureAtlasSource baseTexture = new EmptyBitmapTextureAtlasSource(width, height);
		return new BaseBitmapTextureAtlasSourceDecorator(baseTexture) {
			@Override
			protected void onDecorateBitmap(Canvas pCanvas) throws Exception {
				mPaint.setAntiAlias(true);
				mPaint.setDither(true);
				BitmapShader b = new BitmapShader(pBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				mPaint.setShader(b);
				pCanvas.drawRect(0, 0, width, height, mPaint);
			}
			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				// Copying this source is refused with an exception.
				throw new IModifier.DeepCopyNotSupportedException();
			}
		};
	}
	/**
	 * Scales the bitmap's top-left realWidth×realHeight area by newWidth/width and
	 * newHeight/height. For example, an 800×480 bitmap with a 400×240 target gives a scale of 0.5
	 * on both axes and a 400×240 result. Android's createBitmap throws if realWidth or realHeight
	 * is larger than the bitmap.
	 */
	public Bitmap getResizedBitmap(Bitmap bm,int x,int y,int realWidth,int realHeight, int newHeight, int newWidth) {
		int width = bm.getWidth(); 
		int height = bm.getHeight(); 
		float scaleWidth = ((float) newWidth) / width; 
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION 

		Matrix matrix = new Matrix(); 

		// RESIZE THE BIT MAP 

		matrix.postScale(scaleWidth, scaleHeight); 

		// RECREATE THE NEW BITMAP 

		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, realWidth, realHeight, matrix, false); 

		
		return resizedBitmap; 

		} 
	
}
