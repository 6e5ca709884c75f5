// Stand-in for AndEngine's FillResolutionPolicy: the render view fills its parent and the camera is stretched over it.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
