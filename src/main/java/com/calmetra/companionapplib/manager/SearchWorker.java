package com.calmetra.companionapplib.manager;

/**
 * Runs a UPnP search off the handler thread and stores its result in deviceFound. The network
 * receiver reads that flag to choose between queuing a search task and doing a plain search.
 */
final class SearchWorker implements Runnable {
	private SearchTask task;
	
	SearchWorker(SearchTask t) {
		this.task = t;
	}
	@Override
	public final void run() {
		try {
			if (task.rcManager.searchTarget != null) {
				// A non-positive mx falls back to 3. With no configured target, the worker
				// searches for "upnp:rootdevice".
				if (task.rcManager.searchMx > 0) {
					task.rcManager.deviceFound.set(task.rcManager.controlPoint.searchWithResult(task.rcManager.searchTarget, task.rcManager.searchMx));
				} else {
					task.rcManager.deviceFound.set(task.rcManager.controlPoint.searchWithResult(task.rcManager.searchTarget, 3));
				}
			} else {
				task.rcManager.deviceFound.set(task.rcManager.controlPoint.searchWithResult("upnp:rootdevice", 3));
			}
		} catch (Exception e1) {
			// On any failure, deviceFound keeps its old value. The search is retried after 1000
			// ms, with earlier pending tasks removed first.
			task.rcManager.handler.removeCallbacks(task.rcManager.searchTask);
			task.rcManager.handler.postDelayed(task.rcManager.searchTask, 1000);
		}
	}
}
