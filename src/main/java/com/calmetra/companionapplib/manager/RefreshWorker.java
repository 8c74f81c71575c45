package com.calmetra.companionapplib.manager;

/**
 * Refreshes the control point on a worker thread. It then drops the control point and marks the
 * manager uninitialized.
 */
final class RefreshWorker implements Runnable {

	private RefreshTask task;
	
	RefreshWorker(RefreshTask t) {
		this.task = t;
	}
	
	@Override
	public final void run() {
		task.rcManager.controlPoint.refresh();
		task.rcManager.controlPoint = null;
		task.rcManager.initialized = false;
	}
}
