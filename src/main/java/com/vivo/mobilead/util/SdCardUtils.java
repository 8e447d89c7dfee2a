/*
 * Keeps one shared instance that gathers an app-install-status string in two ways. The first reads
 * a text file under external storage on a worker thread and caches it in appInfoStr for later
 * getAppInfoStr calls. The second asks a content provider on a worker executor and blocks the
 * caller for at most a per-ad-type timeout in milliseconds. getAppInfoStr returns the empty
 * initial value until a background read has finished. Each setter lets configuration replace a
 * default, with -1 meaning keep the current value.
 */
package com.vivo.mobilead.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import obfuscated.strings.strings.codec.codec.StringDecoder;
import obfuscated.strings.strings.codec.codec.ByteArrayStringDecoder;

public class SdCardUtils {
  private static final int ASYNC = 0;
  private static final int REAL_TIME = 1;

  /**
   * 最大长度限制
   */
  private static final int LENGTH_LIMIT = 2000;
  /**
   * Cached result of the file read. It stays "" until a read completes, and it is set back to ""
   * when the read fails or the content is too long.
   */
  private String appInfoStr = "";
  private int useRealTimeAppList = ASYNC;
  private static String TAG = ByteArrayStringDecoder.decode(new byte[]{}, 252);
  /**
   * Per-ad-type wait limits, in milliseconds, that readAppInstallStatusInMain passes to
   * Future.get.
   */
  private int bannerReadFileTimeout = 50;
  private int screenReadFileTimeout = 10;
  private int interstitialReadFileTimeout = 20;
  private int nativeReadFileTimeout = 20;
  private int incentiveReadFileTimeout = 20;

  /**
   * The holder class is initialized once, on the first getInstance call, so every caller receives
   * the same object.
   */
  public static class SdCardUtilsHolder {
    private static final SdCardUtils INSTANCE = new SdCardUtils();

    private SdCardUtilsHolder() {
    }
  }

  private SdCardUtils() {
  }

  public static SdCardUtils getInstance() {
    return SdCardUtilsHolder.INSTANCE;
  }

  /**
   * 在工作线程去读应用安装信息
   */
  private void readAppInstallStatusInChild() {
    WorkerThread.runOnWorkerThread(new SafeRunnable() {
      @Override public void safelyRun() {
        readAppInstallStatusRealtime();
      }
    });
  }

