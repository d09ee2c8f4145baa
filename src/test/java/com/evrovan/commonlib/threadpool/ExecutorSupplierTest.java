package com.evrovan.commonlib.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.evrovan.reader.doggy.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExecutorSupplierTest {

    private Thread workThread;
    private Thread resultThread;

    @Test
    public void workRunsInTheBackgroundAndTheResultOnTheMainThread() throws Exception {
        ExecutorSupplier.getInstance().forBackgroundTasks().execute(
                new ExecutorSupplier.CallbackResultRunnable<String>() {
                    @Override
                    public String doInBackground() {
                        workThread = Thread.currentThread();
                        return "done";
                    }

                    @Override
                    public void onResult(String result) {
                        assertEquals("done", result);
                        resultThread = Thread.currentThread();
                    }
                });
        ScreenTestSupport.waitUntil(() -> resultThread != null);

        assertNotSame(Looper.getMainLooper().getThread(), workThread);
        assertSame(Looper.getMainLooper().getThread(), resultThread);
    }
}
