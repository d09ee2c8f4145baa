package com.evrovan.commonlib.threadpool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Supplies one shared pair of background thread pools and a main-thread executor, plus four
 * abstract Runnable bases that do work on a worker thread and report back on the main thread. Each
 * base's run calls doInBackground, stores its result or exception on the instance, then posts
 * itself in a Message to sInternalHandler, which is bound to the main looper. The handler switches
 * on the message code and calls onResult, onCompleted or onException. The bases can be submitted
 * to any executor, and their callbacks still run on the main thread after doInBackground returns.
 */
public class ExecutorSupplier {

	/**
	 * Sizes both pools: with 4 cores, each pool has 8 core and 8 maximum threads.
	 */
	public static final int NUMBER_OF_CORES = Runtime.getRuntime()
			.availableProcessors();

	private static ExecutorSupplier sInstance;

	/**
	 * With core and maximum size equal and an unbounded LinkedBlockingQueue, extra tasks wait in
	 * the queue instead of adding threads, and the 60-second keep-alive does not shrink the pool.
	 */
	private final ThreadPoolExecutor mForBackgroundTasks;

	private final ThreadPoolExecutor mForLightWeightBackgroundTasks;

	private final Executor mMainThreadExecutor;

	/**
	 * 获取单例
	 */
	public static ExecutorSupplier getInstance() {
		// The lock is taken only while no instance exists, so later calls return the same object
		// without synchronizing.
		if (sInstance == null) {
			synchronized (ExecutorSupplier.class) {
				if (sInstance == null) {
					sInstance = new ExecutorSupplier();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 构造函数，创建后台线程池、轻量级后台线程池和主线程Executor
	 */
	private ExecutorSupplier() {
		// setup the background thread factory
		ThreadFactory backgroundPriorityThreadFactory = new PriorityThreadFactory(
				android.os.Process.THREAD_PRIORITY_BACKGROUND);

		// setup the Thread Pool for Background tasks
		// 后台线程池
		mForBackgroundTasks = new ThreadPoolExecutor(NUMBER_OF_CORES * 2, NUMBER_OF_CORES * 2, 60,
				TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
				backgroundPriorityThreadFactory);

		// Setup the Thread pool for lightweight background tasks
		mForLightWeightBackgroundTasks = new ThreadPoolExecutor(NUMBER_OF_CORES * 2, NUMBER_OF_CORES * 2, 60,
				TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
				backgroundPriorityThreadFactory);

		// Setup the Executor for the main thread
		mMainThreadExecutor = new MainThreadExecutor();
	}

	/**
	 * 后台线程池
	 */
	public ThreadPoolExecutor forBackgroundTasks() {
		return mForBackgroundTasks;
	}

	/**
	 * 轻量级后台线程池
	 */
	public ThreadPoolExecutor forLightWeightBackgroundTasks() {
		return mForLightWeightBackgroundTasks;
	}

	/**
	 * 主线程Executor
	 */
	public Executor forMainThreadTasks() {
		return mMainThreadExecutor;
	}

	/**
	 * Each code tells the handler which callback type msg.obj holds and whether the success or
	 * exception callback should run.
	 */
	private static final int CALLBACK_RESULT_RUNNABLE_SUCC = 1;
	private static final int CALLBACK_RESULT_WITH_EXPT_RUNNABLE_SUCC = 2;
	private static final int CALLBACK_RESULT_WITH_EXPT_RUNNABLE_EXPT = 3;
	private static final int CALLBACK_RUNNABLE_SUCC = 4;
	private static final int CALLBACK_WITH_EXPT_RUNNABLE_SUCC = 5;
	private static final int CALLBACK_WITH_EXPT_RUNNABLE_EXPT = 6;

	@SuppressWarnings("rawtypes")
	static Handler sInternalHandler = new Handler(Looper.getMainLooper()) {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// The casts rely on sendMessageWithWhat pairing each code with the matching Runnable
			// type; an unknown code is ignored.
			switch (msg.what) {
			case CALLBACK_RESULT_RUNNABLE_SUCC: {
				CallbackResultRunnable callbackResultRunnable = (CallbackResultRunnable) msg.obj;
				callbackResultRunnable.onResult(callbackResultRunnable.getResult());
			}
				break;
			case CALLBACK_RESULT_WITH_EXPT_RUNNABLE_SUCC: {
				CallbackResultRunnableWithExpt callbackResultRunnableWithExpt = (CallbackResultRunnableWithExpt) msg.obj;
				callbackResultRunnableWithExpt.onResult(callbackResultRunnableWithExpt.getResult());
			}
				break;
			case CALLBACK_RESULT_WITH_EXPT_RUNNABLE_EXPT: {
				CallbackResultRunnableWithExpt callbackResultRunnableWithExpt = (CallbackResultRunnableWithExpt) msg.obj;
				callbackResultRunnableWithExpt.onException(callbackResultRunnableWithExpt.getException());
			}
				break;
			case CALLBACK_RUNNABLE_SUCC: {
				CallbackRunnable callbackRunnable = (CallbackRunnable) msg.obj;
				callbackRunnable.onCompleted();
			}
				break;
			case CALLBACK_WITH_EXPT_RUNNABLE_SUCC: {
				CallbackRunnableWithExpt callbackRunnableWithExpt = (CallbackRunnableWithExpt) msg.obj;
				callbackRunnableWithExpt.onCompleted();
			}
				break;
			case CALLBACK_WITH_EXPT_RUNNABLE_EXPT: {
				CallbackRunnableWithExpt callbackRunnableWithExpt = (CallbackRunnableWithExpt) msg.obj;
				callbackRunnableWithExpt.onException(callbackRunnableWithExpt.getException());
			}
				break;
			default:
				break;

			}
		}
	};

	/**
	 * The runnable itself travels as msg.obj, so the handler reads the result or exception that
	 * run stored on it before sending.
	 */
	private static void sendMessageWithWhat(int what, Runnable runnable) {
		Message msg = sInternalHandler.obtainMessage();
		msg.what = what;
		msg.obj = runnable;
		msg.sendToTarget();
	}

	/**
	 * Has no try block: if doInBackground throws, the exception leaves run on the worker thread,
	 * no message is sent, and onResult is not called.
	 */
	public static abstract class CallbackResultRunnable<T> implements Runnable {
		private T mResult;

		T getResult() {
			return mResult;
		}

		@Override
		public void run() {
			// The result is stored before the message is posted, so getResult on the main thread
			// sees it.
			mResult = doInBackground();
			sendMessageWithWhat(CALLBACK_RESULT_RUNNABLE_SUCC, this);
		}

		public abstract T doInBackground();

		public abstract void onResult(T result);
	}

	/**
	 * Exactly one of onResult or onException runs, chosen by whether doInBackground threw an
	 * Exception.
	 */
	public static abstract class CallbackResultRunnableWithExpt<T> implements Runnable {
		private T mResult;
		private Exception mException;

		T getResult() {
			return mResult;
		}

		Exception getException() {
			return mException;
		}

		@Override
		public void run() {
			try {
				mResult = doInBackground();
				sendMessageWithWhat(CALLBACK_RESULT_WITH_EXPT_RUNNABLE_SUCC, this);
			} catch (Exception ex) {
				mException = ex;
				sendMessageWithWhat(CALLBACK_RESULT_WITH_EXPT_RUNNABLE_EXPT, this);
			}
		}

		/**
		 * Runs on the main thread; the default only prints the stack trace, so override it to
		 * react to the failure.
		 */
		public void onException(Exception ex) {
			ex.printStackTrace();
		}

		public abstract T doInBackground();

		public abstract void onResult(T result);
	}

	/**
	 * Void version of CallbackResultRunnable: onCompleted runs on the main thread after
	 * doInBackground returns, and a thrown exception skips it.
	 */
	public static abstract class CallbackRunnable implements Runnable {
		@Override
		public void run() {
			doInBackground();
			sendMessageWithWhat(CALLBACK_RUNNABLE_SUCC, this);
		}

		public abstract void doInBackground();

		public abstract void onCompleted();
	}

	public static abstract class CallbackRunnableWithExpt implements Runnable {
		private Exception mException;

		Exception getException() {
			return mException;
		}

		@Override
		public void run() {
			try {
				doInBackground();
				sendMessageWithWhat(CALLBACK_WITH_EXPT_RUNNABLE_SUCC, this);
			} catch (Exception ex) {
				// The trace is printed here on the worker thread, and the default onException
				// prints it again on the main thread.
				ex.printStackTrace();
				mException = ex;
				sendMessageWithWhat(CALLBACK_WITH_EXPT_RUNNABLE_EXPT, this);
			}
		}

		/**
		 * Override to handle the failure on the main thread; the default only prints the trace.
		 */
		public void onException(Exception ex) {
			ex.printStackTrace();
		}

		public abstract void doInBackground();

		public abstract void onCompleted();
	}
}
