package com.calmetra.companionapplib.manager;

/**
 * Resets the subscription flag and the selected device. It then starts a refresh worker thread,
 * but only when the manager is initialized and has a control point.
 */
final class RefreshTask implements Runnable {
	
	final RcManager rcManager;
	
	RefreshTask(RcManager r) {
		this.rcManager = r;
	}

	@Override
	public final void run() {
		if (rcManager.initialized) {
			rcManager.subscribed.set(false);
			rcManager.selectedDevice = null;
			if (rcManager.controlPoint != null) {
				new Thread(new RefreshWorker(this)).start();
			}
		}
	}
}
