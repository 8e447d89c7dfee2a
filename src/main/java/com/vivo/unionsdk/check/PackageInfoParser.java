/*
 * Reads the app's own installed package archive through a parser class loaded by reflection, then
 * copies its activities, receivers, services, a list of names and its metadata into a PackageData.
 * parsePackage drives the work: it takes the archive path from ApplicationInfo, builds the parser,
 * invokes its parse method, and hands each reflected field of the result to one add helper. The
 * helpers share no state beyond the PackageData they fill. Any failure yields null rather than
 * partly filled data.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.PackageData;
import com.vivo.unionsdk.utils.LogUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import guard.strings.codec.runtime.decode.StringDecoder;
import guard.strings.codec.runtime.decode.StringDecoder2;

public class PackageInfoParser {
    /**
     * Uses getField, which finds public fields including inherited ones, whereas findDeclaredField
     * looks only at the runtime class; each component's filter list is read this way.
     */
    private static Field findPublicField(Object obj, String str) throws NoSuchFieldException {
        Field field = obj.getClass().getField(str);
        field.setAccessible(true);
        return field;
    }

    /**
     * Returns null when the package's own ApplicationInfo cannot be found, or when any reflection
     * step throws, in which case the exception is logged first.
     */
    public static PackageData parsePackage(Context context) {
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        if (applicationInfo == null) {
            return null;
        }
        try {
            PackageData packageData = new PackageData();
            // below API 21 the parser takes the archive path in its constructor and a longer parse signature
            boolean legacyParser = Build.VERSION.SDK_INT < 21;
            String parserClassName = StringDecoder.client(new byte[0], 169);
            // On the legacy path the constructor receives sourceDir; otherwise both arrays are
            // null, so createInstance uses the no-argument constructor.
            Object[] objArr = legacyParser ? new Object[]{applicationInfo.sourceDir} : null;
            Object parser = createInstance(parserClassName, legacyParser ? new Class[]{String.class} : null, objArr);
            Method parseMethod = legacyParser ? findDeclaredMethod(parser, StringDecoder2.timer(new byte[0], 235), File.class, String.class, DisplayMetrics.class, Integer.TYPE) : findDeclaredMethod(parser, StringDecoder.client(new byte[0], 108), File.class, Integer.TYPE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // The legacy parse signature takes a DisplayMetrics, so one filled with defaults is
            // passed; the newer call ignores it.
            displayMetrics.setToDefaults();
            Object parsedPackage;
            if (legacyParser) {
                parsedPackage = parseMethod.invoke(parser, new File(applicationInfo.sourceDir), applicationInfo.sourceDir, displayMetrics, 0);
            } else {
                parsedPackage = parseMethod.invoke(parser, new File(applicationInfo.sourceDir), 0);
            }
            // The Boolean picks the destination: FALSE stores entries as activities and TRUE, on
            // the next line, as receivers, because both lists are read with the same per-element
            // code.
            addActivities(packageData, findDeclaredField(parsedPackage, StringDecoder.client(new byte[0], 9)).get(parsedPackage), Boolean.FALSE);
            addActivities(packageData, findDeclaredField(parsedPackage, StringDecoder2.timer(new byte[0], 99)).get(parsedPackage), Boolean.TRUE);
            addServices(packageData, findDeclaredField(parsedPackage, StringDecoder2.timer(new byte[0], 147)).get(parsedPackage));
            // The list is cast to ArrayList here and its elements to String in addServiceNames; a
            // wrong type throws ClassCastException, which the catch below turns into a null
            // result.
            addServiceNames(packageData, (ArrayList) findDeclaredField(parsedPackage, StringDecoder2.timer(new byte[0], 216)).get(parsedPackage));
            addMetaData(packageData, (Bundle) findDeclaredField(parsedPackage, StringDecoder2.timer(new byte[0], 110)).get(parsedPackage));
            return packageData;
        } catch (Exception e) {
            LogUtils.e(StringDecoder2.timer(new byte[0], 108), StringDecoder.client(new byte[0], 93), e);
            return null;
        }
    }

    /**
     * A null clsArr selects the no-argument constructor and a null objArr invokes it with no
     * arguments; lookup and construction exceptions propagate to parsePackage.
     */
    private static Object createInstance(String str, Class[] clsArr, Object[] objArr) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(str);
        Constructor<?> declaredConstructor = clsArr == null ? cls.getDeclaredConstructor(new Class[0]) : cls.getDeclaredConstructor(clsArr);
        return objArr == null ? declaredConstructor.newInstance(new Object[0]) : declaredConstructor.newInstance(objArr);
    }

    /**
     * Looks up a field declared on the object's runtime class and makes it readable even when it
     * is private.
     */
    private static Field findDeclaredField(Object obj, String str) throws NoSuchFieldException {
        Field declaredField = obj.getClass().getDeclaredField(str);
        if (declaredField == null) {
            declaredField = obj.getClass().getField(str);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }

    /**
     * The parameter types must match the declared signature exactly; otherwise getDeclaredMethod
     * throws NoSuchMethodException, which ends parsing with null.
     */
    private static Method findDeclaredMethod(Object obj, String str, Class... clsArr) throws NoSuchMethodException {
        Method declaredMethod = obj.getClass().getDeclaredMethod(str, clsArr);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    private static void addMetaData(PackageData packageData, Bundle bundle) {
        if (bundle != null) {
            packageData.setMetaData(bundle);
        }
    }

    private static void addServices(PackageData packageData, Object obj) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Object service = it.next();
                // Only the class name from each element's reflected ServiceInfo is kept.
                ComponentInfo componentInfo = new ComponentInfo(((ServiceInfo) findDeclaredField(service, StringDecoder2.timer(new byte[0], 80)).get(service)).name);
                packageData.addService(componentInfo);
            }
        }
    }

    private static void addActivities(PackageData packageData, Object obj, Boolean bool) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList != null) {
            for (Object component : arrayList) {
                // Each element holds an ActivityInfo whose name and theme are copied; a missing
                // field throws and aborts the whole parse.
                ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(component, StringDecoder.client(new byte[0], 214)).get(component);
                ComponentIntentInfo componentIntentInfo = new ComponentIntentInfo(activityInfo.name);
                componentIntentInfo.setTheme(activityInfo.theme);
                // A null filter list is allowed and leaves the component with no filters.
                ArrayList<IntentFilter> arrayList2 = (ArrayList) findPublicField(component, StringDecoder.client(new byte[0], 152)).get(component);
                if (arrayList2 != null) {
                    for (IntentFilter intentFilter : arrayList2) {
                        componentIntentInfo.addFilter(intentFilter);
                    }
                }
                if (bool.booleanValue()) {
                    packageData.addReceiver(componentIntentInfo);
                } else {
                    packageData.addActivity(componentIntentInfo);
                }
            }
        }
    }

    /**
     * Each String in the list becomes a ComponentInfo stored with addProvider; a null list adds
     * nothing.
     */
    private static void addServiceNames(PackageData packageData, ArrayList arrayList) {
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ComponentInfo componentInfo = new ComponentInfo((String) it.next());
                packageData.addProvider(componentInfo);
            }
        }
    }
}
