// Stand-in for AndEngine's BlackPawnTextureAtlasBuilder: packs the largest images first into a binary tree of
// free rectangles, each image with its padding and spacing.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.Arrays;
import java.util.Comparator;

public class BlackPawnTextureAtlasBuilder<S, T> implements ITextureAtlasBuilder<S, T> {
	private final int mBorderSpacing, mSourceSpacing, mSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pSourcePadding) {
		mBorderSpacing = pBorderSpacing;
		mSourceSpacing = pSourceSpacing;
		mSourcePadding = pSourcePadding;
	}

	@Override
	public int[][] pack(final int pAtlasWidth, final int pAtlasHeight, final int[][] pSizes) throws TextureAtlasBuilderException {
		final Integer[] order = new Integer[pSizes.length];
		for (int i = 0; i < order.length; i++) {
			order[i] = i;
		}
		// Sources are sorted by area, largest first, and ties keep their input order, while
		// AndEngine's builder sorts by width and then height, both descending, so placements can
		// differ.
		Arrays.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(final Integer pA, final Integer pB) {
				return Integer.compare(pSizes[pB][0] * pSizes[pB][1], pSizes[pA][0] * pSizes[pA][1]);
			}
		});
		final Node root = new Node(mBorderSpacing, mBorderSpacing, pAtlasWidth - 2 * mBorderSpacing + mSourceSpacing,
				pAtlasHeight - 2 * mBorderSpacing + mSourceSpacing);
		final int[][] places = new int[pSizes.length][];
		for (final int i : order) {
			final Node node = root.insert(pSizes[i][0] + 2 * mSourcePadding + mSourceSpacing, pSizes[i][1] + 2 * mSourcePadding + mSourceSpacing);
			if (node == null) {
				throw new TextureAtlasBuilderException("Could not build: a " + pSizes[i][0] + "x" + pSizes[i][1] + " image does not fit in the "
						+ pAtlasWidth + "x" + pAtlasHeight + " atlas.");
			}
			places[i] = new int[] { node.mX + mSourcePadding, node.mY + mSourcePadding };
		}
		return places;
	}

	private static class Node {
		private final int mX, mY, mWidth, mHeight;
		private Node mChildA, mChildB;
		private boolean mUsed;

		Node(final int pX, final int pY, final int pWidth, final int pHeight) {
			mX = pX;
			mY = pY;
			mWidth = pWidth;
			mHeight = pHeight;
		}

		Node insert(final int pWidth, final int pHeight) {
			if (mChildA != null) {
				final Node node = mChildA.insert(pWidth, pHeight);
				return node != null ? node : mChildB.insert(pWidth, pHeight);
			}
			if (mUsed || pWidth > mWidth || pHeight > mHeight) {
				return null;
			}
			if (pWidth == mWidth && pHeight == mHeight) {
				mUsed = true;
				return this;
			}
			if (mWidth - pWidth > mHeight - pHeight) {
				mChildA = new Node(mX, mY, pWidth, mHeight);
				mChildB = new Node(mX + pWidth, mY, mWidth - pWidth, mHeight);
			} else {
				mChildA = new Node(mX, mY, mWidth, pHeight);
				mChildB = new Node(mX, mY + pHeight, mWidth, mHeight - pHeight);
			}
			return mChildA.insert(pWidth, pHeight);
		}
	}
}
