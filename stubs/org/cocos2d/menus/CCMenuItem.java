// Stand-in for cocos2d-android's CCMenuItem: activate() calls the target's selector with the sender.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	protected Object targetCallback;
	protected String selector;

	public void activate() {
		try {
			targetCallback.getClass().getMethod(selector, Object.class).invoke(targetCallback, this);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
