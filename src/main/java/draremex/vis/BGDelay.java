package draremex.vis;

// small holder for a delay value; access is synchronized so it can be
// read and updated from different threads.

public class BGDelay {

	/**
	 * Starts at 0 and is read and written only through synchronized methods, so updates are seen
	 * across threads.
	 */
	int delay;

	public BGDelay() {
		delay = 0;
	}

	public synchronized void setDelay(int delay) {
		this.delay = delay;
	}

	public synchronized int getDelay() {
		return this.delay;
	}
}