  /**
   * 在工作线程去读应用安装信息
   */
  private void readAppInstallStatusRealtime() {
    FileReader reader = null;
    BufferedReader br = null;
    String temp;
    // Lines are appended without separators, so the length check below counts characters excluding
    // line breaks.
    StringBuilder sb = new StringBuilder();
    try {
      String userPath =
          Environment.getExternalStorageDirectory().getPath() + ByteArrayStringDecoder.decode(new byte[]{}, 154);
      File file = new File(userPath);
      VADLog.i(TAG, StringDecoder.decode(new byte[]{}, 136) + file.getFreeSpace());
      reader = new FileReader(file);
      br = new BufferedReader(reader);
      while ((temp = br.readLine()) != null) {
        System.out.println(ByteArrayStringDecoder.decode(new byte[]{}, 221) + temp);
        sb.append(temp);
      }
      VADLog.i(TAG, ByteArrayStringDecoder.decode(new byte[]{}, 204) + sb.toString().length());
      // Content over the limit is dropped, not truncated: 2001 characters leave appInfoStr as "",
      // while exactly 2000 are kept.
      if (sb.toString().length() > LENGTH_LIMIT) {
        appInfoStr = "";
      } else {
        appInfoStr = sb.toString();
      }
      br.close();
      VADLog.v(TAG, StringDecoder.decode(new byte[]{}, 2) + appInfoStr);
    } catch (Exception e) {
      VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 113), e);
      appInfoStr = "";
    } finally {
      // Runs even after the close inside the try; closing an already closed reader has no effect.
      if (br != null) {
        try {
          br.close();
        } catch (IOException e) {
          VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 24), e);
        }
      }
    }
  }

  public String getAppInfoStr() {
    VADLog.v(TAG, ByteArrayStringDecoder.decode(new byte[]{}, 45) + appInfoStr);
    return appInfoStr;
  }

  /**
   * type 暂未使用，始终在工作线程读取
   */
  public void readAppInstallStatus(int type) {
    readAppInstallStatusInChild();
  }

  /**
   * 在主线程读取应用安装信息
   */
  public String readAppInstallStatusInMain(int type) {
    String result = "";
    try {
      // The lookup runs on an executor so that the caller's wait can be bounded. A timeout only
      // stops the wait; it does not cancel the task.
      Future<String> future = WorkerThread.submitOnExecutor(new Callable<String>() {
        @Override public String call() throws Exception {
          return getAppInstallStatus();
        }
      });
      // Type codes map to limits as 2 screen, 3 banner, 4 interstitial, 5 native and 9 incentive,
      // and any other code falls back to the screen limit. For example, type 3 waits up to 50 ms
      // with the defaults.
      switch (type) {
        case 2:
          result = future.get(screenReadFileTimeout, TimeUnit.MILLISECONDS);
          break;
        case 3:
          result = future.get(bannerReadFileTimeout, TimeUnit.MILLISECONDS);
          break;
        case 4:
          result = future.get(interstitialReadFileTimeout, TimeUnit.MILLISECONDS);
          break;
        case 5:
          result = future.get(nativeReadFileTimeout, TimeUnit.MILLISECONDS);
          break;
        case 9:
          result = future.get(incentiveReadFileTimeout, TimeUnit.MILLISECONDS);
          break;
        default:
          result = future.get(screenReadFileTimeout, TimeUnit.MILLISECONDS);
          break;
      }
    } catch (ExecutionException e) {
      VADLog.e(TAG, ByteArrayStringDecoder.decode(new byte[]{}, 104) + e.getMessage());
    } catch (InterruptedException e) {
      VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 222) + e.getMessage());

    } catch (TimeoutException e) {
      VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 8) + e.getMessage());
    }
    return result;
  }

  /**
   * 获取广告安装状态
   */
  private String getAppInstallStatus() {
    String result;
    ContentResolver contentResolver;
    Bundle bundle;

    Context context = VivoAdHelper.from().getContext();
    // Without a context there is no content resolver to query, so the method returns "" at once.
    if (context == null) {
      return "";
    }

    try {
      contentResolver = VivoAdHelper.from().getContext().getContentResolver();
      Uri uri = Uri.parse(ByteArrayStringDecoder.decode(new byte[]{}, 151));
      // Calls a provider method with no argument and no extras. A null bundle yields "", and a
      // bundle without the key yields null from getString.
      bundle = contentResolver.call(uri, ByteArrayStringDecoder.decode(new byte[]{}, 79), null, null);
      if (bundle != null) {
        result = bundle.getString(ByteArrayStringDecoder.decode(new byte[]{}, 58));
      } else {
        result = "";
      }
    } catch (Exception e) {
      VADLog.e(TAG, ByteArrayStringDecoder.decode(new byte[]{}, 254));
      result = "";
    }
    return result;
  }

  /**
   * -1 is the "not configured" value and leaves the default untouched. Any other value, including
   * 0, is stored, and a limit of 0 makes Future.get time out unless the task has already finished.
   */
  public void setScreenReadFileTimeout(int timeout) {
    if (timeout == -1) {
      return;
    }
    this.screenReadFileTimeout = timeout;
  }

  public void setInterstitialReadFileTimeout(int timeout) {
    if (timeout == -1) {
      return;
    }
    this.interstitialReadFileTimeout = timeout;
  }

  public void setNativeReadFileTimeout(int timeout) {
    if (timeout == -1) {
      return;
    }
    this.nativeReadFileTimeout = timeout;
  }

  public void setIncentiveReadFileTimeout(int timeout) {
    if (timeout == -1) {
      return;
    }
    this.incentiveReadFileTimeout = timeout;
  }

  public void setBannerReadFileTimeout(int timeout) {
    if (timeout == -1) {
      return;
    }
    this.bannerReadFileTimeout = timeout;
  }

  public void setUseRealTimeAppList(int useRealTimeAppList) {
    if (useRealTimeAppList == -1) {
      return;
    }
    this.useRealTimeAppList = useRealTimeAppList;
  }
}
