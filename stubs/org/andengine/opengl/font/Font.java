// Stand-in for AndEngine's Font: its size; with no renderer no glyphs are drawn.
package org.andengine.opengl.font;

public class Font {
	private final float mSize;

	public Font(final float pSize) {
		mSize = pSize;
	}

	public float getSize() {
		return mSize;
	}

	public void prepareLetters(final char... pCharacters) {
	}

	public void load() {
	}
}
