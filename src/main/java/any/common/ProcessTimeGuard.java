package any.common;

import java.io.IOException;

/* A daemon thread that closes and destroys a watched process once it runs past its time */
public class ProcessTimeGuard extends Thread {

	private long sleepMillis;
	private Process process = null;
	private long deadline = 0;
	private boolean timeoutClose = false;
	private volatile boolean stopped = false;

	public ProcessTimeGuard(long sleepMillis) {
		this.sleepMillis = sleepMillis;
		setDaemon(true);
		start();
	}

	/* Watches the process for at most maxMillis from now; null stops watching */
	public synchronized void watch(Process process, long maxMillis) {
		this.process = process;
		this.deadline = System.currentTimeMillis() + maxMillis;
		this.timeoutClose = false;
	}

	public synchronized boolean wasTimeoutClose() {
		return timeoutClose;
	}

	/* Ends the guard thread */
	public void stopWatch() {
		stopped = true;
		interrupt();
	}

	public void run() {
		while (!stopped) {
			try {
				sleep(sleepMillis);
			} catch (InterruptedException e) {
				return;
			}
			closeIfPastTime();
		}
	}

	private synchronized void closeIfPastTime() {
		if (process != null && System.currentTimeMillis() > deadline) {
			try {
				process.getInputStream().close();
				process.getErrorStream().close();
				process.getOutputStream().close();
			} catch (IOException e) {
			}
			process.destroy();
			process = null;
			timeoutClose = true;
		}
	}
}
