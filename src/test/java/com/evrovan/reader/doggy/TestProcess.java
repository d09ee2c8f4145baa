package com.evrovan.reader.doggy;

import android.support.v4.content.LocalBroadcastManager;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.reader.doggy.manager.AppConfigManager;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * A phone starts the app in a new process; Robolectric runs every test's application in one JVM.
 * Before each test's application is created (this Robolectric plugin is named in
 * META-INF/services), it waits for the app's io work that the test before left running, so that
 * none of it writes into this test's app or meets its torn-down one, and clears what outlives an
 * application: the book repository, the app config and ARouter, which keep the first they saw
 * (SampleApplication starts ARouter again), the local broadcast manager, which keeps the receivers
 * of earlier tests' screens, and ButterKnife's click gate, which an earlier test
 * may have ended before the click before was let through.
 *
 * The app's io work is what it hands Schedulers.io(): each task is counted from when it is
 * scheduled until it has run or is cancelled, so that a test can wait for it (awaitIoWork).
 */
public class TestProcess implements TestEnvironmentLifecyclePlugin {

    private static final Set<Task> IO_WORK = ConcurrentHashMap.newKeySet();

    static {
        RxJavaPlugins.setIoSchedulerHandler(Counted::new);
    }

    @Override
    public void onSetupApplicationState() {
        awaitIoWork();
        ReflectionHelpers.setStaticField(BookRepository.class, "sInstance", null);
        ReflectionHelpers.setStaticField(AppConfigManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (InitException e) {
            // not started yet
        }
    }

    /** Waits until the app's io work has ended (at most 30 s; after that it is forgotten). */
    public static void awaitIoWork() {
        long end = System.currentTimeMillis() + 30000;
        while (!IO_WORK.isEmpty()) {
            if (System.currentTimeMillis() > end) {
                String left = IO_WORK.toString();
                IO_WORK.clear();
                throw new AssertionError("the app's io work still runs after 30 s: " + left);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Schedulers.io() as the app gets it: the same workers, their tasks counted. */
    private static final class Counted extends Scheduler {
        private final Scheduler io;

        Counted(Scheduler io) {
            this.io = io;
        }

        @Override
        public Worker createWorker() {
            final Worker worker = io.createWorker();
            final Set<Task> tasks = ConcurrentHashMap.newKeySet();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    Task task = new Task(run, tasks);
                    Disposable scheduled = worker.schedule(task, delay, unit);
                    if (worker.isDisposed()) {
                        task.cancel();
                    }
                    return Disposables.fromAction(() -> {
                        scheduled.dispose();
                        task.cancel();
                    });
                }

                @Override
                public void dispose() {
                    worker.dispose();
                    for (Task task : tasks) {
                        task.cancel();
                    }
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }

    private static final class Task implements Runnable {
        private static final int WAITS = 0, RUNS = 1, ENDED = 2;

        private final Runnable run;
        private final Set<Task> worker;
        private final AtomicInteger state = new AtomicInteger(WAITS);

        Task(Runnable run, Set<Task> worker) {
            this.run = run;
            this.worker = worker;
            worker.add(this);
            IO_WORK.add(this);
        }

        @Override
        public void run() {
            if (state.compareAndSet(WAITS, RUNS)) {
                try {
                    run.run();
                } finally {
                    end();
                }
            }
        }

        /** A task cancelled before it ran never runs. */
        void cancel() {
            if (state.compareAndSet(WAITS, ENDED)) {
                end();
            }
        }

        private void end() {
            state.set(ENDED);
            worker.remove(this);
            IO_WORK.remove(this);
        }

        @Override
        public String toString() {
            return run.toString();
        }
    }
}
