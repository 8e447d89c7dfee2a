/*
 * Parses one ad configuration JSON object into fields that callers then read through getters. The
 * constructor reads every scalar with a fallback value and builds the strategy list, the URL-item
 * list and an optional settings object. Some fallbacks depend on the slot type, the browser flag
 * and the parsed layout type. It ends by calling parseViewConfig for the view and interaction
 * options. Nothing is re-read after construction. The only outward effect is dispatchEvent, which
 * copies one of two stored values into the shared SettingsManager singleton when a caller asks for
 * it.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AdConfig implements Serializable {
	private String extraData;
	private int durationSec;
	private int retryInterval;
	private int autoPlay;
	private int expireTime;
	private int cacheDays;
	private int delayTime;
	private int refreshInterval;
	private int reportDelay;
	private int maxRetry;
	private int layoutType;
	private int splashType;
	private int displayFlags;
	private int timeout;
	private int cooldown;
	private int batchSize;
	private int skipTime;
	private int minInterval;
	private int sortOrder;
	private int bidType;
	private int priority;
	private int maxAdCount;
	private int weight;
	private int preloadNum;
	/**
	 * Public as well as exposed through a getter, so code outside the class can also read or
	 * change it directly after parsing.
	 */
	public int maxDisplayCount;
	private int level;
	private int mode;
	private int loadCount;
	private int threshold;
	private int tag;
	public int ratio;
	private int flag;
	private int enabled; // 0关闭
	private int clickLimit;

	/**
	 * settings and itemList stay null when their JSON parts are absent, while strategies is always
	 * a list, so callers of the matching getters must check for null.
	 */
	private AdError2 settings;
	private List<ResourceItem> strategies;
	private List<AdUrls> itemList;
	private long validDuration;

	private int interval;
	private int reportFlag;

	/**
	 * slotType and browser only affect the fallback for displayFlags. The reads run in a fixed
	 * order because the durationSec and retryInterval fallbacks depend on layoutType having been
	 * read first.
	 */
	public AdConfig(JSONObject jsonObject, int slotType, boolean browser) {
		// def is the fallback for every field whose absence should read as zero.
		int def = 0;

		// mode falls back to 2 rather than zero when the message does not carry the key.
		mode = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 26), jsonObject, 2);
		bidType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 3), jsonObject, def);
		cacheDays = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 128), jsonObject, def);
		delayTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 218), jsonObject, def);

		JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 23), jsonObject, def);
		JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 223), jsonObject, def);
		splashType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 251), jsonObject, def);
		// The timeout fallback is 300000, so an absent key leaves a large positive value rather
		// than zero.
		timeout = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 69), jsonObject, 300000);
		JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 11), jsonObject, def);
		JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 12), jsonObject, def);
		JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 183), jsonObject, def);

		// autoPlay, threshold and maxRetry have non-zero fallbacks of 1, 80 and 5.
		autoPlay = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 163), jsonObject, 1);
		threshold = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 68), jsonObject, 80);
		maxRetry = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 37), jsonObject, 5);

		// reportDelay and refreshInterval have no getters and are used only by dispatchEvent.
		// refreshInterval falls back to 180 and expireTime to 60.
		reportDelay = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 217), jsonObject, def);
		refreshInterval = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 11), jsonObject, 180);
		expireTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 21), jsonObject, 60);
		skipTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 121), jsonObject, def);
		loadCount = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 84), jsonObject, def);
		preloadNum = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 198), jsonObject, def);
		interval = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 12), jsonObject, def);

		priority = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 139), jsonObject, def);
		JSONArray array = JsonParserUtil.getJSONArray(StringDecoder2.decode(new byte[]{}, 184), jsonObject);
		// The list is created before the array check, so strategies is never null whatever the
		// JSON holds.
		strategies = new ArrayList<>();

		// A missing or empty array takes the else branch and gets one default item. A present
		// array is copied entry by entry.
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws JSONException for an entry that is not an object, and the
				// empty catch skips that entry. An array whose entries all fail therefore leaves
				// strategies empty instead of falling back to the default item.
				try {
					JSONObject object = array.getJSONObject(i);
					// The per-entry fallbacks 10 and 6 match the values of the single default item
					// built in the else branch.
					int value = object.optInt(StringDecoder.decode(new byte[]{}, 230), 10);

					byte[] defaultName = {-46, 80, -23, 12, -117, 48, -42, 90, -45, 58, -88, 6, -23, 85, -39, 62,
							-107, 30, -5, 115, -56, 32, -82, 25, -4, 66, -43, 48, -107, 3, -26, 108, -35};
					// name falls back to the constant decoded from defaultName when the entry has
					// no name.
					String name = object.optString(StringDecoder2.decode(new byte[]{}, 206),
							StringDecoder.decode(defaultName, 53));

					int order = object.optInt(StringDecoder.decode(new byte[]{}, 176), 6);

					strategies.add(new ResourceItem(value, name, order));
				} catch (JSONException e) {
				}
			}

		} else {
			// 如果没有配置

			strategies.add(new ResourceItem(10, StringDecoder.decode(new byte[]{}, 186), 6));
		}

		// json报文没有下发此字段，兼容不同业务的默认值
		int defDisplayFlags = 0b111111111;
		// Worked values: the base 0b111111111 is 511, with all nine bits set. slotType 2 gives
		// 383, clearing the bit worth 128. slotType 9, or 4 with browser true, gives 447, clearing
		// the bit worth 64. slotType 4 with browser false keeps 511.
		if (slotType == 2) {
			defDisplayFlags = 0b101111111;
		} else if ((slotType == 4 && browser) || slotType == 9) {
			defDisplayFlags = 0b110111111;
		}

		layoutType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 208), jsonObject, def);
		// The slot-dependent value is only a fallback. A displayFlags value in the JSON replaces
		// it whole, so in that case no bit is cleared for the slot.
		displayFlags = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 175), jsonObject, defDisplayFlags);
		// layoutType must already be read here. Layout 1 falls back to 15 and 10, and any other
		// layout falls back to 30 and 12. For example, layoutType 1 with no duration key yields
		// durationSec 15.
		if (layoutType == 1) {
			durationSec = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 140), jsonObject, 15);
			retryInterval = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 136), jsonObject, 10);
		} else {
			durationSec = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 36), jsonObject, 30);
			retryInterval = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 33), jsonObject, 12);
		}
		batchSize = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 92), jsonObject, 3);
		extraData = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 39), jsonObject);
		// validDuration is read as a long and falls back to 30 * 60 = 1800.
		validDuration = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 146), jsonObject, 30 * 60);
		this.reportFlag = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 116), jsonObject,def);
		clickLimit = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 11), jsonObject, def);
		cooldown = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 239), jsonObject, def);
		JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 157), jsonObject, 200);
		ratio = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 170), jsonObject, def);
		maxDisplayCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 199), jsonObject, def);
		enabled = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 208), jsonObject, def);
		weight = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 159), jsonObject, def);
		// level falls back to 1 and maxAdCount to 5, while the other reads in this group fall back
		// to zero.
		level = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 27), jsonObject, 1);
		sortOrder = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 107), jsonObject, def);
		flag = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 195), jsonObject, def);
		maxAdCount = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 250), jsonObject, 5);

		// settings is built only when the nested object is present; otherwise the field stays
		// null.
		JSONObject jsonSettings = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 80), jsonObject);
		if (jsonSettings != null) {
			settings = new AdError2(jsonSettings);
		}

		JSONArray adItemArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 18), jsonObject);
		// itemList is allocated only for a non-empty array. getItemList therefore returns null,
		// not an empty list, when the field is absent or empty.
		if (adItemArray != null && adItemArray.length() > 0) {
			// The capacity equals the array length, the most entries the list can receive.
			itemList = new ArrayList<AdUrls>(adItemArray.length());
			for (int i = 0; i < adItemArray.length(); i++) {
				try {
					JSONObject object = adItemArray.getJSONObject(i);
					if (object != null) {
						AdUrls urls = new AdUrls(object);
						itemList.add(urls);
					}
				} catch (JSONException e) {
					// A bad entry is logged and skipped, and parsing goes on with the next one, so
					// itemList can end up shorter than the array.
					Logger.error(StringDecoder2.decode(new byte[]{}, 157), "", e);
				}
			}
		}
		this.minInterval = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 41), jsonObject, 0);
		this.tag = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 252), jsonObject, 0);
		// parseViewConfig runs last and writes only the view fields, so its position after the
		// reads above changes no result.
		parseViewConfig(jsonObject);
	}

	public int getSplashType() {
		return splashType;
	}

	public int getLoadCount() {
		return loadCount;
	}

	public int getRetryInterval() {
		return retryInterval;
	}

	public int getLayoutType() {
		return layoutType;
	}

	public int getSkipTime() {
		return skipTime;
	}

	public int getPreloadNum() {
		return preloadNum;
	}

	public int getRatio() {
		return ratio;
	}

	public int getMaxDisplayCount() {
		return maxDisplayCount;
	}

	public int getTag() {
		return tag;
	}

	public int getDelayTime() {
		return delayTime;
	}

	public int getMaxRetry() {
		return maxRetry;
	}

	/**
	 * Only the exact value 1 counts as enabled. Any other number, including the zero fallback,
	 * gives false.
	 */
	public boolean isEnabled() {
		return enabled == 1;
	}

	public int getTimeout() {
		return timeout;
	}

	public int getBatchSize() {
		return batchSize;
	}

	public long getValidDuration() {
		return validDuration;
	}

	public List<AdUrls> getItemList() {
		return itemList;
	}

	public int getWeight() {
		return weight;
	}

	public int getLevel() {
		return level;
	}

	public int getCacheDays() {
		return cacheDays;
	}

	public String getExtraData() {
		return extraData;
	}

	public AdError2 getSettings() {
		return settings;
	}

	public int getPriority() {
		return priority;
	}

	public List<ResourceItem> getStrategies() {
		return strategies;
	}

	public int getInterval() {
		return interval;
	}

	public int getDisplayFlags() {
		return displayFlags;
	}

	public int getMaxAdCount() {
		return maxAdCount;
	}

	public int getReportFlag() {
		return reportFlag;
	}

	public int getExpireTime() {
		return expireTime;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public int getDurationSec() {
		return durationSec;
	}

	public int getBidType() {
		return bidType;
	}

	public int getCooldown() {
		return cooldown;
	}

	public int getAutoPlay() {
		return autoPlay;
	}

	public int getMinInterval() {
		return minInterval;
	}

	public int getFlag() {
		return flag;
	}

	public int getMode() {
		return mode;
	}

	public int getThreshold() {
		return threshold;
	}

	public int getClickLimit() {
		return clickLimit;
	}

	/**
	 * 按广告类型把对应配置交给全局管理器
	 *
	 * @param state 广告类型
	 */
	public void dispatchEvent(int state) {
		// State 9 pushes reportDelay into the singleton, state 5 pushes refreshInterval, and any
		// other state does nothing. Each call sends the value parsed at construction, so repeated
		// calls send the same number.
		if (state == 9) {
			SettingsManager.getInstance().setReportDelay(reportDelay);
		} else if (state == 5) {
			SettingsManager.getInstance().setRefreshInterval(refreshInterval);
		}
	}

	// Settings the ad views and wraps read (buttons, reward video, banner, interstitial, splash).
	private int activityControl, activeReminderInterval, showActiveReminder, bannerStyle, interstitialStyle, spRenderType;
	private int clickRewardStyleType, clickRewardChangeClickTime, clickableCtl, showTopCardTimes, departureTopCardTimes;
	private int h5CloseBtnDelayShowTime, iconRequestInterval, inAdPage, notInAdPage, incentiveVideoGetRewardSec;
	private int monetVideoPlayType, playEndInteraction, playPercentCloseBtn, showCloseBtnCountDownSec;
	private int showContentIncentiveAdType, videoBtnStyle, videoLoadCloseBtn;
	private long adCacheEffectiveTime;
	private boolean showAdTagInteractive, transDld, triggerClickAfterSlide;
	private String boxTitle, installText;
	private ButtonStyle buttonStyle;
	private List<RetentionPopWinStyleConfig> clickRewardStyleList;
	private HashMap<Integer, ECommerce> eCommerceList;
	private HashMap<String, Object> trigActionMap;

	/**
	 * Unlike the constructor, most calls here pass no explicit fallback, so an absent key yields
	 * whatever JsonParserUtil returns by itself.
	 */
	private void parseViewConfig(JSONObject json) {
		activityControl = JsonParserUtil.getInt("activityControl", json);
		activeReminderInterval = JsonParserUtil.getInt("activeReminderInterval", json);
		showActiveReminder = JsonParserUtil.getInt("showActiveReminder", json);
		bannerStyle = JsonParserUtil.getInt("bannerStyle", json);
		interstitialStyle = JsonParserUtil.getInt("interstitialStyle", json);
		spRenderType = JsonParserUtil.getInt("spRenderType", json);
		clickRewardStyleType = JsonParserUtil.getInt("clickRewardStyleType", json);
		clickRewardChangeClickTime = JsonParserUtil.getInt("clickRewardChangeClickTime", json);
		clickableCtl = JsonParserUtil.getInt("clickableCtl", json);
		showTopCardTimes = JsonParserUtil.getInt("showTopCardTimes", json);
		departureTopCardTimes = JsonParserUtil.getInt("departureTopCardTimes", json);
		h5CloseBtnDelayShowTime = JsonParserUtil.getInt("h5CloseBtnDelayShowTime", json);
		iconRequestInterval = JsonParserUtil.getInt("iconRequestInterval", json);
		inAdPage = JsonParserUtil.getInt("inAdPage", json);
		notInAdPage = JsonParserUtil.getInt("notInAdPage", json);
		incentiveVideoGetRewardSec = JsonParserUtil.getInt("incentiveVideoGetRewardSec", json);
		monetVideoPlayType = JsonParserUtil.getInt("monetVideoPlayType", json);
		playEndInteraction = JsonParserUtil.getInt("playEndInteraction", json);
		playPercentCloseBtn = JsonParserUtil.getInt("playPercentCloseBtn", json);
		showCloseBtnCountDownSec = JsonParserUtil.getInt("showCloseBtnCountDownSec", json);
		showContentIncentiveAdType = JsonParserUtil.getInt("showContentIncentiveAdType", json);
		videoBtnStyle = JsonParserUtil.getInt("videoBtnStyle", json);
		videoLoadCloseBtn = JsonParserUtil.getInt("videoLoadCloseBtn", json);
		adCacheEffectiveTime = JsonParserUtil.getLong("adCacheEffectiveTime", json);
		// showAdTagInteractive falls back to 1, so it is true when the key is absent. transDld and
		// triggerClickAfterSlide are true only for exactly 1, so a value of 2 reads as false.
		showAdTagInteractive = JsonParserUtil.getInt("showAdTagInteractive", json, 1) == 1;
		transDld = JsonParserUtil.getInt("transDld", json) == 1;
		triggerClickAfterSlide = JsonParserUtil.getInt("triggerClickAfterSlide", json) == 1;
		boxTitle = JsonParserUtil.getString("boxTitle", json);
		installText = JsonParserUtil.getString("installText", json);
		// The local o is reused for each nested object below. buttonStyle stays null when its
		// object is absent.
		JSONObject o = JsonParserUtil.getObject("buttonStyle", json);
		if (o != null) buttonStyle = new ButtonStyle(o);
		JSONArray array = JsonParserUtil.getJSONArray("clickRewardStyleList", json);
		// A present array, even an empty one, yields a non-null list, while an absent array leaves
		// the field null. optJSONObject returns null for entries that are not objects, and those
		// are skipped.
		if (array != null) {
			clickRewardStyleList = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				if ((o = array.optJSONObject(i)) != null) clickRewardStyleList.add(new RetentionPopWinStyleConfig(o));
			}
		}
		array = JsonParserUtil.getJSONArray("eCommerceList", json);
		if (array != null) {
			eCommerceList = new HashMap<>();
			for (int i = 0; i < array.length(); i++) {
				if ((o = array.optJSONObject(i)) != null) {
					ECommerce eCommerce = new ECommerce(o);
					// Entries are keyed by their type, so a later entry with the same type
					// replaces an earlier one. With two entries of type 3, only the second is
					// kept.
					eCommerceList.put(eCommerce.getType(), eCommerce);
				}
			}
		}
		// Every key of the object is copied with its raw value from opt, so nested objects or
		// arrays are stored as JSON types, not converted.
		if ((o = JsonParserUtil.getObject("trigActionMap", json)) != null) {
			trigActionMap = new HashMap<>();
			for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
				String key = keys.next();
				trigActionMap.put(key, o.opt(key));
			}
		}
	}

	public int getActivityControl() { return activityControl; }

	public int getActiveReminderInterval() { return activeReminderInterval; }

	public int getShowActiveReminder() { return showActiveReminder; }

	public int getBannerStyle() { return bannerStyle; }

	public int getInterstitialStyle() { return interstitialStyle; }

	public int getSpRenderType() { return spRenderType; }

	public int getClickRewardStyleType() { return clickRewardStyleType; }

	public int getClickRewardChangeClickTime() { return clickRewardChangeClickTime; }

	public int getClickableCtl() { return clickableCtl; }

	public int getShowTopCardTimes() { return showTopCardTimes; }

	public int getDepartureTopCardTimes() { return departureTopCardTimes; }

	public int getH5CloseBtnDelayShowTime() { return h5CloseBtnDelayShowTime; }

	public int getIconRequestInterval() { return iconRequestInterval; }

	public int getInAdPage() { return inAdPage; }

	public int getNotInAdPage() { return notInAdPage; }

	public int getIncentiveVideoGetRewardSec() { return incentiveVideoGetRewardSec; }

	public int getMonetVideoPlayType() { return monetVideoPlayType; }

	public int getPlayEndInteraction() { return playEndInteraction; }

	public int getPlayPercentCloseBtn() { return playPercentCloseBtn; }

	public int getShowCloseBtnCountDownSec() { return showCloseBtnCountDownSec; }

	public int getShowContentIncentiveAdType() { return showContentIncentiveAdType; }

	public int getVideoBtnStyle() { return videoBtnStyle; }

	public int getVideoLoadCloseBtn() { return videoLoadCloseBtn; }

	public long getAdCacheEffectiveTime() { return adCacheEffectiveTime; }

	public boolean isShowAdTagInteractive() { return showAdTagInteractive; }

	public boolean isTransDld() { return transDld; }

	public boolean isTriggerClickAfterSlide() { return triggerClickAfterSlide; }

	public String getBoxTitle() { return boxTitle; }

	public String getInstallText() { return installText; }

	public ButtonStyle getButtonStyle() { return buttonStyle; }

	public List<RetentionPopWinStyleConfig> getClickRewardStyleList() { return clickRewardStyleList; }

	/**
	 * Keys are the ECommerce type values set in parseViewConfig. The result is null when
	 * eCommerceList was absent.
	 */
	public HashMap<Integer, ECommerce> getECommerceList() { return eCommerceList; }

	/**
	 * Declared as Map but returns the HashMap field itself, which is null when trigActionMap was
	 * absent.
	 */
	public Map<String, Object> getTrigActionMap() { return trigActionMap; }
}
