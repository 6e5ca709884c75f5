// Stand-in for AndEngine's Entity (anchor-centre branch): a node of the scene graph with position, size,
// rotation, scale, colour, visibility, z-index, update handlers and entity modifiers. No renderer: drawing
// only walks the graph with a GLState that keeps a matrix stack.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;

public class Entity implements IEntity {
	private static final Comparator<Entity> Z_INDEX_COMPARATOR = new Comparator<Entity>() {
		@Override
		public int compare(final Entity pA, final Entity pB) {
			return Integer.compare(pA.mZIndex, pB.mZIndex);
		}
	};

	protected float mX, mY, mWidth, mHeight;
	protected float mAnchorCenterX = 0.5f, mAnchorCenterY = 0.5f;
	protected float mRotation, mRotationCenterX = 0.5f, mRotationCenterY = 0.5f;
	protected float mScaleX = 1, mScaleY = 1;
	protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	protected boolean mVisible = true, mIgnoreUpdate, mCullingEnabled, mDisposed;
	protected int mZIndex;
	protected Entity mParent;
	protected final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this(pX, pY, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setX(final float pX) { mX = pX; }

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }

	public void setSize(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void setAnchorCenterX(final float pAnchorCenterX) { mAnchorCenterX = pAnchorCenterX; }

	public float getRotation() { return mRotation; }
	/** Degrees, clockwise, about the rotation centre. */
	public void setRotation(final float pRotation) { mRotation = pRotation; }
	public void setRotationCenterY(final float pRotationCenterY) { mRotationCenterY = pRotationCenterY; }

	public float getScaleX() { return mScaleX; }
	public void setScaleX(final float pScaleX) { mScaleX = pScaleX; }

	public void setScale(final float pScale) {
		setScale(pScale, pScale);
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public float getRed() { return mRed; }
	public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		setColor(pRed, pGreen, pBlue, mAlpha);
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mAlpha = pAlpha;
	}

	public boolean isVisible() { return mVisible; }
	public void setVisible(final boolean pVisible) { mVisible = pVisible; }
	/**
	 * The flag is stored but never read here, whereas AndEngine's Entity skips drawing a culled
	 * entity when culling is enabled.
	 */
	public void setCullingEnabled(final boolean pCullingEnabled) { mCullingEnabled = pCullingEnabled; }
	public boolean isIgnoreUpdate() { return mIgnoreUpdate; }
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) { mIgnoreUpdate = pIgnoreUpdate; }
	public void setZIndex(final int pZIndex) { mZIndex = pZIndex; }

	public void dispose() {
		mDisposed = true;
	}

	// ===== children =====

	public Entity getParent() { return mParent; }
	public int getChildCount() { return mChildren.size(); }
	public Entity getChildByIndex(final int pIndex) { return mChildren.get(pIndex); }
	/**
	 * With no children this throws IndexOutOfBoundsException, while AndEngine's Entity gives null
	 * when its child list was never created.
	 */
	public IEntity getFirstChild() { return mChildren.get(0); }
	public IEntity getLastChild() { return mChildren.get(mChildren.size() - 1); }

	@Override
	public void attachChild(final IEntity pEntity) {
		final Entity child = (Entity) pEntity;
		if (child.mParent != null) {
			throw new IllegalStateException("pEntity '" + child.getClass().getSimpleName() + "' already has a parent: '"
					+ child.mParent.getClass().getSimpleName() + "'. New parent: '" + getClass().getSimpleName() + "'!");
		}
		mChildren.add(child);
		child.mParent = this;
	}

	public boolean detachChild(final IEntity pEntity) {
		final boolean removed = mChildren.remove(pEntity);
		if (removed) {
			((Entity) pEntity).mParent = null;
		}
		return removed;
	}

	public void detachChildren() {
		for (final Entity child : mChildren) {
			child.mParent = null;
		}
		mChildren.clear();
	}

	@Override
	public void sortChildren() {
		Collections.sort(mChildren, Z_INDEX_COMPARATOR);
	}

