/*
 * Wraps a callback as a scene2d action. Each frame the callback gets the delta and the owning
 * actor. Returning true ends the action, so a callback that returns true at once runs a single
 * time.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** An action that hands each step to an ActInterface; it ends when that returns true. */
public class GSimpleAction extends Action {

	public interface ActInterface {
		boolean act(float delta, Actor actor);
	}

	ActInterface actInterface;

	public static GSimpleAction simpleAction(ActInterface actInterface) {
		GSimpleAction action = new GSimpleAction();
		action.actInterface = actInterface;
		return action;
	}

	@Override
	public boolean act(float delta) {
		return actInterface.act(delta, getActor());
	}
}
