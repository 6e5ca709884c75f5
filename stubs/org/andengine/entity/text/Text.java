// Stand-in for AndEngine's Text: keeps the character capacity it was made with; a longer text fails.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		mCharactersMaximum = pCharactersMaximum;
		setText(pText);
	}

	public CharSequence getText() { return mText; }

	/** Every character but line breaks takes a place. No glyph metrics: a glyph is counted as 0.6 of the font size wide. */
	public void setText(final CharSequence pText) {
		final String[] lines = pText.toString().split("\n", -1);
		int characters = 0, longest = 0;
		for (final String line : lines) {
			characters += line.length();
			longest = Math.max(longest, line.length());
		}
		if (characters > mCharactersMaximum) {
			throw new OutOfCharactersException("Characters: maximum: '" + mCharactersMaximum + "' required: '" + characters + "'.");
		}
		mText = pText;
		setSize(longest * mFont.getSize() * 0.6f, lines.length * mFont.getSize());
	}

	public static class OutOfCharactersException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public OutOfCharactersException(final String pMessage) {
			super(pMessage);
		}
	}
}
