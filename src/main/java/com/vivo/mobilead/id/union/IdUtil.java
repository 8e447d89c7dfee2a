/*
 * Collects device advertising identifiers (OAID and VAID), an OAID status code and a support flag
 * into one process-wide instance. Callers get it with from(), store an application context with
 * init(), run update(), then read the getters. On phones whose manufacturer matches, update reads
 * the values directly from IdentifierManager. Otherwise it tries the MdidSdkHelper listener, then
 * always asks DeviceID, and both callbacks write into the same fields.
 */
package com.vivo.mobilead.id.union;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.id.third.DeviceID;
import com.vivo.mobilead.id.third.IGetter;
import com.vivo.mobilead.id.vivo.IdentifierManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import logging.util.LogUtils;
import runtime.support.support.util.util.StringLookup;
import runtime.support.support.util.util.StringLookupAlt;

public class IdUtil {

    //私有对象
    private static volatile IdUtil instance = null;

    //上下文
    private Context context;
    //开放匿名标识
    private String oaid;
    //开放匿名标识状态，默认-1
    private int oaidStatus = -1;
    //唯一标识
    private String vaid;
    //是否支持oaid
    private boolean isSupport = false;

    /**
     * DeviceID.getOAID(context, iGetter);
     */
    private IGetter iGetter = new IGetter() {
        // Also overwrites any oaid set earlier by the MDID listener, so whichever callback runs
        // last wins.
        @Override
        public void onOAIDGetComplete(String result) {
            isSupport = true;
            oaid = result;

        }

        @Override
        public void onOAIDGetError(Exception error) {
            // An error only clears isSupport; a previously stored oaid is kept.
            isSupport = false;

        }
    };

    private IdUtil() {

    }

    /**
     * 单例对象
     */
    public static IdUtil from() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            //线程锁控制
            synchronized (IdUtil.class) {
                if (instance == null) {
                    instance = new IdUtil();
                }
            }
        }
        return instance;
    }


    /**
     * The reads happen synchronously here, and isSupport is taken from IdentifierManager without
     * regard to whether oaid came back null.
     */
    private void initVivo() {
        isSupport = IdentifierManager.isSupported(context);
        oaid = IdentifierManager.getOAID(context);
        vaid = IdentifierManager.getVAID(context);
        oaidStatus = updateOaidStatus(context);
    }

    /**
     * 是否为vivo手机
     */
    private static boolean isVivoPhone() {
        final String MANUFACTURER = Build.MANUFACTURER;
        // A null or empty manufacturer counts as no match.
        if (TextUtils.isEmpty(MANUFACTURER)) {
            return false;
        }
        // The lowercase form is matched by containing one decoded string or starting with another.
        String compare = MANUFACTURER.toLowerCase();
        return compare.contains(StringLookupAlt.decode(new byte[]{}, 175)) ||
                compare.startsWith(StringLookup.decode(new byte[]{}, 73));
    }

    private int updateOaidStatus(Context context) {
        try {
            // Status strings matching neither constant, a null status, or any exception all fall
            // through to 2.
            String oaid_state_value = IdentifierManager.getOAIDStatus(context);
            if (StringLookup.decode(new byte[]{}, 176).equals(oaid_state_value)) {
                return 1;
            } else if (StringLookup.decode(new byte[]{}, 62).equals(oaid_state_value)) {
                return 0;
            }
        } catch (Exception e) {

        }
        return 2;
    }

    /**
     * Getters return whatever the last callback or lookup wrote, so they are null before update
     * finishes.
     */
    public String getOaid() {
        return oaid;
    }

    public int getOaidStatus() {
        return oaidStatus;
    }

    public String getVaid() {
        return vaid;
    }

    public void init(Context context) {
        // The stored context is replaced only when an application context is available; otherwise
        // the previous one stays.
        if (context != null && context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * 是否支持获取
     */
    public boolean isSupport() {
        return isSupport;
    }

    /**
     * The argument is not used; every lookup uses the context stored by init, and any Exception is
     * swallowed.
     */
    public void update(Context context) {
        try {
            //　1、对特殊机型过滤
            if (isVivoPhone()) {
                initVivo();
            } else {
                //2、检查依赖类是否存在
                try {
                    // If any of the three lookups fails, the catch skips MDID setup, but the
                    // DeviceID call below still runs.
                    Class.forName(StringLookup.decode(new byte[]{}, 205));
                    Class.forName(StringLookup.decode(new byte[]{}, 238));
                    Class.forName(StringLookup.decode(new byte[]{}, 252));
                    // For every listener method, invoke takes the only argument or, with two
                    // arguments, the second, and reads ids from it if it is an IdSupplier.
                    final IIdentifierListener listener = (IIdentifierListener) Proxy.newProxyInstance(
                            IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class},
                            new InvocationHandler() {
                                private void getData(Object idSupplierInstance) {
                                    if (idSupplierInstance instanceof IdSupplier) {
                                        IdSupplier idSupplier = (IdSupplier) idSupplierInstance;
                                        try {
                                            // If getOAID throws, vaid is left unchanged.
                                            oaid = (idSupplier.getOAID());
                                            vaid = (idSupplier.getVAID());
                                        } catch (Throwable e) {
                                        }

                                    }
                                }

                                @Override
                                public Object invoke(Object o, Method method, Object[] args) throws Throwable {
                                    if (args != null) {
                                        if (args.length == 1) {
                                            getData(args[0]);
                                        } else if (args.length == 2) {
                                            getData(args[1]);
                                        }
                                    }
                                    return null;
                                }
                            });
                    MdidSdkHelper.InitSdk(context, true, listener);
                } catch (Throwable e) {
                    LogUtils.loge(StringLookup.decode(new byte[]{}, 35),
                            StringLookupAlt.decode(new byte[]{}, 15));
                }
                    //3、通过 DeviceID 获取
                    DeviceID.getOAID(context, iGetter);

            }
        } catch (Exception e) {
            //忽略异常
        }
    }



}
