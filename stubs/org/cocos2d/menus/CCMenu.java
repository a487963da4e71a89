// Stand-in for cocos2d-android's CCMenu: holds its items; a tap is CCMenuItem.activate().
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;

public class CCMenu extends CCLayer {
	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItem item : items) menu.addChild(item);
		return menu;
	}
}
