/*
 * Collects the device's OAID and VAID advertising identifiers through one of two paths chosen by
 * the device manufacturer, and caches them in a process-wide singleton. Supported manufacturers
 * are read synchronously through the com.vivo.mobilead.id.vivo helper, which also sets sourceType.
 * Other devices use the MdidSdkHelper SDK, through a dynamic listener proxy, followed by
 * DeviceID.getOAID with the IGetter callback. Those paths finish asynchronously, so getOaid and
 * getVaid may return null until a listener has fired. Call init before the getters.
 */
package com.vivo.mobilead.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.id.third.DeviceID;
import com.vivo.mobilead.id.third.IGetter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import stringcodec.runtime.core.text.decode.StringDecoder;
import stringcodec.runtime.core.text.decode.StringDecoder2;

public class IdentifierManager {

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile IdentifierManager sInstance;
    private String oaid;
    private String vaid;
    private Context context;
    /**
     * Stays -1 until loadDeviceIds runs, so it remains -1 whenever init takes the non-manufacturer
     * branch.
     */
    private int sourceType = -1;
    private boolean initSuccess;

    private IdentifierManager() {
    }

    public static IdentifierManager getInstance() {
        if (sInstance == null) {
            synchronized (IdentifierManager.class) {
                if (sInstance == null) {
                    sInstance = new IdentifierManager();
                }
            }
        }
        return sInstance;
    }

    private void loadDeviceIds(Context context) {
        // The return value of isSupported is discarded, and the OAID and VAID are read whatever it
        // reports.
        com.vivo.mobilead.id.vivo.IdentifierManager.isSupported(context);
        oaid = com.vivo.mobilead.id.vivo.IdentifierManager.getOAID(context);
        vaid = com.vivo.mobilead.id.vivo.IdentifierManager.getVAID(context);
        sourceType = resolveSourceType(context);
    }

    /**
     * Lowercases Build.MANUFACTURER and matches it against one substring and one prefix; a null or
     * empty manufacturer gives false.
     */
    private static boolean isSupportedManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        manufacturer = manufacturer.toLowerCase();
        return manufacturer.contains(StringDecoder.client(new byte[]{}, 248)) ||
                manufacturer.startsWith(StringDecoder2.timer(new byte[]{}, 20));
    }

    /**
     * The context is stored only when it has an application context; init uses its own argument,
     * not this field.
     */
    public void setContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            this.context = context;
        }
    }

    public void init(Context context) {
        try {
            if (isSupportedManufacturer()) {
                loadDeviceIds(context);
            } else {
                try {
                    // If any of these three lookups throws, the proxy and InitSdk are skipped and
                    // the failure goes to FailureReporter.
                    Class.forName(StringDecoder.client(new byte[]{}, 220));
                    Class.forName(StringDecoder2.timer(new byte[]{}, 76));
                    Class.forName(StringDecoder.client(new byte[]{}, 239));
                    // A dynamic proxy lets a single handler serve every IIdentifierListener method
                    // whatever its parameter list; the supplier is taken from the argument array.
                    Object listener = Proxy.newProxyInstance(
                            IIdentifierListener.class.getClassLoader(),
                            new Class[]{IIdentifierListener.class},
                            new InvocationHandler() {
                                @Override
                                public Object invoke(Object object, Method method, Object[] args) throws Throwable {
                                    // The supplier is either the only argument or the second one
                                    if (args != null) {
                                        if (args.length == 1) {
                                            handleSupplier(args[0]);
                                        } else if (args.length == 2) {
                                            handleSupplier(args[1]);
                                        }
                                    }
                                    // Null is returned for every proxied method.
                                    return null;
                                }

                                private void handleSupplier(Object object) {
                                    if (object instanceof IdSupplier) {
                                        IdSupplier supplier = (IdSupplier) object;
                                        try {
                                            // Failures from the supplier are swallowed, which can
                                            // leave oaid set and vaid unchanged.
                                            IdentifierManager.this.oaid = supplier.getOAID();
                                            IdentifierManager.this.vaid = supplier.getVAID();
                                        } catch (Throwable ignored) {
                                        }
                                    }
                                }
                            }
                    );
                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) listener);
                } catch (Throwable throwable) {
                    diagnostics.internal.FailureReporter.report(StringDecoder.client(new byte[]{}, 77), StringDecoder2.timer(new byte[]{}, 122));
                }

                // Runs whether or not the SDK path succeeded, and both paths write oaid, so
                // whichever result arrives last is kept.
                DeviceID.getOAID(context, this.callback);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Maps the helper's OAID status string to 1 or 0 for two known values and to 2 otherwise; a
     * null status or a thrown exception also gives 2.
     */
    private int resolveSourceType(Context context) {
        try {
            String loadType = com.vivo.mobilead.id.vivo.IdentifierManager.getOAIDStatus(context);
            if ((StringDecoder2.timer(new byte[]{}, 116)).equals(loadType)) {
                return 1;
            }
            if (StringDecoder.client(new byte[]{}, 29).equals(loadType)) {
                return 0;
            }
            return 2;
        } catch (Exception ignored) {
        }
        return 2;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    /**
     * Created during construction, so it already exists when init passes it; success sets
     * initSuccess and replaces oaid, while an error clears only the flag.
     */
    private IGetter callback = new IGetter() {
        @Override
        public void onOAIDGetComplete(String str) {
            initSuccess = true;
            oaid = str;
        }

        @Override
        public void onOAIDGetError(Exception e) {
            initSuccess = false;
        }
    };
}
