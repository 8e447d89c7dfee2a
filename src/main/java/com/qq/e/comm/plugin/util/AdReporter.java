/*
 * Sends load and callback reports for ad requests. Each report first goes to ReportManager, then,
 * unless already sent for the same placement and bidding object, becomes a GET to the ad's report
 * URL with macros replaced, or to an error URL. The duplicate check applies only while a remote
 * setting equals 1, but both report methods record every pair they process. A separate map holds
 * encoded task ids per placement, filled by mapPlacementId and drained by removeMappedId.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import strings.codec.codec.text.text.StringDecoder;
import strings.codec.codec.text.text.StringDecoder2;

public class AdReporter {

  /**
   * Maps a placement id to its encoded task id. removeMappedId returns null for an id that is
   * absent.
   */
  private static final Map<String, String> reportIds = new HashMap<String, String>();
  private static final Set<String> reportedKeys = new HashSet<String>();
  private static final String logTag = StringDecoder.decode(new byte[]{}, 174);

  public static String encodeId(int tid) throws CryptoPacker.PackException {
    return PayloadUtil.encode(String.valueOf(tid));
  }

  public static String removeMappedId(String posId) {
    return reportIds.remove(posId);
  }

  /**
   * Plain concatenation of placement id and the bidding object's hash, so the same instance under
   * the same placement yields one key.
   */
  private static String bidKey(String posId, IBidding bidding) {
    return posId + bidding.hashCode();
  }

  public static void reportLoadResult(int taskId, int nRet, String adt, String posId,
      BaseAdInfo adInfo, ReportContext context, IBidding bidding) {
    // Counted before the duplicate check, so repeated calls still reach ReportManager.
    ReportManager.report(1408005, context, nRet);

    if (isReportEnabled() && isReported(posId, bidding)) {
      Logger.log(logTag, StringDecoder2.decode(new byte[]{}, 250));
      return;
    }

    Logger.log(logTag, StringDecoder2.decode(new byte[]{}, 212),
        new Object[]{taskId, nRet, adt, posId});

    // Code 1 with ad info hits the load report URL. Code 2, or 3, 4 and 10001, without ad info
    // report error 5051 or 5052. Other codes send nothing but still mark the key.
    switch (nRet) {
      case 1:
        if (adInfo != null) {
          replaceUrlMacros(adInfo.getLoadReportUrl(), adt, taskId);
        }
        break;
      case 2:
        if (adInfo == null) {
          reportErrorCode(posId, 5051);
        }
        break;
      case 10001:
      case 3:
      case 4:
        if (adInfo == null) {
          reportErrorCode(posId, 5052);
        }
        break;
      case 0:
      default:
        break;
    }
    // Added even while the check is disabled, so turning the setting on suppresses pairs already
    // seen.
    reportedKeys.add(bidKey(posId, bidding));
  }


  public static void reportAdCallback(int errorCode, BaseAdInfo adInfo, String posId,
      ReportContext context, IBidding bidding) {
    ReportManager.report(1408004, context);

    if (isReportEnabled() && isReported(posId, bidding)) {
      Logger.log(logTag, StringDecoder.decode(new byte[]{}, 178));
      return;
    }

    if (adInfo != null) {
      // errorCode fills reportUrl's taskId parameter, so it is encoded and substituted into the
      // URL.
      reportUrl(adInfo.getCallbackReportUrl(), errorCode);
    }
    reportedKeys.add(bidKey(posId, bidding));
  }

  private static boolean isReported(String posId, IBidding bidding) {
    return reportedKeys.contains(bidKey(posId, bidding));
  }

  public static void mapPlacementId(String posId, int tid) {
    if (!TextUtils.isEmpty(posId)) {
      try {
        // If encoding fails, the failure is logged and no mapping is stored.
        String id = encodeId(tid);
        Logger.log(logTag, StringDecoder2.decode(new byte[]{}, 14), new Object[]{id});
        reportIds.put(posId, id);
      } catch (CryptoPacker.PackException e) {
        Logger.log(logTag, StringDecoder2.decode(new byte[]{}, 223) + e.getMessage(), e);
      }
    }
  }

  public static void replaceUrlMacros(String url, String adt, int taskId) {
    if (!TextUtils.isEmpty(url)) {
      try {
        String id = encodeId(taskId);
        Logger.log(logTag, StringDecoder2.decode(new byte[]{}, 134),
            new Object[]{taskId, id, adt});
        // Each occurrence of three macros is replaced: one by the encoded task id, one by adt and
        // one by a fixed decoded string.
        url = url.replace(StringDecoder.decode(new byte[]{}, 175), id)
            .replace(StringDecoder.decode(new byte[]{}, 51), adt)
            .replace(StringDecoder.decode(new byte[]{}, 82),
                StringDecoder2.decode(new byte[]{}, 206));
        HttpUtil.requestGet(url, true);
      } catch (final CryptoPacker.PackException e) {
        Logger.log(logTag, StringDecoder2.decode(new byte[]{}, 156) + e.getMessage(), e);
      }
    }
  }

  private static boolean isReportEnabled() {
    return GDTADManager.getInstance().getSM()
        .getInteger(StringDecoder.decode(new byte[]{}, 242), 0) == 1;
  }

  public static void reportUrl(String url, int taskId) {
    if (!TextUtils.isEmpty(url)) {
      try {
        String id = encodeId(taskId);
        Logger.log(logTag, StringDecoder.decode(new byte[]{}, 205), new Object[]{taskId, id});
        url = url.replace(StringDecoder.decode(new byte[]{}, 128), id);
        HttpUtil.requestGet(url, true);
      } catch (final CryptoPacker.PackException e) {
        Logger.log(logTag, StringDecoder.decode(new byte[]{}, 140) + e.getMessage(), e);
      }
    }
  }

  private static void reportErrorCode(String posId, int errorCode) {
    // Appends the placement id and the numeric error code as two parameters to a fixed decoded
    // base URL.
    String reportUrl = StringUtils.appendParam(
        StringUtils.appendParam(StringDecoder.decode(new byte[]{}, 129),
            StringDecoder.decode(new byte[]{}, 154), posId),
        StringDecoder2.decode(new byte[]{}, 120),
        String.valueOf(errorCode));
    Logger.log(logTag, StringDecoder2.decode(new byte[]{}, 115), new Object[]{reportUrl});
    HttpUtil.requestGet(reportUrl, true);
  }

}
