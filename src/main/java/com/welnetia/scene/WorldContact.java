package com.welnetia.scene;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.renbera.activity.GameActivity;

/**
 * Contact listener of the game's physics world. The world only holds debris ("bodyobject" bodies), whose
 * contacts Box2D resolves by itself, so no contact needs a reaction here.
 */
public class WorldContact implements ContactListener {

	public WorldContact(GameActivity pActivity) {
	}

	@Override
	public void beginContact(Contact contact) {
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
