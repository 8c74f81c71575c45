package com.calmetra.companionapplib.manager;

/**
 * Starts a search worker on a new thread whenever the manager still has a control point.
 */
final class SearchTask implements Runnable {
	
	final RcManager rcManager;

	SearchTask(RcManager r) {
		this.rcManager = r;
	}

	@Override
	public final void run() {
		if (rcManager.controlPoint != null) {
			new Thread(new SearchWorker(this)).start();
		}
	}
}
