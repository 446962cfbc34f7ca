/*
 * Places an order through KongfuPanda.pay with the activity's own context and listener;
 * pByCentAsync runs it on the UI thread.
 */
package com.ixraro.kongfupanda;

final class PayTask implements Runnable {
	final KongfuPanda panda;

	PayTask(KongfuPanda kpanda) {
		panda = kpanda;
	}

	public final void run() {
		panda.pay(panda.context, panda.mListener);
	}
}
