// Stand-in for AndEngine's TextureManager: with no renderer there is nothing to upload.
package org.andengine.opengl.texture;

public class TextureManager {
}
