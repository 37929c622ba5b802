package com.future.labyrinth;

import com.future.gameframework.impl.GameActivity;

import app.labyrinth.AssetLoadScreen;
import app.labyrinth.GameScreen;

/**
 * The launcher activity: the game starts by loading its assets.
 */
public class LabyrinthActivity extends GameActivity {

	@Override
	public GameScreen getStartScreen() {
		return new AssetLoadScreen(this);
	}
}
