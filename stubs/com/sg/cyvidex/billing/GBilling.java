package com.sg.cyvidex.billing;

/**
 * Stand-in for the app store's billing service, which is not part of this project. Every purchase is answered
 * unpaid; only a test's own call to answerPaidForTest makes it answer paid.
 */
public class GBilling {

	static boolean answerPaid;

	/** Asks to buy the item; true only when it is paid. */
	public static boolean buy(int item) {
		return answerPaid;
	}

	/** For tests only. */
	public static void answerPaidForTest(boolean paid) {
		answerPaid = paid;
	}
}
