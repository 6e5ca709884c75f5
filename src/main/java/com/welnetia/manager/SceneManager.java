package com.welnetia.manager;

import com.welnetia.Layer.StatusLayer;
import com.welnetia.Layer.UpgradeLayer;
import com.welnetia.base.BaseScene;
import com.welnetia.base.ManagedLayer;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.MainMenuScene;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;

/**
 * Creates the scenes (splash, main menu, game) with the resources they need, disposes the one they replace,
 * and shows the layers (day status, garage) over the current scene.
 */
public class SceneManager {

	private static final SceneManager INSTANCE = new SceneManager();

	private BaseScene currentScene;

	public enum SceneType {
		SCENE_SPLASH, SCENE_MENU
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	private void setScene(BaseScene scene) {
		ResourcesManager.getInstance().engine.setScene(scene);
		currentScene = scene;
	}

	/**
	 * The menu's resources, music included, are loaded with the splash, so the music can start while the
	 * splash shows.
	 */
	public void createSplashScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		ResourcesManager.getInstance().loadSplashScreen();
		ResourcesManager.getInstance().loadMenuResources();
		currentScene = new BaseScene() {
			@Override
			public void createScene() {
				attachChild(new Sprite(240, 400, resourcesManager.splash_region, vbom));
			}

			@Override
			public void onBackKeyPressed() {
			}

			@Override
			public SceneType getSceneType() {
				return SceneType.SCENE_SPLASH;
			}

			@Override
			public void disposeScene() {
				detachChildren();
				dispose();
			}
		};
		pOnCreateSceneCallback.onCreateSceneFinished(currentScene);
	}

	public void createMenuScene() {
		BaseScene splashScene = currentScene;
		setScene(new MainMenuScene());
		splashScene.disposeScene();
		ResourcesManager.getInstance().unloadSplashScreen();
	}

	/** From the menu the game's resources are loaded first; from a run they are loaded already. */
	public void loadGameScene(final Engine pEngine) {
		BaseScene oldScene = currentScene;
		if (oldScene.getSceneType() == SceneType.SCENE_MENU) {
			ResourcesManager.getInstance().unloadMenuTextures();
			ResourcesManager.getInstance().loadGameResources();
		}
		setScene(new GameScene());
		oldScene.disposeScene();
	}

	public void createMenuFromGameScene(final Engine pEngine) {
		BaseScene gameScene = currentScene;
		ResourcesManager.getInstance().unloadGameTextures();
		ResourcesManager.getInstance().loadMenuTextures();
		setScene(new MainMenuScene());
		gameScene.disposeScene();
	}

	/** pSuspendSceneUpdates: the scene below stops updating while the layer shows. */
	public void showStatusLayer(boolean pSuspendSceneUpdates) {
		showLayer(StatusLayer.getInstance(), pSuspendSceneUpdates);
	}

	public void showUpgradeLayer(boolean pSuspendSceneUpdates) {
		showLayer(UpgradeLayer.getInstance(), pSuspendSceneUpdates);
	}

	private void showLayer(ManagedLayer pLayer, boolean pSuspendSceneUpdates) {
		ResourcesManager.getInstance().camera.getHUD().setChildScene(pLayer);
		currentScene.setIgnoreUpdate(pSuspendSceneUpdates);
		pLayer.onShowManagedLayer();
	}

	public void hideLayer() {
		ResourcesManager.getInstance().camera.getHUD().clearChildScene();
		currentScene.setIgnoreUpdate(false);
	}
}
