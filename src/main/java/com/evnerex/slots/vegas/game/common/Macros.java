package com.evnerex.slots.vegas.game.common;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class Macros {

	/** Scale of the director's win size against the 960x640 layout. */
	public static float SCALE_X = 1;
	public static float SCALE_Y = 1;

	public static void INIT_SIZE_SCALE() {
		CGSize s = CCDirector.sharedDirector().winSize();
		SCALE_X = s.width / 960;
		SCALE_Y = s.height / 640;
	}
}
