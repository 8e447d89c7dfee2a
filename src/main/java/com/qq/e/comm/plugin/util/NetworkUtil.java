/*
 * Answers three network questions for the ad code: the mobile network type as a string, whether
 * the device is connected, and which connection an HTTP request ends on after redirects.
 * getNetworkType2 may pass an LTE reading through resolveNetworkCode, which inspects the service
 * state of the default data subscription and can replace the code with 10013. followRedirects
 * reissues the request with the original timeouts and headers up to a configured limit. It reports
 * both an over-limit failure and a successful redirect chain through ReportManager.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import stringguard.core.codec.runtime.impl.StringDecoder;
import stringguard.core.codec.runtime.impl.TextDecoder;

public class NetworkUtil {
  /**
   * 根据默认数据卡的服务状态修正网络类型，命中特定状态时返回 10013
   *
   * @param context 上下文
   * @return 修正后的网络类型
   */
  private static int resolveNetworkCode(Context context, int networkCode) {
    // Without the phone-state permission the service state is never read, so the input code comes
    // back unchanged.
    if (!GDTADManager.getInstance().getDeviceStatus().hasReadPhoneStatePermission()) {
      return networkCode;
    }
    try {
      TelephonyManager telephonyManager =
          (TelephonyManager) context.getSystemService(TextDecoder.decode(new byte[]{}, 108));
      ServiceState serviceState = null;
      // A value of -1 means there is no usable subscription id, and the plain getServiceState() is
      // used instead.
      int defaultDataSubId = getDefaultDataSubId();
      if (defaultDataSubId != -1) {
        try {
          // The subscription-specific getter is found by reflection. If the lookup or the call
          // fails, or the result is null, the code falls back to getServiceState().
          Method declaredMethod =
              TelephonyManager.class.getDeclaredMethod(
                  StringDecoder.decode(new byte[]{}, 217), Integer.TYPE);
          declaredMethod.setAccessible(true);
          serviceState = (ServiceState) declaredMethod.invoke(telephonyManager, defaultDataSubId);
        } catch (Throwable th) {
          th.printStackTrace();
        }
        if (serviceState == null) {
          serviceState = telephonyManager.getServiceState();
        }
      } else {
        serviceState = telephonyManager.getServiceState();
      }
      // Example: networkCode 13 with a service-state text that contains either marker returns
      // 10013. Any failure in this block returns the input unchanged.
      if (serviceState != null && isSpecialServiceState(serviceState.toString())) {
        return 10013;
      }
      return networkCode;
    } catch (Throwable th2) {
      th2.printStackTrace();
      return networkCode;
    }
  }

  /**
   * 当前为移动网络时返回网络类型编号，否则返回 null
   *
   * @return 网络类型编号 String
   */
  public static String getNetworkType2() {
    Context appContext = GDTADManager.getInstance().getAppContext();
    try {
      ConnectivityManager connectivityManager =
          (ConnectivityManager) appContext.getSystemService(StringDecoder.decode(new byte[]{}, 177));
      // 1、获取NetworkInfo
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if (networkInfo == null) {
        return null;
      }
      // 2、是否是mobile
      if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
        return null;
      }
      TelephonyManager telephonyManager =
          (TelephonyManager) appContext.getSystemService(StringDecoder.decode(new byte[]{}, 86));
      // 3、得到networkType
      int networkType;
      networkType = telephonyManager.getNetworkType();
      // 0 is NETWORK_TYPE_UNKNOWN, so the subtype of the active NetworkInfo is used instead.
      if (networkType == 0) { // 为 0 时从 NetworkInfo 中取
        networkType = networkInfo.getSubtype();
      }
      // Only LTE (13) on API 29 or later, with the setting at 1 (its default), is remapped. For
      // example, 13 becomes "13" unless resolveNetworkCode returns 10013.
      if (networkType == TelephonyManager.NETWORK_TYPE_LTE
          && Build.VERSION.SDK_INT >= 29
          && GDTADManager.getInstance()
              .getSM()
              .getInteger(TextDecoder.decode(new byte[]{}, 136), 1)
              == 1) {
        return String.valueOf(resolveNetworkCode(appContext, networkType));
      }
      return "" + networkType;
    } catch (Exception ignored) {

    }
    return null;
  }

  /**
   * 跟随重定向的目的地地址，达到最大重定向次数时抛出 IOException
   */
  public static HttpURLConnection followRedirects(HttpURLConnection httpConnection)
      throws IOException {
    if (httpConnection != null) {
      final HttpURLConnection orig = httpConnection;
      // This is the redirect limit, which is 3 when the setting is absent.
      int redictTimes =
          GDTADManager.getInstance()
              .getSM()
              .getInteger(StringDecoder.decode(new byte[]{}, 220), 3);
      // The timeouts and request headers are captured before connect(), because request properties
      // cannot be read from a connection once it has connected.
      int origTimeout = orig.getConnectTimeout();
      int origReadTimeout = orig.getReadTimeout();
      Map<String, List<String>> header = orig.getRequestProperties();

      HttpURLConnection base = orig;
      HttpURLConnection next;
      int i = 0;
      // Each pass connects the current connection. A non-redirect response ends the loop and
      // leaves base as the final connection, already connected.
      for (; i < redictTimes; i++) {
        base.connect();
        int code = -1;
        try {
          code = base.getResponseCode();
        } catch (IndexOutOfBoundsException exe) {
          // getResponseCode 可能抛出 IndexOutOfBoundsException，转为 IOException
          throw new IOException(exe.getMessage());
        }
        if (isRedirectCode(code)) {
          String location = base.getHeaderField(TextDecoder.decode(new byte[]{}, 138));
          base.disconnect();
          // The new connection receives the original timeouts and every non-empty header value;
          // nothing else, such as the request method, is set on it.
          next = (HttpURLConnection) new URL(location).openConnection();
          next.setConnectTimeout(origTimeout);
          next.setReadTimeout(origReadTimeout);
          if (null != header) {
            for (Map.Entry<String, List<String>> property : header.entrySet()) {
              String key = property.getKey();
              List<String> values = property.getValue();
              if (values == null || values.isEmpty()) {
                continue;
              }
              for (String value : values) {
                next.addRequestProperty(key, value);
              }
            }
          }
          base = next;
        } else {
          break;
        }
      }
      // i reaches the limit only when every pass redirected. With a limit of 3, three redirects in
      // a row report 100322 and throw. A limit of 0 also throws here, without connecting at all.
      if (i == redictTimes) {
        ReportManager.report(100322, null, redictTimes);
        throw new IOException(TextDecoder.decode(new byte[]{}, 10) + redictTimes + StringDecoder.decode(new byte[]{}, 63)
            + base.getURL());
      }
      // Example: one redirect followed by a 200 leaves i = 1, which reports 100342 with the first
      // URL and the final URL.
      if (i > 0) {
        ReportParams reportParams = new ReportParams();
        reportParams.put(TextDecoder.decode(new byte[]{}, 59), orig.getURL().toString());
        reportParams.put(StringDecoder.decode(new byte[]{}, 112), base.getURL().toString());
        ReportManager.report(100342, null, i, reportParams);
      }
      return base;
    }
    return httpConnection;
  }

  /**
   * Only 302, 301 and 303 count as redirects; any other 3xx code ends the redirect loop and is
   * handed back to the caller.
   */
  public static boolean isRedirectCode(int responseCode) {
    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
        || responseCode == HttpURLConnection.HTTP_MOVED_PERM
        || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 网络是否连接
   *
   * @param context 上下文
   * @return 网络是否连接
   */
  public static boolean isNetworkConnected(Context context) {
    // A null context, a missing ConnectivityManager, or any throwable from the query all yield
    // false.
    if (context != null) {
      ConnectivityManager connectivityManager =
          (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 43));
      if (connectivityManager != null) {
        try {
          NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
          if (networkInfo != null
              && networkInfo.isConnected()
              && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            return true;
          } else {
            return false;
          }
        } catch (Throwable th) {

        }
      }
    }
    return false;
  }

  /**
   * Returns true when the service-state text contains either configured marker; null or empty text
   * returns false.
   */
  private static boolean isSpecialServiceState(String result) {
    return !TextUtils.isEmpty(result)
        && (result.contains(TextDecoder.decode(new byte[]{}, 43))
            || result.contains(StringDecoder.decode(new byte[]{}, 194)));
  }

  /**
   * Below API 24 the default data subscription cannot be queried, so -1 is returned and callers
   * fall back to the device-wide service state.
   */
  private static int getDefaultDataSubId() {
    int subId = -1;
    if (Build.VERSION.SDK_INT >= 24) {
      subId = SubscriptionManager.getDefaultDataSubscriptionId();
    }
    return subId;
  }
}
