/*
 * Saves the stack trace of an uncaught exception to a file in the app cache, and on the next
 * install sends any saved trace to the report service. scheduleCrashReport installs only when an
 * integer setting is nonzero, and does so on the executor pool after a 3 second pause. Installing
 * replaces the default uncaught exception handler with one that records the crash and then hands
 * it to the handler that was there before. Once the handler is in place, the log from the previous
 * run is read, deleted and reported.
 */
package com.qq.e.comm.plugin.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import strcodec.runtime.decode.cipher.impl.StringDecoder;
import strcodec.runtime.decode.cipher.impl.StringDecoder2;

public class CrashUtil {
    public static void install() {
        registerExceptionHandler();
    }

    public static void recordCrash(Throwable th) {
        writeCrashLog(th);
    }

    // Crash log file inside its own cache directory, or null when that directory is unavailable.
    private static File crashLogFile() {
        File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder.client(new byte[]{}, 157));
        if (file.exists() || file.mkdirs()) {
            return new File(file, StringDecoder.client(new byte[]{}, 36));
        }
        return null;
    }

    private static void writeCrashLog(Throwable th) {
        File crashLogFile = crashLogFile();
        if (crashLogFile != null) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            String stackTrace = stringWriter.toString();
            // Empty traces are dropped, and so is any trace that does not contain the given
            // substring.
            if (!TextUtils.isEmpty(stackTrace) && stackTrace.contains(StringDecoder2.timer(new byte[]{}, 208))) {
                CacheFileUtil.writeStringToFile(crashLogFile, stackTrace);
            }
        }
    }

    public static void scheduleCrashReport() {
        // A missing setting reads as 0, so nothing is installed unless the setting is present and
        // nonzero.
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder.client(new byte[]{}, 50), 0) != 0) {
            ExecutorPool.executor.submit(new Runnable() {
                @Override
                public void run() {
                    // The sleep happens on the pool thread, so the caller is never held up by the
                    // delay.
                    SystemClock.sleep(3000L);
                    CrashUtil.install();
                }
            });
        }
    }

    private static void registerExceptionHandler() {
        // The previous handler is captured before it is replaced, so the new handler can pass the
        // crash on to it.
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable th) {
                // The trace is written first because the previous handler may end the process.
                CrashUtil.recordCrash(th);
                if (defaultUncaughtExceptionHandler != null) {
                    defaultUncaughtExceptionHandler.uncaughtException(thread, th);
                    return;
                }
                // With no previous handler, the process is killed directly rather than left
                // running after an uncaught exception.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        });
        reportLastCrash();
    }

    // Sends the crash log saved by a previous run, then removes it.
    private static void reportLastCrash() {
        File crashLogFile = crashLogFile();
        if (crashLogFile != null && crashLogFile.exists()) {
            String crashLog = CacheFileUtil.readFileToString(crashLogFile);
            // The file is deleted before the report is sent, so a failed send does not repeat the
            // same log on every start.
            crashLogFile.delete();
            if (!TextUtils.isEmpty(crashLog)) {
                Logger.log(StringDecoder2.timer(new byte[]{}, 191) + crashLog);
                ReportParams reportParams = new ReportParams();
                reportParams.put(StringDecoder2.timer(new byte[]{}, 27), crashLog);
                ReportManager.reportWithParams(9120017, new ReportContext(), 0, reportParams);
            }
        }
    }
}
