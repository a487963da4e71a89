/*
 * Game screen layer that shows the stored coin count and a Free Coins button in the same top row.
 * The constructor publishes the instance in the static self. getRewardedVideo adds to the "coins"
 * preference and redraws the label from it.
 */
package com.evnerex.slots.vegas.game.Layers;

import com.evnerex.slots.vegas.game.VegasSlotsActivity;
import com.evnerex.slots.vegas.game.common.Global;
import com.evnerex.slots.vegas.game.common.Macros;
import com.evnerex.slots.vegas.game.common.SharedPref;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCLabel;

public class GameLayer extends CCLayer {

	public static GameLayer self;
	private CCLabel coinsLabel;

	public GameLayer() {
		// self always refers to the most recently constructed GameLayer.
		self = this;
		// Added before anything else, so the label is child 0 of the layer.
		coinsLabel = CCLabel.makeLabel("", "Arial", 32);
		coinsLabel.setPosition(160 * Macros.SCALE_X, 640 * Global.TOP_BAR_POS_Y * Macros.SCALE_Y);
		addChild(coinsLabel);
		updateCoinsLabel();
		CCMenu menu = CCMenu.menu(CCMenuItemLabel.item(CCLabel.makeLabel("Free Coins", "Arial", 32), this, "onFreeCoins"));
		menu.setPosition(800 * Macros.SCALE_X, 640 * Global.TOP_BAR_POS_Y * Macros.SCALE_Y);
		addChild(menu);
	}

	private void updateCoinsLabel() {
		coinsLabel.setString("Coins: " + SharedPref.getIntValue("coins", 0));
	}

	public void onFreeCoins(Object sender) {
		VegasSlotsActivity.mActivity.showAdmobRewardedVideo();
	}

	public void getRewardedVideo(int amount) {
		// A missing key counts as 0. For example, 1234 stored plus an amount of 50 saves and shows
		// 1284.
		SharedPref.putValue("coins", SharedPref.getIntValue("coins", 0) + amount);
		updateCoinsLabel();
	}
}
