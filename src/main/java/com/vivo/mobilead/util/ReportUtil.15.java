package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ShakeData;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stringguard.codec.codec.cipher.cipher.CipherStringDecoder;
import stringguard.codec.codec.cipher.cipher.CodecStringDecoder;

public class ReportUtil {

	public static void reportAdClosed(ADItemData data, String adId, String token,
									  int closeType, int progress, int playTime, String closeMode,
									  int closeSource, List<Long> exposureTimes) {
		if(data == null) {
			return;
		}

		Map<String, String> closeParams = new HashMap<String, String>();
		if (exposureTimes != null && exposureTimes.size() > 0) {
			long totalDur = 0;
			for (Long time : exposureTimes) {
				totalDur += time;
			}
			closeParams.put(CodecStringDecoder.decode(new byte[]{}, 26), String.valueOf(totalDur));
			closeParams.put(CipherStringDecoder.decode(new byte[]{}, 96), String.valueOf(exposureTimes.size()));
		}
		closeParams.put(CipherStringDecoder.decode(new byte[]{}, 59), CipherStringDecoder.decode(new byte[]{}, 6));

		if (data.getAdType() == 9 &&
				null != data.getVideo() &&
				!TextUtils.isEmpty(data.getVideo().getVideoUrl())) {
			String videoUrl = data.getVideo().getVideoUrl();
			SourceInfo info = VideoProxyManager.from().getVideoSourceInfo(videoUrl);
			if (info != null) {
				boolean hasProxyCache = FPSetting.getInstance().getVideoOptFlag() &&
						!TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(videoUrl));
				closeParams.put(CodecStringDecoder.decode(new byte[]{}, 235), hasProxyCache ? "1" : "0");
				closeParams.put(CipherStringDecoder.decode(new byte[]{}, 93), String.valueOf(info.time));
				closeParams.put(CipherStringDecoder.decode(new byte[]{}, 6), String.valueOf(info.length));
				closeParams.put(CipherStringDecoder.decode(new byte[]{}, 74), String.valueOf(info.mime));
			}
		}
		
		closeParams.put(CipherStringDecoder.decode(new byte[]{}, 39), token);
		closeParams.put(CodecStringDecoder.decode(new byte[]{}, 35), data.getAdId());
		closeParams.put(CodecStringDecoder.decode(new byte[]{}, 122), data.getToken());
		int renderType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
		closeParams.put(CodecStringDecoder.decode(new byte[]{}, 64), String.valueOf(renderType));
		closeParams.put(CipherStringDecoder.decode(new byte[]{}, 190), String.valueOf(closeSource));
		closeParams.put(CodecStringDecoder.decode(new byte[]{}, 63), String.valueOf(data.getMaterialType()));
		closeParams.put(CipherStringDecoder.decode(new byte[]{}, 8), String.valueOf(data.getRenderStyle()));
		if(data.getVideo() != null) {
			if(TextUtils.isEmpty(closeMode)) {
				if(closeType == 1) {
					closeParams.put(CipherStringDecoder.decode(new byte[]{}, 128), String.valueOf(progress));
					closeParams.put(CipherStringDecoder.decode(new byte[]{}, 167), CipherStringDecoder.decode(new byte[]{}, 74));
				} else {
					closeParams.put(CodecStringDecoder.decode(new byte[]{}, 52), CodecStringDecoder.decode(new byte[]{}, 113));
				}
			} else {
				if(CipherStringDecoder.decode(new byte[]{}, 132).equals(closeMode)) {
					closeParams.put(CodecStringDecoder.decode(new byte[]{}, 235), String.valueOf(progress));
					closeParams.put(CipherStringDecoder.decode(new byte[]{}, 10), CodecStringDecoder.decode(new byte[]{}, 18));
				} else {
					closeParams.put(CipherStringDecoder.decode(new byte[]{}, 166), CipherStringDecoder.decode(new byte[]{}, 65));
				}
			}
			closeParams.put(CodecStringDecoder.decode(new byte[]{}, 7), String.valueOf(closeType));
			String videoId = data.getVideo().getVideoId();
			closeParams.put(CodecStringDecoder.decode(new byte[]{}, 37), videoId);
		} else {
			if(data.getAdMaterial() != null) {
				closeParams.put(CipherStringDecoder.decode(new byte[]{}, 211), data.getAdMaterial().getUuid());
			}
		}
		