	// ===== update handlers and modifiers =====

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return mUpdateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }
	public void registerEntityModifier(final IEntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }
	public void clearEntityModifiers() { mEntityModifiers.clear(); }

	public final void onUpdate(final float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Modifiers, then update handlers, then children; each may add or remove entries while it runs. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = mEntityModifiers.size() - 1; i >= 0; i--) {
			if (i < mEntityModifiers.size()) {
				final IEntityModifier modifier = mEntityModifiers.get(i);
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					mEntityModifiers.remove(modifier);
				}
			}
		}
		for (int i = mUpdateHandlers.size() - 1; i >= 0; i--) {
			if (i < mUpdateHandlers.size()) {
				mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
			}
		}
		for (int i = 0; i < mChildren.size(); i++) {
			mChildren.get(i).onUpdate(pSecondsElapsed);
		}
	}

	public void reset() {
		mVisible = true;
		mIgnoreUpdate = false;
		mRotation = 0;
		mScaleX = mScaleY = 1;
		mRed = mGreen = mBlue = mAlpha = 1;
		for (final IEntityModifier modifier : mEntityModifiers) {
			modifier.reset();
		}
		for (final IUpdateHandler updateHandler : mUpdateHandlers) {
			updateHandler.reset();
		}
		for (final Entity child : mChildren) {
			child.reset();
		}
	}

	// ===== drawing (no renderer) =====

	public void onDraw(final GLState pGLState, final Camera pCamera) {
		if (mVisible) {
			pGLState.pushModelViewGLMatrix();
			// This stub pushes only the anchor offset, whereas AndEngine's Entity also applies
			// rotation, skew and scale to the model-view matrix before drawing itself and its
			// children.
			pGLState.translateModelViewGLMatrixf(mX - mWidth * mAnchorCenterX, mY - mHeight * mAnchorCenterY, 0);
			onManagedDraw(pGLState, pCamera);
			pGLState.popModelViewGLMatrix();
		}
	}

	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		for (int i = 0; i < mChildren.size(); i++) {
			mChildren.get(i).onDraw(pGLState, pCamera);
		}
	}

	// ===== coordinates =====

	/** Local coordinates have their origin at the entity's bottom-left corner, y up. */
	private void localToParent(final float[] pPoint) {
		float x = mWidth * 0.5f + (pPoint[0] - mWidth * 0.5f) * mScaleX;
		float y = mHeight * 0.5f + (pPoint[1] - mHeight * 0.5f) * mScaleY;
		if (mRotation != 0) {
			final double radians = Math.toRadians(mRotation);
			final float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
			final float dx = x - mWidth * mRotationCenterX, dy = y - mHeight * mRotationCenterY;
			x = mWidth * mRotationCenterX + dx * cos + dy * sin;
			y = mHeight * mRotationCenterY - dx * sin + dy * cos;
		}
		pPoint[0] = x + mX - mWidth * mAnchorCenterX;
		pPoint[1] = y + mY - mHeight * mAnchorCenterY;
	}

	private void parentToLocal(final float[] pPoint) {
		float x = pPoint[0] - (mX - mWidth * mAnchorCenterX);
		float y = pPoint[1] - (mY - mHeight * mAnchorCenterY);
		if (mRotation != 0) {
			final double radians = Math.toRadians(mRotation);
			final float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
			final float dx = x - mWidth * mRotationCenterX, dy = y - mHeight * mRotationCenterY;
			x = mWidth * mRotationCenterX + dx * cos - dy * sin;
			y = mHeight * mRotationCenterY + dx * sin + dy * cos;
		}
		pPoint[0] = mWidth * 0.5f + (x - mWidth * 0.5f) / mScaleX;
		pPoint[1] = mHeight * 0.5f + (y - mHeight * 0.5f) / mScaleY;
	}

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] point = { pX, pY };
		for (Entity entity = this; entity != null; entity = entity.mParent) {
			entity.localToParent(point);
		}
		return point;
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] point = { pX, pY };
		final ArrayList<Entity> chain = new ArrayList<Entity>();
		for (Entity entity = this; entity != null; entity = entity.mParent) {
			chain.add(entity);
		}
		for (int i = chain.size() - 1; i >= 0; i--) {
			chain.get(i).parentToLocal(point);
		}
		return point;
	}

	public float[] getSceneCenterCoordinates() {
		return convertLocalToSceneCoordinates(mWidth * 0.5f, mHeight * 0.5f);
	}
}
