// Stand-in for cocos2d-android's CCMenuItemLabel.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;

/**
 * Unlike cocos2d, the label is not made a child of the item.
 */
public class CCMenuItemLabel extends CCMenuItem {
	private CCLabel label;

	public static CCMenuItemLabel item(CCLabel label, CCNode target, String selector) {
		CCMenuItemLabel item = new CCMenuItemLabel();
		item.label = label;
		item.targetCallback = target;
		item.selector = selector;
		return item;
	}

	public CCLabel getLabel() {
		return label;
	}
}