		closeParams.put(CipherStringDecoder.decode(new byte[]{}, 132), String.valueOf(data.getDspId()));
		closeParams.put(CipherStringDecoder.decode(new byte[]{}, 216), String.valueOf(playTime));
		closeParams.put(CodecStringDecoder.decode(new byte[]{}, 213), String.valueOf(System.currentTimeMillis() - data.getAdExposureTime()));
		closeParams.put(CodecStringDecoder.decode(new byte[]{}, 93), String.valueOf(System.currentTimeMillis() - ReportUtil.splitReqTime(data.getRequestID())));
		reportEvent(data.getRequestID(), data.getPositionId(), adId, null, closeParams);
	}
	public static void reportVideoPlay(ADItemData data, int adPlayTime, int playPer, int videoInterval, String token, String reqId) {
		if(data == null) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put(CodecStringDecoder.decode(new byte[]{}, 25), CipherStringDecoder.decode(new byte[]{}, 52));
		params.put(CodecStringDecoder.decode(new byte[]{}, 146), reqId);
		params.put(CodecStringDecoder.decode(new byte[]{}, 245), data.getAdId());
		params.put(CipherStringDecoder.decode(new byte[]{}, 48), data.getToken());
		params.put(CipherStringDecoder.decode(new byte[]{}, 0), data.getVideo().getVideoId());
		params.put(CodecStringDecoder.decode(new byte[]{}, 156), String.valueOf(data.getDspId()));
		params.put(CodecStringDecoder.decode(new byte[]{}, 210), String.valueOf(adPlayTime));
		if (playPer > 0) {
			params.put(CipherStringDecoder.decode(new byte[]{}, 250), String.valueOf(playPer));
		}
		int renderType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
		params.put(CodecStringDecoder.decode(new byte[]{}, 130), String.valueOf(renderType));
		params.put(CodecStringDecoder.decode(new byte[]{}, 29), String.valueOf(videoInterval));
		
		ReportData videoPlay = new ReportData(ReportData.buildUrl(CodecStringDecoder.decode(new byte[]{}, 81), params), CodecStringDecoder.decode(new byte[]{}, 124));
		videoPlay.setPosID(data.getPositionId());
		videoPlay.setReqID(data.getRequestID());
		videoPlay.setSourceAppend(token);
		reportEvent(videoPlay);
	}

	public static void reportAdClick(ADItemData data, Analysis analysis, boolean fromReport) {
		reportAdClick(data, analysis, fromReport, false);
	}
	public static void reportAdClick(ADItemData data, Analysis analysis, boolean fromReport, boolean isNoUi) {
		reportAdClick(data, analysis, null, fromReport, isNoUi, "", -1);
	}
	public static void reportAdClick(ADItemData data, Analysis analysis, ShakeData shakeData, boolean fromReport) {
		reportAdClick(data, analysis, null, fromReport, false, "", -1);
	}
	public static void reportAdShow(String posId, String reqId, int renderType, int eventType, int videoDuration, int waitTime, long adShowTime) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(CodecStringDecoder.decode(new byte[]{}, 208), CipherStringDecoder.decode(new byte[]{}, 16));
		params.put(CipherStringDecoder.decode(new byte[]{}, 135), reqId);
		params.put(CipherStringDecoder.decode(new byte[]{}, 202), String.valueOf(renderType));
		params.put(CodecStringDecoder.decode(new byte[]{}, 118), String.valueOf(eventType));
		params.put(CipherStringDecoder.decode(new byte[]{}, 225), String.valueOf(videoDuration));
		params.put(CipherStringDecoder.decode(new byte[]{}, 22), String.valueOf(waitTime));
		params.put(CipherStringDecoder.decode(new byte[]{}, 125), posId);
		params.put(CodecStringDecoder.decode(new byte[]{}, 1), String.valueOf(adShowTime));
		ReportData report = new ReportData(ReportData.buildUrl(CodecStringDecoder.decode(new byte[]{}, 23), params), CodecStringDecoder.decode(new byte[]{}, 218));
		reportEvent(report);
	}

}
