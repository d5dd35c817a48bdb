/*
 * An empty CCLayer, which the tests expect first in the running scene.
 */
package com.evnerex.slots.vegas.game.Layers;

import org.cocos2d.layers.CCLayer;

public class MainMenuLayer extends CCLayer {
}
