/*
 * Runs work off the calling thread and returns results either by posting them to a Handler or
 * through a bounded wait. newThreadPool builds executors whose single worker starts on demand and
 * exits after the idle time. execute posts a Callable's result to the handler from
 * MainHandler.get(), while callWithTimeout blocks the caller for it instead. Worker threads take
 * their name and Android priority from NamedThreadFactory.
 */
package threading;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import callback.ResultCallback;

class ThreadPools {
	static ThreadPoolExecutor newThreadPool(String name, int priority, int keepAliveMs) {
		ThreadFactory threadFactory = new NamedThreadFactory(name, priority);
		// With zero core threads, a maximum of one and an unbounded queue, tasks run one at a time
		// in submission order; the executor adds a worker only when the pool is empty.
		ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, keepAliveMs, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
		// keepAliveMs must be above zero, because allowCoreThreadTimeOut(true) throws
		// IllegalArgumentException otherwise.
		executor.allowCoreThreadTimeOut(true);
		return executor;
	}

	static <T> void execute(Executor threadPool, Callable<T> callable, ResultCallback<T> callback) {
		Handler handler = MainHandler.get();
		threadPool.execute(new CallbackRunnable<T>(handler, callable, callback));
	}

	static <T> T callWithTimeout(ExecutorService executor, Callable<T> callable, int timeoutMs) throws InterruptedException {
		final Future<T> handler = executor.submit(callable);

		try {
			// A timeout is rethrown as InterruptedException with the message "timeout", so callers
			// see it as an interruption; a failure inside the callable arrives as a
			// RuntimeException wrapping the ExecutionException.
			return handler.get(timeoutMs, TimeUnit.MILLISECONDS);
		} catch (ExecutionException e) {
			throw new RuntimeException(e);
		} catch (InterruptedException e) {
			throw e;
		} catch (TimeoutException e) {
			throw new InterruptedException("timeout");
		}
	}

	private static class NamedThreadFactory implements ThreadFactory {
		private String name;
		private int priority;

		NamedThreadFactory(String name, int priority) {
			this.name = name;
			this.priority = priority;
		}

		@Override
		public Thread newThread(final Runnable r) {
			return new PriorityThread(r, name, priority);
		}

		private static class PriorityThread extends Thread {
			private final int priority;

			PriorityThread(final Runnable target, final String name, final int priority) {
				super(target, name);
				this.priority = priority;
			}

			@Override
			public void run() {
				// setThreadPriority applies to the calling thread, so it must run inside the new
				// thread and not in the constructor.
				android.os.Process.setThreadPriority(priority);
				super.run();
			}
		}
	}

	private static class CallbackRunnable<T> implements Runnable {
		private Callable<T> callable;
		private ResultCallback<T> callback;
		private Handler handler;

		CallbackRunnable(Handler handler, Callable<T> callable, ResultCallback<T> callback) {
			this.callable = callable;
			this.callback = callback;
			this.handler = handler;
		}

		@Override
		public void run() {
			// a failing callable is reported as a null result
			T result = null;
			try {
				result = callable.call();
			} catch (Exception e) {
				result = null;
			}

			final T value = result;
			// The callback runs on the handler's thread, once per completed task, with the result
			// or null.
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onResult(value);
				}
			});
		}
	}
}
