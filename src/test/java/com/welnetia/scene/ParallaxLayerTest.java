package com.welnetia.scene;

import static org.junit.Assert.assertEquals;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.junit.Test;

/** The road background repeats up to the top of the camera's view. */
public class ParallaxLayerTest {

	@Test
	public void roadBackgroundRepeatsUpToTheTopOfTheView() {
		final int[] draws = { 0 };
		Sprite road = new Sprite(240, 0, new TextureRegion(0, 0, 480, 800), null) {
			@Override
			public void onDraw(GLState pGLState, Camera pCamera) {
				draws[0]++;
			}
		};
		ParallaxLayer layer = new ParallaxLayer(240, 400);
		layer.attachParallaxEntity(new ParallaxLayer.my_ParallaxEntity(0, -1, road, false, true, false));
		Camera camera = new Camera(0, 0, 480, 800);
		layer.onUpdate(0);
		layer.onDraw(new GLState(), camera);
		// copies 798 apart (2 overlap) from the layer's origin until the view's top (800) is covered
		assertEquals(3, draws[0]);
		draws[0] = 0;
		camera.setCenter(240, 4000);
		layer.onDraw(new GLState(), camera);
		assertEquals(7, draws[0]);
	}
}
