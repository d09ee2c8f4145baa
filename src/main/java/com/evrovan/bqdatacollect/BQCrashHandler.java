/*
 * Singleton that, once init is called, becomes the process-wide default uncaught-exception handler
 * and remembers the handler it replaced. On the first uncaught exception it turns the stack trace
 * into text and hands it to BQLogAgent.reportError. It then either passes the exception on to the
 * previous handler or finishes the tracked activities and ends the process.
 */
package com.evrovan.bqdatacollect;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录发送错误报告.
 */
public class BQCrashHandler implements Thread.UncaughtExceptionHandler {
    private static String TAG = BQCrashHandler.class.getName();
    /**
     * Set on the first crash, so an exception thrown while a crash is being handled is not
     * reported again.
     */
    boolean isCrashing;
    private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类
    private static BQCrashHandler instance;// 单例模式
    private Context mContext;// 程序的Context对象

    private boolean isInit;

    private BQCrashHandler() {

    }

    /**
     * 获取BQCrashHandler实例 ,单例模式
     */
    public static synchronized BQCrashHandler getInstance() {
        if (instance == null) {
            instance = new BQCrashHandler();
        }
        return instance;
    }

    /**
     * Captures whichever default handler is in place at the moment of the call, then installs this
     * instance.
     */
    void init(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置Crash Handler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        isInit = true;
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!isCrashing) {
            isCrashing = true;
            handleException(ex);
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            } else {
                // 上报crash日志之后，延迟退出程序
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    if (BQAnalysisConfig.isDebugMode())
                        BQUtils.loge(TAG, "Error : " + e);
                }

                // Finishes every activity that BQLogAgent.onCreate recorded and onDestroy has not
                // yet removed.
                BQLogAgent.clearActivityTask();

                android.os.Process.killProcess(android.os.Process.myPid());

                System.exit(1);
            }
        }
    }

    /**
     * 自定义异常处理:收集错误信息 发送错误报告等操作均在此完成.
     *
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (!isInit)
            throw new RuntimeException("BQCrashHandler must be init first");
        if (ex == null) {
            return false;
        }
        // 错误信息
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        String result = writer.toString();

        BQLogAgent.reportError(result);
        return true;
    }


}
