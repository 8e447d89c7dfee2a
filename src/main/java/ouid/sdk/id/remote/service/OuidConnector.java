/*
 * Binds to a remote service from a worker thread, waits for the connection and then asks that
 * service for an identifier on behalf of the calling app, sending the app's package name and a hex
 * digest of its first signing certificate. One shared instance holds the bound binder, the cached
 * package name and digest, and a lock object. The ServiceConnection stores the binder and notifies
 * the lock that getOuid waits on for up to three seconds. isPackageInstalled is a separate check
 * that a decoded package is present. Binding, remote and lookup failures end in an empty string or
 * false rather than an exception.
 */
package ouid.sdk.id.remote.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import text.codec.core.id.strings.ComponentNameDecoder;
import text.codec.core.id.strings.StringDecoder;

public class OuidConnector {
    /**
     * Holder idiom: the single instance is created when InstanceHolder is first loaded, and the
     * private constructor keeps it the only one.
     */
    public static class InstanceHolder {
        public static final OuidConnector instance = new OuidConnector();
    }

    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected; null means no usable
     * binding, so getOuid binds again.
     */
    public OuidService service;
    public String packageName;
    /**
     * Hex digest cached by attach; a null or empty value makes attach compute it again on the next
     * call.
     */
    public String signature;
    /**
     * Monitor only: getOuid waits on it and onServiceConnected notifies it.
     */
    public final Object addResultListener;
    public ServiceConnection cachedBitmap;

    // checks whether the decoded package is installed with a version code of at least 1
    public boolean isPackageInstalled(Context context) {
        PackageManager packageManager = null;
        try {
          packageManager = context.getPackageManager();
            // An absent package throws NameNotFoundException, which is caught below and ends in
            // false.
            PackageInfo packageInfo = packageManager.getPackageInfo(StringDecoder.decode(new byte[]{}, 240), 0);
            // getLongVersionCode exists only from API 28; older releases read the int versionCode
            // field.
            if (Build.VERSION.SDK_INT >= 28) {
                if (packageInfo != null && packageInfo.getLongVersionCode() >= 1) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (packageInfo != null && packageInfo.versionCode >= 1) {
                    return true;
                } else {
                    return false;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Needs service already bound, which getOuid checks first; the argument packageName is sent as
     * the third value, while the field holds the caller app's own package.
     */
    public final String attach(Context context, String packageName) throws RemoteException {
        if (TextUtils.isEmpty(this.packageName)) {
            this.packageName = context.getPackageName();
        }
        if (TextUtils.isEmpty(this.signature)) {
            String s = null;
            Signature[] signatures = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                signatures = packageManager.getPackageInfo(this.packageName, PackageManager.GET_SIGNATURES).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Only the first signer is digested; with no signatures s stays null and null is sent.
            if (signatures != null && signatures.length > 0) {
                Signature signature = signatures[0];
                String algorithm = StringDecoder.decode(new byte[]{}, 52);
                byte[] signatureBytes = signature.toByteArray();
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                    if (messageDigest != null) {
                        byte[] digestedBytes = messageDigest.digest(signatureBytes);
                        StringBuilder hexBuilder = new StringBuilder();
                        for (byte b : digestedBytes) {
                            // OR-ing 0x100 forces three hex digits so substring keeps two with a
                            // leading zero: b = 0x0a gives 0x10a, "10a", "0a"; b = -1 gives 0x1ff,
                            // "ff".
                            String hex = Integer.toHexString(0xFF & b | 0x100).substring(1, 3);
                            hexBuilder.append(hex);
                        }
                        s = hexBuilder.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            this.signature = s;
        }
        String result = ((OuidService.Stub.Proxy) service).requestOuid(this.packageName, this.signature, packageName);
        // A null or empty reply becomes "" so callers never get null.
        if (TextUtils.isEmpty(result))
            return "";
        return result;
    }

    private OuidConnector() {
        service = null;
        packageName = null;
        signature = null;
        addResultListener = new Object();

        // wakes the thread waiting in getOuid once the service is bound
        cachedBitmap = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                service = OuidService.Stub.asInterface(iBinder);
                // notify requires holding the monitor that getOuid waits on.
                synchronized (addResultListener) {
                    addResultListener.notify();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                service = null;
            }

        };
    }

    /**
     * synchronized so only one caller at a time binds and waits; service connection callbacks
     * arrive on the main thread, so waiting there would block the very callback that ends the
     * wait.
     */
    public synchronized String getOuid(Context context, String packageName) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 220));
        }
        if (service == null) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(ComponentNameDecoder.decode(new byte[]{}, 112),
                    ComponentNameDecoder.decode(new byte[]{}, 99)));
            intent.setAction(StringDecoder.decode(new byte[]{}, 101));
            // bindService returns false when nothing can be bound; the wait is then skipped and
            // the null check returns "".
            if (context.bindService(intent, cachedBitmap, Context.BIND_AUTO_CREATE)) {
                try {
                    synchronized (addResultListener) {
                        // Returns on notify or after 3000 ms, whichever comes first; the null
                        // check below tells the two apart.
                        addResultListener.wait(3000L);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (service == null)
                return "";
            try {
                return attach(context, packageName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // Already bound: reuse the existing binder without binding again.
            try {
                return attach(context, packageName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
