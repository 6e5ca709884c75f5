// Stand-in for AndEngine's IEntity: the entity members the game reaches through this type.
package org.andengine.entity;

public interface IEntity {
	void attachChild(IEntity pEntity);

	void sortChildren();
}
