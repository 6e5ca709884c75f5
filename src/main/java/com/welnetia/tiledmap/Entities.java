/*
 * Turns map objects into physics entities. addEntity ignores an empty type and sends "wall"
 * objects to addWall, which places an invisible rectangle and a static Box2D box body on the
 * scene. The body just created then gets a user-data map that tags it with its type.
 */
package com.welnetia.tiledmap;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.renbera.activity.GameActivity;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class Entities {
	public static final Object LEVEL_TYPE_WALL = "wall";

	private static Body body;
	private static float mapH;
	private static float mapW;
	private static HashMap<String, String> userData;

	public static void addEntity(GameActivity pParent, GameScene pScene,
			int pX, int pY, int pWidth, int pHeight, String pType,
			Float mapWidth, Float mapHeight,
			HashMap<String, String> pProperties) {
		// The body and the user data are static and reset on each call, so the type tag always
		// goes onto this call's body; types other than wall leave body null.
		if (pType.equals(""))
			return;
		mapH = mapHeight;
		mapW = mapWidth;
		body = null;
		userData = new HashMap<String, String>();

		if (pType.equals(LEVEL_TYPE_WALL))
			addWall(pScene, pX, pY, pWidth, pHeight, pProperties);

		if (body != null) {
			userData.put("type", pType);
			body.setUserData(userData);
		}
	}

	/**
	 * Converts a top-left position with y down into a centre position with y up on a 1200 px tall
	 * map: x 100, y 200, size 50 by 40 becomes (125, 980).
	 */
	private static void TransferPosition(Entity entity) {
		entity.setPosition(entity.getX() + entity.getWidth() * 0.5f,
				1200 - entity.getY() - entity.getHeight() * 0.5f);
	}

	private static void addWall(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
		Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight,
				ResourcesManager.getInstance().vbom);
		TransferPosition(wall);
		wall.setVisible(false);
		body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, wall,
				BodyDef.BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
		pScene.attachChild(wall);
	}
}
