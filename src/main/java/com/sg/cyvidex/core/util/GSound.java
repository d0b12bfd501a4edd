/*
 * Caches each Sound by file name in a static map, so repeated plays reuse the loaded sound and
 * skip reading the file.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

public class GSound {

	static final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();

	/** Plays sound/file once; each sound is loaded the first time and kept. */
	public static void playSound(String file) {
		Sound sound = sounds.get(file);
		if (sound == null) {
			sound = Gdx.audio.newSound(Gdx.files.internal("sound/" + file));
			sounds.put(file, sound);
		}
		sound.play();
	}
}
