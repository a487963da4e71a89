// Stand-in for cocos2d-android's CCDirector (no GL loop): keeps the win size, running scene and paused flag.
package org.cocos2d.nodes;

import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static CCDirector sharedDirector;
	private CGSize winSize = CGSize.make(0, 0);
	private CCScene runningScene;
	private boolean paused;

	public static CCDirector sharedDirector() {
		if (sharedDirector == null) sharedDirector = new CCDirector();
		return sharedDirector;
	}

	public void attachInView(View view) {
		winSize = CGSize.make(view.getWidth(), view.getHeight());
	}

	/**
	 * Ignored, whereas cocos2d swaps the win size's width and height for landscape.
	 */
	public void setDeviceOrientation(int orientation) {
	}

	public CGSize winSize() {
		return winSize;
	}

	public void setScreenSize(float width, float height) {
		winSize = CGSize.make(width, height);
	}

	public void setAnimationInterval(double interval) {
	}

	public void setDisplayFPS(boolean display) {
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
	}

	/**
	 * Takes effect at once; cocos2d swaps scenes on the next frame.
	 */
	public void replaceScene(CCScene scene) {
		runningScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}
}
