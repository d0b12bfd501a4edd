/*
 * Starts the game in a desktop window sized to the game's fixed screen, and hands a new GMain with
 * that configuration to the LWJGL3 backend.
 */
package com.sg.cyvidex;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** The start: a desktop window of the game's size. */
public class GDesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(GMain.screenWidth, GMain.screenHeight);
		new Lwjgl3Application(new GMain(), config);
	}
}
