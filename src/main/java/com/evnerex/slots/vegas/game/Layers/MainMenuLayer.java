/*
 * Main menu with four centred entries. Play swaps the running scene for one holding a new
 * GameLayer, and Buy Coins lays a CoinsView over the menu. The last two entries hand off to the
 * activity. Each item reaches its handler through the method name string passed with it, so
 * renaming a handler without its string breaks that item.
 */
package com.evnerex.slots.vegas.game.Layers;

import com.evnerex.slots.vegas.game.VegasSlotsActivity;
import com.evnerex.slots.vegas.game.common.Macros;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;

public class MainMenuLayer extends CCLayer {

	public MainMenuLayer() {
		CCMenu menu = CCMenu.menu(
				CCMenuItemLabel.item(CCLabel.makeLabel("Play", "Arial", 48), this, "onPlay"),
				CCMenuItemLabel.item(CCLabel.makeLabel("Buy Coins", "Arial", 40), this, "onBuyCoins"),
				CCMenuItemLabel.item(CCLabel.makeLabel("Leaderboards", "Arial", 40), this, "onLeaderboards"),
				CCMenuItemLabel.item(CCLabel.makeLabel("More Games", "Arial", 40), this, "onMoreGames"));
		menu.setPosition(480 * Macros.SCALE_X, 320 * Macros.SCALE_Y);
		addChild(menu);
	}

	public void onPlay(Object sender) {
		CCScene scene = CCScene.node();
		scene.addChild(new GameLayer());
		// replaceScene drops the menu scene, together with this layer and any CoinsView attached
		// to it.
		CCDirector.sharedDirector().replaceScene(scene);
	}

	public void onBuyCoins(Object sender) {
		// The overlay is kept in the activity's buyCoinLayer field and attached as a child of this
		// layer, so it draws over the menu.
		VegasSlotsActivity.mActivity.buyCoinLayer = new CoinsView();
		addChild(VegasSlotsActivity.mActivity.buyCoinLayer);
	}

	public void onLeaderboards(Object sender) {
		VegasSlotsActivity.mActivity.showLeaderBoards();
	}

	public void onMoreGames(Object sender) {
		VegasSlotsActivity.mActivity.moreGames();
	}
}
