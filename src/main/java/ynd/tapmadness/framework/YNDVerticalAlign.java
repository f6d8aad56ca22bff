package ynd.tapmadness.framework;

/**
 * Vertical anchor within the camera for YNDSprite.
 */
public enum YNDVerticalAlign {
	TOP,
	BOTTOM, //TODO: Recheck the difference between bottom and top
	CENTER	
}
