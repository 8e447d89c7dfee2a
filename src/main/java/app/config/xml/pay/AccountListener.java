/*
 * Tracks a running payment total in SharedPreferences and uses it to decide whether a payment
 * needs a notice dialog. init must run first, because every other method reads the preferences
 * held in ad. handleAd and addAttach raise the total, and refresh zeroes it when the calendar
 * month changes. canShow compares the total and the requested amount against tier limits and calls
 * showDialog when a limit applies. PayCounter, when present, overrides the locally held total.
 */
package app.config.xml.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.invjns.ConfigStore;
import com.jh.wxdj.vivo.R;

import java.util.Calendar;

import app.config.core.common.config.AdInfo;
import app.config.core.common.config.xml.PayCounter;
import app.config.core.common.util.DisplayHelper;
import app.ad.agent.video.log.AppLogger;
import app.cache.page.core.util.MainThread;
import app.cache.page.core.util.PrefsStore;
import app.shared.common.runtime.ActivityTracker;
import app.core.core.app.AdSdk;
import app.core.core.common.common.StringDecoder;
import app.core.core.common.common.TextDecoder;

public class AccountListener {

	/**
	 * Stays null until init runs, so calling other methods earlier throws NullPointerException.
	 */
	public SharedPreferences ad = null;
	public int attach = 0;
	/**
	 * The value -1 means not loaded yet, so canShow parses the stored value only once.
	 */
	public int application = -1;


	public int getAttach() {
		return attach;
	}

	public void handleAd(PayResult account) {
		// Runs the month check first, so a payment in a new month starts from zero.
		refresh();
		if(account.getType() == 0){
			addAttach(account.getAmount());
			ad.edit().putLong(TextDecoder.decode(new byte[]{}, 31), System.currentTimeMillis()).apply();
			try {
				PayCounter pt = AdInfo.storedPayType;
				if(null != pt){
					pt.setCount(account.getAmount());
					// Takes the total from PayCounter, replacing the sum that addAttach just
					// built. Failures here are swallowed.
					attach = AdInfo.storedPayType.getCount();
				}
			}catch (Throwable t){
			}
		}
	}

	/**
	 * 初始化
	 *
	 * @param tag 用於存貯用戶數據文件標識
	 */
	public void init(String tag) {
		ad = ActivityTracker.current().getApplication().getApplicationContext()
				.getSharedPreferences(tag, Context.MODE_PRIVATE);
		attach = ad.getInt(TextDecoder.decode(new byte[]{}, 245), 0);
		// Zeroes the loaded total if the last stored timestamp falls in an earlier month.
		refresh();
	}

