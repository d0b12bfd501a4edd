/*
 * Holds purchase flags in a static array indexed by item number.
 */
package com.sg.cyvidex.core.util;

public class GMessage {

	/** One flag per paid item. Only a purchase that the billing answers as paid sets one (GUITools.drawPayCG). */
	public static boolean[] isBuyed = new boolean[1];
}
