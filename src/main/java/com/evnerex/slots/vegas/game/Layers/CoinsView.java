/*
 * Builds an overlay menu, centred on the 960x640 layout, with one entry per coin pack plus
 * remove-ads and close entries. Each purchase entry sends a product id to the activity's
 * actuallyBuyProduct. The id is SKU_PREFIX plus a suffix. Close detaches the layer from its
 * parent.
 */
package com.evnerex.slots.vegas.game.Layers;

import com.evnerex.slots.vegas.game.VegasSlotsActivity;
import com.evnerex.slots.vegas.game.common.Global;
import com.evnerex.slots.vegas.game.common.Macros;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;

public class CoinsView extends CCLayer {

	private static final String SKU_PREFIX = "com.evnerex.games.caesar.casino.scatter.slots.free.game.";

	public CoinsView() {
		int[] packs = { Global.COIN_BUY1000, Global.COIN_BUY3200, Global.COIN_BUY8000,
				Global.COIN_BUY20000, Global.COIN_BUY80000, Global.COIN_BUY200000 };
		CCMenu menu = CCMenu.menu();
		for (int i = 0; i < packs.length; i++) {
			CCMenuItemLabel item = CCMenuItemLabel.item(CCLabel.makeLabel(packs[i] + " Coins", "Arial", 36), this, "onBuyPack");
			// Tags run from 1 to 6 in array order. For example, the third pack (COIN_BUY8000) gets
			// tag 3 and buys "coinpack3", so reordering packs changes which product each label
			// buys.
			item.setTag(i + 1);
			menu.addChild(item);
		}
		menu.addChild(CCMenuItemLabel.item(CCLabel.makeLabel("Remove Ads", "Arial", 36), this, "onRemoveAds"));
		menu.addChild(CCMenuItemLabel.item(CCLabel.makeLabel("Close", "Arial", 36), this, "onClose"));
		menu.setPosition(480 * Macros.SCALE_X, 320 * Macros.SCALE_Y);
		addChild(menu);
	}

	public void onBuyPack(Object sender) {
		// sender is the tapped item, and its tag supplies the pack number in the product id.
		VegasSlotsActivity.mActivity.actuallyBuyProduct(SKU_PREFIX + "coinpack" + ((CCNode) sender).getTag());
	}

	public void onRemoveAds(Object sender) {
		VegasSlotsActivity.mActivity.actuallyBuyProduct(SKU_PREFIX + "removeads");
	}

	public void onClose(Object sender) {
		removeFromParentAndCleanup(true);
	}
}