	/**
	 * Returns true when the payment is over the limit and a notice dialog was shown.
	 */
	public boolean canShow(int amount) {
		String var = ConfigStore.getValue(StringDecoder.decode(new byte[]{}, 195));
		// A missing value or one matching the decoded string returns false early, unless the user
		// is VIP.
		if (var == null || var.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 154))) {
			if (!AdSdk.getInstance().isVip()) {
				return false;
			}
		}

		try {
			PayCounter pt = AdInfo.storedPayType;
			if(null != pt){
				attach = pt.getCount();
			}
		}catch (Throwable t){
		}



		if (application == -1) {
			boolean noTag = TextUtils.isEmpty(PrefsStore.getString(StringDecoder.decode(new byte[]{}, 102), ""));
			String sharedptTag = noTag ? TextDecoder.decode(new byte[]{}, 39) : TextDecoder.decode(new byte[]{}, 220);
			String defaultValue = noTag ? StringDecoder.decode(new byte[]{}, 151) : StringDecoder.decode(new byte[]{}, 46);
			// Integer.parseInt throws NumberFormatException on a non-numeric stored value, and
			// nothing here catches it.
			application = Integer.parseInt(PrefsStore.getString(sharedptTag, defaultValue));
		}

		String show = TextDecoder.decode(new byte[]{}, 68) + attach + TextDecoder.decode(new byte[]{}, 25) + application;
		AppLogger.info(StringDecoder.decode(new byte[]{}, 250), show);

		String msg;
		// Values below 8, negatives included, always show a message. Values of 18 or more never
		// do.
		if (application < 0) {
			msg = TextDecoder.decode(new byte[]{}, 9);
		} else if (application < 8) {
			msg = TextDecoder.decode(new byte[]{}, 176);
		} else if (application < 16) {
			// Amounts are in hundredths. With attach 15000 and amount 6000, 6000 exceeds 5000, so
			// va is 5000 and the dialog shows 50.0.
			if (amount > 5000 || attach + amount > 20000) {
				int va = 20000 - attach;
				// Clamps to zero so an overspent total never shows a negative remainder.
				if (va < 0) {
					va = 0;
				}
				msg = StringDecoder.decode(new byte[]{}, 207) + va / 100.0f + TextDecoder.decode(new byte[]{}, 5);
			} else {
				return false;
			}
		} else if (application < 18) {
			if (amount > 10000 || attach + amount > 40000) {
				int va = 40000 - attach;
				if (va < 0) {
					va = 0;
				}
				msg = TextDecoder.decode(new byte[]{}, 104) + va / 100.0f + StringDecoder.decode(new byte[]{}, 138);
			} else {
				return false;
			}
		} else {
			return false;
		}
		showDialog(msg);
		return true;
	}


	public final void showDialog(final String msg) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				final Dialog dialog = new Dialog(ActivityTracker.current().getActivity(), R.style.sod);
				dialog.setCancelable(true);
				// The back key closes the dialog, but a touch outside it does not.
				dialog.setCanceledOnTouchOutside(false);
				Window window = dialog.getWindow();
				if (null != window) {
					window.setBackgroundDrawable(null);
					WindowManager.LayoutParams wParams = window.getAttributes();
					if (null != wParams) {
						wParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
						wParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
						wParams.gravity = Gravity.CENTER;
					}
					window.setAttributes(wParams);
				}
				LayoutInflater inflater = LayoutInflater.from(ActivityTracker.current().getActivity());
				LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.vx, null);
				TextView content = contentView.findViewById(R.id.tv_content);
				TextView ok = contentView.findViewById(R.id.tv_OK);
				int screenWidth = DisplayHelper.from(ActivityTracker.current().getActivity()).getScreenWidth();
				// Sets the content to four fifths of the screen width.
				dialog.setContentView(contentView, new LinearLayout.LayoutParams(screenWidth * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();

					}
				});
				content.setText(msg);

				dialog.show();
			}
		});
	}


	public int loadAttach() {
		int attach = ad.getInt(StringDecoder.decode(new byte[]{}, 107), 0);
		return attach;
	}

	public void refresh() {
		Calendar now = Calendar.getInstance();
		long nowMillis = System.currentTimeMillis();
		now.setTimeInMillis(nowMillis);
		int current = now.get(Calendar.MONTH);
		int currentYear = now.get(Calendar.YEAR);
		// Defaults to now, so with no stored timestamp the month matches and nothing resets.
		long lastTime = ad.getLong(TextDecoder.decode(new byte[]{}, 209), nowMillis);
		now.setTimeInMillis(lastTime);
		int original = now.get(Calendar.MONTH);
		int originalYear = now.get(Calendar.YEAR);
		// Checks the year as well, so the same month a year later still resets.
		if (current != original || currentYear != originalYear) {
			ad.edit().putInt(StringDecoder.decode(new byte[]{}, 135), 0).apply();
			attach = 0;
		}
	}

	public void addAttach(int amount) {
		attach += amount;
		ad.edit().putInt(StringDecoder.decode(new byte[]{}, 59),getAttach()).apply();
		// loadAttach reads the stored value before this write, and amount is added on top of it.
		ad.edit().putInt(TextDecoder.decode(new byte[]{},71),loadAttach() + amount).apply();
	}


}
