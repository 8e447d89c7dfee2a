/*
 * Caches device and network identifiers in one SensitiveParams object owned by a lazily created
 * singleton. Each public getter returns the cached value, or "" for null. When the value is empty,
 * the getter either runs the matching init method on the caller's thread or posts a message to a
 * private HandlerThread that runs the same init methods. Every init method has its own
 * AtomicInteger attempt counter and its own lock object, so each value is queried from the system
 * at most three times, or once for IP and location. IMEI, carrier and MCC/MNC are only read on API
 * levels 23 to 28.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.id.union.IdUtil;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.SensitiveParams;
import com.vivo.mobilead.unified.base.annotation.RequiresApi;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicInteger;

import strings.encoded.decoding.runtime.support.StringDecoder;
import strings.encoded.decoding.runtime.support.ByteArrayStringDecoder;

public class SensitiveParamsHelper {
    
    public static final int DEFAULT_INT = -1;

    private static final int ANDROID_Q = 29;
    /**
     * Attempt limits: most values get three tries, IP and location only one. A try counts even
     * when it yields nothing, so a value still empty at the limit is never queried again by this
     * instance.
     */
    private static final int MAX_GET_COUNT = 3;
    private static final int MIN_GET_COUNT = 1;

    /**
     * One counter per value. Each counts attempts, not successes, starts at zero and is only ever
     * incremented.
     */
    private final AtomicInteger mMacAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mIpAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mAndroidIdAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mLocationAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mIdAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mUaAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mImeiAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mMncmccAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mCarrierAtomicInteger = new AtomicInteger(0);

    private Context mContext;

    /**
     * Empty arrays used only as per-value monitors. Different values can be fetched at the same
     * time, while two threads fetching the same value take turns.
     */
    private final byte[] mMacByte = new byte[0];
    private final byte[] mIpByte = new byte[0];
    private final byte[] mAndroidIdByte = new byte[0];
    private final byte[] mLocationByte = new byte[0];
    private final byte[] mIdByte = new byte[0];
    private final byte[] mUaByte = new byte[0];
    private final byte[] mImeiByte = new byte[0];
    private final byte[] mMncmccByte = new byte[0];
    private final byte[] mCarrierByte = new byte[0];

    private Handler mHandler;

    /**
     * Shared cache written both by callers' threads and by the handler thread; the getters read
     * from it and the init methods fill it.
     */
    private SensitiveParams mSensitiveParams = new SensitiveParams();

    /**
     * The constructor starts with the context held by VivoAdHelper, which init(Context) can
     * replace later. If creating the thread or handler throws, the exception is dropped and
     * mHandler keeps its default null.
     */
    private SensitiveParamsHelper() {
        mContext = VivoAdHelper.from().getContext();
        try {
            HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 89));
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.M)
                public boolean handleMessage(Message msg) {
                    // Code 1 runs every init method in turn on the handler thread. Code 3
                    // refreshes only the OAID group and code 7 only the user agent; these are the
                    // codes posted by getOaid and getUa. Returning false lets the Handler's own
                    // handleMessage run afterwards.
                    switch (msg.what) {
                        case 1:
                            initImei();
                            initMac();
                            initIp();
                            initCarrier();
                            initMncmcc();
                            initLocation();
                            initAndroidId();
                            initId();
                            initUa();
                            break;
                        case 3:
                            initId();
                            break;
                        case 7:
                            initUa();
                            break;
                        default:
                    }
                    return false;
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * The holder class is loaded, and INSTANCE built, on the first call here, and the JVM's class
     * initialisation makes that creation happen once across threads.
     */
    public static SensitiveParamsHelper from() {
        return SensitiveParamsHelperHolder.INSTANCE;
    }

    private void initAndroidId() {
        if (mContext == null) {
            return;
        }
        // The cheap read outside the lock skips locking once the limit is reached, and
        // incrementAndGet inside the lock re-checks it. Example: the counter is at 2 and two
        // threads pass the outer check. The first increments to 3 and queries; the second gets 4
        // and skips.
        if (mAndroidIdAtomicInteger.get() < MAX_GET_COUNT) {
            synchronized (mAndroidIdByte) {
                if (mAndroidIdAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                    mSensitiveParams.setAndroidId(Settings.System.getString(mContext.getContentResolver(), StringDecoder.decode(new byte[]{}, 239)));
                }
            }
        }
    }

    private void initCarrier() {
        // Only API 23 to 28 reach the query, because Context.checkSelfPermission exists from 23 on
        // and getCarrier returns "" at 29 and above.
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return;
        }
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (mCarrierAtomicInteger.get() >= MAX_GET_COUNT) {
            return;
        }
        if (mContext == null) {
            return;
        }
        // A null context or a denied permission returns before the counter moves, so such calls
        // use up no attempts. Once the permission is granted, all three attempts remain.
        if (mContext.checkSelfPermission(StringDecoder.decode(new byte[]{}, 232)) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        synchronized (mCarrierByte) {
            if (mCarrierAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                // carrier starts empty and is stored even when no prefix matches. getCarrier then
                // keeps calling back in while it is empty, until the attempts run out.
                String carrier = "";
                try {
                    TelephonyManager mTelephonyManager = (TelephonyManager) mContext.getSystemService(StringDecoder.decode(new byte[]{}, 101));
                    String ispCode = mTelephonyManager == null ? null : mTelephonyManager.getSubscriberId();
                    // The subscriber ID is tested against fixed prefixes in order, and the first
                    // match picks the label; an empty ID gets its own label.
                    if (TextUtils.isEmpty(ispCode)) {
                        carrier = ByteArrayStringDecoder.decode(new byte[]{}, 5);
                    } else if (ispCode.startsWith(StringDecoder.decode(new byte[]{}, 100)) || ispCode.startsWith(ByteArrayStringDecoder.decode(new byte[]{}, 217))) {
                        carrier = ByteArrayStringDecoder.decode(new byte[]{}, 69);
                    } else if (ispCode.startsWith(ByteArrayStringDecoder.decode(new byte[]{}, 239))) {
                        carrier = StringDecoder.decode(new byte[]{}, 100);
                    } else if (ispCode.startsWith(StringDecoder.decode(new byte[]{}, 164))) {
                        carrier = StringDecoder.decode(new byte[]{}, 147);
                    }
                    // Any exception, for example from getSubscriberId, is swallowed. The attempt
                    // is still spent and the cache is left unchanged.
                    mSensitiveParams.setCarrier(carrier);
                } catch (Exception ignored) {}
            }
        }
    }

    private void initId() {
        if (mContext == null) {
            return;
        }
        if (mIdAtomicInteger.get() >= MAX_GET_COUNT) {
            return;
        }
        synchronized (mIdByte) {
            if (mIdAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                // The OAID, VAID and OAID status are copied from IdUtil together, so they stay
                // from the same read.
                mSensitiveParams.setOaid(IdUtil.from().getOaid());
                mSensitiveParams.setVaid(IdUtil.from().getVaid());
                mSensitiveParams.setOaidStatus(IdUtil.from().getOaidStatus());
                // oaid仍为空时，让IdUtil重新获取
                if (TextUtils.isEmpty(mSensitiveParams.getOaid())) {
                    IdUtil.from().update(mContext);
                }
            }
        }
    }

    private void initImei() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return;
        }
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        // Same bounds as initCarrier: API 23 to 28, a context and a granted permission, none of
        // which spend an attempt when missing.
        if (mImeiAtomicInteger.get() >= MAX_GET_COUNT) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (mContext.checkSelfPermission(ByteArrayStringDecoder.decode(new byte[]{}, 73)) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        synchronized (mImeiByte) {
            if (mImeiAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                // The value from SystemUtils is stored as returned. getImei keeps calling back in
                // while isValidImei reports true for it, until the three attempts are used.
                mSensitiveParams.setImei(SystemUtils.getImei(mContext));
            }
        }
    }

    private void initIp() {
        // IP gets a single attempt and needs no context. If there is no usable address on that
        // first call, getIp returns "" from then on.
        if (mIpAtomicInteger.get() < MIN_GET_COUNT) {
            synchronized (mIpByte) {
                if (mIpAtomicInteger.incrementAndGet() <= MIN_GET_COUNT) {
                    Enumeration<NetworkInterface> en;
                    try {
                        en = NetworkInterface.getNetworkInterfaces();
                        while (en.hasMoreElements()) {
                            NetworkInterface networkInterface = en.nextElement();
                            for (Enumeration<InetAddress> enumer = networkInterface.getInetAddresses(); enumer.hasMoreElements(); ) {
                                InetAddress address = enumer.nextElement();
                                // IPv6 addresses are skipped, and so is an address whose text
                                // equals one fixed string.
                                if (address instanceof Inet6Address) {
                                    continue;
                                }
                                if (address != null) {
                                    String string = address.getHostAddress();
                                    if (!StringDecoder.decode(new byte[]{}, 88).equals(string)) {
                                        mSensitiveParams.setIp(address.getHostAddress());
                                        // break leaves only the inner loop over one interface's
                                        // addresses. The outer loop goes on, so a later
                                        // interface's first matching address replaces an earlier
                                        // one.
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }
            }
        }
    }

    private void initLocation() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (mLocationAtomicInteger.get() < MIN_GET_COUNT) {
                if (mContext != null) {
                    // Either of two permissions is enough. The attempt is only spent once one is
                    // granted, so calls made before the grant do not use it up.
                    if (mContext.checkSelfPermission(ByteArrayStringDecoder.decode(new byte[]{}, 210)) == PackageManager.PERMISSION_GRANTED
                            || mContext.checkSelfPermission(ByteArrayStringDecoder.decode(new byte[]{}, 145)) == PackageManager.PERMISSION_GRANTED) {
                        synchronized (mLocationByte) {
                            if (mLocationAtomicInteger.incrementAndGet() <= MIN_GET_COUNT) {
                                // The location helper is initialised with the context before its
                                // stored location string is read.
                                ADSDKLocationHelper.getInstance().init(mContext);
                                mSensitiveParams.setLocation(ADSDKLocationHelper.getInstance().getLocationInfo());
                            }
                        }
                    }
                }
            }
        }

    }

    private void initMac() {
        if (mMacAtomicInteger.get() < MAX_GET_COUNT) {
            if (mContext == null) {
                return;
            }
            synchronized (mMacByte) {
                if (mMacAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                    // Three attempts, as for the other identifiers; an empty result from MacUtil
                    // still spends one.
                    mSensitiveParams.setMac(MacUtil.getMac(mContext));
                }
            }
        }
    }

    private void initMncmcc() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return;
        }
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (mMncmccAtomicInteger.get() >= MAX_GET_COUNT) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (mContext.checkSelfPermission(StringDecoder.decode(new byte[]{}, 186)) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        synchronized (mMncmccByte) {
            if (mMncmccAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                try {
                    TelephonyManager mTelephonyManager = (TelephonyManager) mContext.getSystemService(ByteArrayStringDecoder.decode(new byte[]{}, 199));
                    String ispCode = mTelephonyManager == null ? null : mTelephonyManager.getSubscriberId();
                    // The subscriber ID is split after its third character and truncated after the
                    // fifth. For example, "12345678" becomes "123", then a fixed separator, then
                    // "45". An ID shorter than five characters leaves the cache unset but still
                    // spends an attempt.
                    if (!TextUtils.isEmpty(ispCode) && ispCode.length() >= 5) {
                        mSensitiveParams.setMncmcc(ispCode.substring(0, 3) + ByteArrayStringDecoder.decode(new byte[]{}, 166) + ispCode.substring(3, 5));
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void initUa() {
        if (mUaAtomicInteger.get() >= MAX_GET_COUNT) {
            return;
        }
        if (mContext == null) {
            return;
        }
        synchronized (mUaByte) {
            if (mUaAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                // When reached through getUa, this runs on the handler thread, not the caller's.
                String ua = WebSettings.getDefaultUserAgent(mContext);
                mSensitiveParams.setUa(ua);
            }
        }
    }

    /**
     * Returns true when the value is empty or equals one fixed string. getImei treats true as a
     * reason to query again.
     */
    private boolean isValidImei(String imei) {
        return TextUtils.isEmpty(imei) || ByteArrayStringDecoder.decode(new byte[]{}, 225).equals(imei);
    }


    /**
     * 获取android id
     *
     * @return android id
     */
    public String getAndroidId() {
        String androidId = mSensitiveParams.getAndroidId();
        // Same pattern as the other getters: an empty cache triggers a synchronous init, and a
        // non-empty value is written back unchanged.
        if (TextUtils.isEmpty(androidId)) {
            initAndroidId();
        } else {
            mSensitiveParams.setAndroidId(androidId);
        }
        return mSensitiveParams.getAndroidId() == null ? "" : mSensitiveParams.getAndroidId();
    }

    public String getCarrier() {
        // At API 29 and above the cache is not consulted or filled.
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return "";
        }
        String carrier = mSensitiveParams.getCarrier();
        if (TextUtils.isEmpty(carrier)) {
            initCarrier();
        } else {
            mSensitiveParams.setCarrier(carrier);
        }
        return mSensitiveParams.getCarrier() != null ? mSensitiveParams.getCarrier() : "";
    }

    /**
     * 获取连接类型
     *
     * @return 联网类型，无context时为0
     */
    public int getConnectType() {
        if (mContext != null) {
            // Delegates to NetUtils on every call, so nothing is cached or counted.
            return NetUtils.getNetType(mContext);
        } else {
            return 0;
        }
    }

    /**
     * 获取默认的IMEI
     *
     * @return IMEI
     */
    public String getImei() {
        // Same API cut-off as getCarrier.
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return "";
        }
        String imei = mSensitiveParams.getImei();
        if (isValidImei(imei)) {
            initImei();
        } else {
            mSensitiveParams.setImei(imei);
        }
        return mSensitiveParams.getImei() != null ? mSensitiveParams.getImei() : "";
    }

    /**
     * 获取IP
     *
     * @return ip
     */
    public String getIp() {
        // No write-back branch here. After the single attempt, an empty IP stays empty.
        if (TextUtils.isEmpty(mSensitiveParams.getIp())) {
            initIp();
        }
        return mSensitiveParams.getIp() == null ? "" : mSensitiveParams.getIp();
    }

    /**
     * @return 获取位置信息
     */
    public String getLocationInfo() {
        if (TextUtils.isEmpty(mSensitiveParams.getLocation())) {
            initLocation();
        }
        return mSensitiveParams.getLocation() == null ? "" : mSensitiveParams.getLocation();
    }

    /**
     * 获取mac地址
     *
     * @return MAC
     */
    public String getMac() {
        String mac = mSensitiveParams.getMac();
        if (TextUtils.isEmpty(mac)) {
            initMac();
        } else {
            mSensitiveParams.setMac(mac);
        }
        return mSensitiveParams.getMac() == null ? "" : mSensitiveParams.getMac();
    }

    public String getMncmcc() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return "";
        }
        String mncmcc = mSensitiveParams.getMncmcc();
        if (TextUtils.isEmpty(mncmcc)) {
            initMncmcc();
        } else {
            mSensitiveParams.setMncmcc(mncmcc);
        }
        return mSensitiveParams.getMncmcc() != null ? mSensitiveParams.getMncmcc() : "";
    }

    public String getOaid() {
        String oaid = mSensitiveParams.getOaid();
        // While the value stays empty, each call posts another code 3. After three initId attempts
        // those messages do nothing, and IdUtil.update is no longer requested.
        if (TextUtils.isEmpty(oaid)) {
            // 先从IdUtil读取，仍为空则交给后台线程重新获取
            mSensitiveParams.setOaid(IdUtil.from().getOaid());
            mSensitiveParams.setVaid(IdUtil.from().getVaid());
            mSensitiveParams.setOaidStatus(IdUtil.from().getOaidStatus());
            if (TextUtils.isEmpty(mSensitiveParams.getOaid())) {
                mHandler.sendEmptyMessage(3);
            }
        } else {
            mSensitiveParams.setOaid(oaid);
        }
        return mSensitiveParams.getOaid() == null ? "" : mSensitiveParams.getOaid();
    }

    public int getOaidStatus() {
        // No refresh happens here; the status is whatever getOaid or initId last copied from
        // IdUtil.
        return mSensitiveParams.getOaidStatus();
    }

    public String getUa() {
        String ua = mSensitiveParams.getUa();
        if (TextUtils.isEmpty(ua)) {
            // The user agent is never computed on the caller's thread. Calls return "" until the
            // handler thread has filled the cache.
            mHandler.sendEmptyMessage(7);
        } else {
            mSensitiveParams.setUa(ua);
        }
        return mSensitiveParams.getUa() == null ? "" : mSensitiveParams.getUa();
    }

    public String getVaid() {
        // Only getOaid and initId fill the VAID, so this is "" until one of them has run.
        return mSensitiveParams.getVaid() == null ? "" : mSensitiveParams.getVaid();
    }

    public void init(Context context) {
        if (context != null) {
            // Stores the application context, so the singleton does not hold a shorter-lived
            // context. A null argument keeps the current context but is still passed on to
            // IdUtil.init.
            mContext = context.getApplicationContext();
        }
        IdUtil.from().init(context);
    }

    public static class SensitiveParamsHelperHolder {
        /**
         * Built on first access to the holder. The constructor reads its initial context from
         * VivoAdHelper.
         */
        private final static SensitiveParamsHelper INSTANCE = new SensitiveParamsHelper();

        private SensitiveParamsHelperHolder() {
        }
    }

}
