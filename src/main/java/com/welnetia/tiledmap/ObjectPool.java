/*
 * Pools Shell sprites with the same life cycle as ItemPool. New shells are attached once under the
 * scene's first child. recyclePoolItem hides and parks a shell, stops its updates and calls
 * resetDead. obtainSprite resets the shell, wakes it, places it and calls renewTime.
 */
package com.welnetia.tiledmap;

import com.renbera.activity.GameActivity;
import com.welnetia.base.BaseScene;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ObjectPool extends GenericPool<Shell> {
	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private BaseScene mScene;

	public ObjectPool(ITextureRegion pTextureRegion, GameActivity pParent,
			GameScene pScene) {
		if (pTextureRegion == null)
			throw new IllegalArgumentException(
					"The texture region must not be NULL");
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
		mScene = pScene;
	}

	@Override
	public synchronized Shell obtainPoolItem() {
		final Shell shell = super.obtainPoolItem();
		shell.reset();
		return shell;
	}

	/**
	 * Parks the shell at (0, -700) with updates off and modifiers cleared, so nothing keeps moving
	 * it while it waits in the pool.
	 */
	@Override
	public synchronized void recyclePoolItem(Shell shell) {
		shell.clearEntityModifiers();
		shell.setVisible(false);
		shell.setPosition(0, -700);
		shell.setIgnoreUpdate(true);
		// resetDead is called before returning the shell to the pool so the next user gets it in
		// that state.
		shell.resetDead();
		super.recyclePoolItem(shell);
	}

	/**
	 * Each allocation creates a new Shell at (0, -1180) and attaches it to the scene's first
	 * child, where it stays across recycles.
	 */
	@Override
	protected Shell onAllocatePoolItem() {
		final Shell shell = new Shell(0, -1180, mTextureRegion, ResourcesManager.getInstance().vbom);
		shell.setCullingEnabled(true);

		mScene.getFirstChild().attachChild(shell);

		return shell;
	}

	/**
	 * renewTime runs after the position is set, each time a shell comes out of the pool.
	 */
	public Shell obtainSprite(float pX, float pY) {

		final Shell shell = this.obtainPoolItem();

		shell.setIgnoreUpdate(false);
		shell.setVisible(true);

		shell.setPosition(pX, pY);
		shell.renewTime();

		return shell;
	}
}
