/*
 * Static helpers turn ad lifecycle outcomes into numeric event codes and pass them, with a
 * ReportContext, to ReportManager, while the timing calls go straight to ReportTimer. Several
 * interstitial methods choose the event code from the placement type and a banner flag, and return
 * without reporting for any other placement type. Failure paths attach extras built by
 * buildErrorExtras from an exception message and an error text. Methods taking a BaseAdInfo derive
 * their context through ReportContext.fromAdInfo. No state is held, so calls are independent and
 * need no order.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.action.ActionHandler;
import com.qq.e.comm.plugin.ad.AdPlacementType;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.strings.runtime.decoder.core.StringDecoder;
import obfuscation.strings.runtime.decoder.core.StringDecoder2;

public class AdEventReporter {

  /**
   * Builds params with up to two entries: the exception's message and the given error text, each
   * under its own key. A null argument skips its entry, so with both null the result is an empty
   * ReportParams, not null.
   */
  private static ReportParams buildErrorExtras(Exception e,
      String errorMsg) {
    ReportParams params = new ReportParams();
    if (e != null) {
      params.put(StringDecoder.decode(new byte[]{},
                      175),
              e.getMessage());
    }
    if (errorMsg != null) {
      params.put(StringDecoder2.decode(new byte[]{},
                      193),
              errorMsg);
    }
    return params;
  }

  public static void reportSdkInit(ReportContext context) {
    ReportManager.reportWithCode(1401007, context, 1001);
  }

  @Deprecated
  public static void reportEventWithCode(ReportContext context, int errorCode) {
    ReportManager.reportWithCode(1030015, context, errorCode);
  }

  /**
   * The start, range, end, pause and resume timing helpers all hand their arguments to ReportTimer
   * unchanged.
   */
  public static void reportStartTime(ReportContext context, long time) {
    ReportTimer.reportStartTime(context, time);
  }

  public static void reportTimeRange(ReportContext context, long sTime, long eTime) {
    ReportTimer.reportTimeRange(context, sTime, eTime);
  }

    @Deprecated
    public static void reportInterstitialShown(AdPlacementType adType, ReportContext context) {
        int eventCode;
        // Only the two unified interstitial types map to an event; any other type, null included,
        // reports nothing.
        if (adType == AdPlacementType.UNIFIED_INTERSTITIAL) {
            eventCode = 1031001;

        } else if (adType == AdPlacementType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventCode = 1030003;
        } else {
            return;
        }
        ReportManager.report(eventCode, context);
    }

  /**
   * Here costDuration fills the code slot of reportWithCodeAndParams, and the error extras are
   * sent alongside it.
   */
  public static void reportInterstitialFailure(AdPlacementType adType,
                               ReportContext context, String errorMsg, int costDuration, Exception e) {
    int eventCode;
    if (adType == AdPlacementType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
        eventCode = 1030027;
    } else if (adType == AdPlacementType.UNIFIED_INTERSTITIAL) {
        eventCode = 1031006;
    } else {
        return;
    }
    ReportParams params = buildErrorExtras(e, errorMsg);
    ReportManager.reportWithCodeAndParams(eventCode, context, costDuration, params);
  }


    @Deprecated
    public static void reportInterstitialClosed(AdPlacementType adType, boolean isBanner, int time, ReportContext context) {
        // This report runs before the type check, so event 1401001 with time as its code is sent
        // even when adType matches neither branch. For example, UNIFIED_INTERSTITIAL with isBanner
        // false sends 1401001 and then 1031010, both carrying time.
        reportEventCodeOnly(context, time);
        int eventCode;
        if (adType == AdPlacementType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventCode = 1030024;
        } else if (adType == AdPlacementType.UNIFIED_INTERSTITIAL) {
            eventCode = isBanner ? 1031005 : 1031010;
        } else {
            return;
        }
        ReportManager.reportWithCode(eventCode, context, time);
    }


    @Deprecated
    public static void reportInterstitialReady(AdPlacementType adType, boolean isBanner, ReportContext context) {
        int eventCode;
        if (adType == AdPlacementType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventCode = 1030004;
        } else if (adType == AdPlacementType.UNIFIED_INTERSTITIAL) {
            eventCode = isBanner ? 1031004 : 1031009;
        } else {
            return;
        }
        ReportManager.report(eventCode, context);
    }

    public static void reportInterstitialError(AdPlacementType adType, boolean isBanner, ReportContext context, int errorCode, Exception e) {
        int eventCode;
        if (adType == AdPlacementType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventCode = isBanner ? 1030009 : 1030007;
        } else if (adType == AdPlacementType.UNIFIED_INTERSTITIAL) {
            eventCode = isBanner ? 1031007 : 1031008;
        } else {
            return;
        }
        // Banner errors send no params, so e is dropped; non-banner errors carry only e's message
        // as extras.
        ReportParams reportParams = isBanner ? null : buildErrorExtras(e, null);
        ReportManager.reportWithCodeAndParams(eventCode, context, errorCode, reportParams);
    }

  /**
   * Both the third argument and the params are null, so only event 1401001 and errorCode are sent.
   */
  public static void reportEventCodeOnly(ReportContext context, int errorCode) {
    ReportManager.reportWithParams(1401001, context, null, errorCode, null);
  }


    public static void reportAdShow(BaseAdInfo adInfo) {
        ReportManager.report(1130103, ReportContext.fromAdInfo(adInfo));
    }

    public static void reportAdPlayStats(BaseAdInfo adInfo, int value, long firstValue, long secondValue) {
        // The put calls are chained, so the three values land in one ReportParams under three
        // separate keys.
        ReportParams reportParams = new ReportParams()
                .put(StringDecoder2.decode(new byte[]{},
                                31),
                        Integer.valueOf(value))
                .put(StringDecoder2.decode(new byte[]{},
                                98),
                        Long.valueOf(firstValue))
                .put(StringDecoder2.decode(new byte[]{},
                                199),
                        Long.valueOf(secondValue));
        ReportManager.reportWithParams(1130105, ReportContext.fromAdInfo(adInfo), null, null, reportParams);
    }

  public static void reportNetworkError(com.qq.e.comm.plugin.net.NetworkError error,
      ReportContext context) {
    // Codes 5018, 5019 and 5013 share one event that carries the code, 5001 carries its message
    // parsed as params, and every other code is reported with extras built from the error.
    int errorCode = error.getErrorCode();
    if (errorCode == 5018 || errorCode == 5019 || errorCode == 5013) {
      ReportManager.reportWithCode(1030025, context, errorCode);
    } else if (errorCode == 5001) {
      ReportParams params;
      try {
        // If the message is not a valid JSON object, the stack trace is printed and the event is
        // sent with null params. This branch passes 0, not errorCode, as the code.
        params = new ReportParams(new JSONObject(error.getMessage()));
      } catch (JSONException e) {
        e.printStackTrace();
        params = null;
      }
      ReportManager.reportWithCodeAndParams(1030015, context, 0, params);
    } else {
      // The cast passes the error itself as the exception, so its message becomes the extra.
      ReportParams params = buildErrorExtras((Exception) error, null);
      ReportManager
          .reportWithCodeAndParams(1030016, context, errorCode, params);
    }
  }

  /**
   * The Boolean is three-way: null and true send a bare event, while false carries errorCode and
   * e's message. That is why the false branch reports and returns on its own.
   */
  public static void reportBooleanResult(Boolean result, ReportContext context, int errorCode,
      Exception e) {
    int eventCode;
    if (result == null) {
      eventCode = 1030028;
    } else if (result) {
      eventCode = 1030010;
    } else {
      ReportManager.reportWithCodeAndParams(1030011, context, errorCode, buildErrorExtras(e, null));
      return;
    }
    ReportManager.report(eventCode, context);
  }

    public static void reportOptionalState(Boolean result, ReportContext context, ActionHandler.ActionResult actionResult) {
        int eventCode;
        ReportParams params = null;
        // Params are only built for a false result with a non-null actionResult, holding its
        // toString under one key; every other case sends null params.
        if (result == null) {
            eventCode = 1031013;
        } else if (result) {
            eventCode = 1031002;
        } else {
            eventCode = 1031003;
            if (actionResult != null) {
                params = new ReportParams();
                params.put(StringDecoder2.decode(new byte[]{},
                                80),
                        actionResult.toString());
            }
        }
        ReportManager.reportWithParams(eventCode, context, null, null, params);
    }

  public static void reportFlagEvent(boolean result, ReportContext context) {
    ReportManager.report(result ? 1030023 : 1030022, context);
  }

  public static void reportFlagEventWithParams(boolean result, ReportContext context,
      ReportParams params) {
    ReportManager.reportWithParams(result ? 1030020 : 1030017, context, null, null, params);
  }

  /**
   * This uses the same event as reportSdkInit; only the code value sent with it differs, 1002
   * instead of 1001.
   */
  public static void reportEvent1002(ReportContext context) {
    ReportManager.reportWithCode(1401007, context, 1002);
  }

  public static void reportEndTime(ReportContext context, long endTime) {
    ReportTimer.reportEndTime(context, endTime);
  }

    public static void reportAdClick(BaseAdInfo adInfo) {
        ReportManager.reportWithCode(1030033, ReportContext.fromAdInfo(adInfo), 1);
    }

    public static void reportAdPlayStatsEnd(BaseAdInfo adInfo, int value, long firstValue, long secondValue) {
        // This mirrors reportAdPlayStats but sends event 1130104, with its own three keys.
        ReportParams reportParams = new ReportParams()
                .put(StringDecoder.decode(new byte[]{},
                                180),
                        Integer.valueOf(value))
                .put(StringDecoder2.decode(new byte[]{},
                                107),
                        Long.valueOf(firstValue))
                .put(StringDecoder2.decode(new byte[]{},
                                114),
                        Long.valueOf(secondValue));
        ReportManager.reportWithParams(1130104, ReportContext.fromAdInfo(adInfo), null, null, reportParams);
    }

    public static void reportAdClose(BaseAdInfo adInfo) {
        ReportManager.report(1030032, ReportContext.fromAdInfo(adInfo));
    }

  public static void reportEvent1405(ReportContext context) {
    ReportManager.report(1401005, context);
  }

  public static void reportPauseTime(ReportContext context, long pausedTime) {
    ReportTimer.reportPauseTime(context, pausedTime);
  }

    public static void reportEvent1031(ReportContext context) {
        ReportManager.report(1030031, context );
    }


  public static void reportResumeTime(ReportContext context, long resumedTime) {
    ReportTimer.reportResumeTime(context, resumedTime);
  }

  public static void reportEvent1401000(ReportContext context) {
    ReportManager.report(1401000, context);
  }

  public static void reportEvent1030001(ReportContext context) {
    ReportManager.report(1030001, context);
  }

  public static void reportEvent1031011(ReportContext context) {
    ReportManager.report(1031011, context);
  }

  public static void reportEvent1030002(ReportContext context) {
    ReportManager.report(1030002, context);
  }

  public static void reportEvent1401002(ReportContext context) {
    ReportManager.report(1401002, context);
  }

  public static void reportEvent1030013(ReportContext context) {
    ReportManager.report(1030013, context);
  }
}
