/*
 * Defines the lifecycle that GMain drives: setScreen disposes the current screen and inits the
 * next, and each frame run is called after the stage is drawn.
 */
package com.sg.cyvidex.core.util;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transitions.GTransition;

/** A screen of the game: init() builds it on the stage, run() is called every frame, dispose() takes it down. */
public abstract class GScreen {

	public abstract void init();

	public abstract void run();

	public abstract void dispose();

	/** Disposes this screen and shows next, with the transition drawn over it (or none when null). */
	public void setScreen(GScreen next, GTransition transition) {
		GMain.setScreen(next, transition);
	}
}
