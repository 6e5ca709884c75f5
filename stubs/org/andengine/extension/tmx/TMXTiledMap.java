// Stand-in for AndEngine's TMXTiledMap: the game only declares a field of this type.
package org.andengine.extension.tmx;

public class TMXTiledMap {
}
