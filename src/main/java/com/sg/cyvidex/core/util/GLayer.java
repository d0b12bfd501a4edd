/*
 * Each value gets one group on the stage, and its ordinal is that group's index.
 */
package com.sg.cyvidex.core.util;

/** The layers of the one stage, drawn in this order. */
public enum GLayer {
	ui
}
