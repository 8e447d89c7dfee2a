/*
 * Verifies in the background that the components, meta-data and resource names listed in a bundled
 * asset agree with what the installed package reports, and fails if they do not. doInBackground
 * runs runChecks, which loads and parses the asset, reads the installed package data and then
 * calls each check in turn. The checks share one state, the errors list, and only ever append
 * message strings to it. AsyncTask then runs onPostExecute on the main thread, where reportResult
 * joins the collected messages, logs them and throws an IllegalArgumentException when at least one
 * was recorded.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.PackageData;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.JsonUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.internal.decode.impl.StringDecoder;
import stringguard.runtime.internal.decode.impl.StringDecoder2;

/**
 * Compares the components, meta-data and resources declared in a bundled asset
 * with those of the installed package and fails loudly when they differ.
 */
public class ManifestChecker extends AsyncTask<Void, Void, Void> {
    /**
     * Keeps the application context rather than the one passed in, so a long-running task does not
     * hold on to a short-lived context such as an Activity.
     */
    private Context context;
    /**
     * Raw list of message strings, filled by the check methods during doInBackground and read by
     * reportResult afterwards; AsyncTask runs the background work to completion before
     * onPostExecute, so no locking is used.
     */
    private ArrayList errors = new ArrayList();

    public ManifestChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Void doInBackground(Void... params) {
        return runChecks(params);
    }

    @Override
    public void onPostExecute(Void result) {
        reportResult(result);
    }

    /**
     * Each error is appended followed by a fixed separator; a placeholder is appended only when
     * nothing was appended, so the log line always carries some text. Because this runs from
     * onPostExecute, the exception below is thrown on the main thread.
     */
    public void reportResult(Void result) {
        super.onPostExecute(result);
        StringBuilder sb = new StringBuilder();
        Iterator it = this.errors.iterator();
        while (it.hasNext()) {
            sb.append(((String) it.next()) + StringDecoder.client(new byte[]{}, 164));
        }
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(StringDecoder2.timer(new byte[]{}, 85));
        }
        LogUtils.info(StringDecoder2.timer(new byte[]{}, 189), StringDecoder.client(new byte[]{}, 35) + sb.toString() + StringDecoder2.timer(new byte[]{}, 121));
        // Any collected problem aborts on purpose so that a misconfigured integration is noticed.
        if (!this.errors.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.client(new byte[]{}, 142) + sb.toString() + StringDecoder2.timer(new byte[]{}, 146));
        }
    }

    /**
     * Steps run in a fixed order: open the asset, read it fully, parse it, read the installed
     * package data, then the checks. The first four steps each end the run early on failure. Open,
     * parse and package failures add an error, but a read failure is only logged, so in that case
     * reportResult finds no error and does not throw.
     */
    public Void runChecks(Void... params) {
        InputStream inputStream = null;
        try {
            // The inner try keeps open failures apart from read failures so each gets its own log
            // message; nulling the stream sends the failure through the null check below.
            try {
                inputStream = this.context.getAssets().open(StringDecoder2.timer(new byte[]{}, 192));
            } catch (IOException e) {
                LogUtils.error(StringDecoder2.timer(new byte[]{}, 23), StringDecoder2.timer(new byte[]{}, 110), e);
                inputStream = null;
            }
            if (inputStream == null) {
                this.errors.add(StringDecoder2.timer(new byte[]{}, 238));
                return null;
            }
            byte[] bytes;
            try {
                // The whole asset is buffered so the parser gets its own ByteArrayInputStream,
                // independent of the asset stream that the finally block closes.
                bytes = readStream(inputStream);
            } catch (IOException e) {
                LogUtils.error(StringDecoder2.timer(new byte[]{}, 148), StringDecoder2.timer(new byte[]{}, 255), e);
                bytes = null;
            }
            if (bytes == null) {
                LogUtils.error(StringDecoder2.timer(new byte[]{}, 72), StringDecoder.client(new byte[]{}, 202));
                return null;
            }
            ManifestData manifestData = ManifestParser.parse(this.context, new ByteArrayInputStream(bytes));
            if (manifestData == null) {
                this.errors.add(StringDecoder.client(new byte[]{}, 54));
                return null;
            }
            PackageData packageData = PackageInfoParser.parsePackage(this.context);
            if (packageData == null) {
                this.errors.add(StringDecoder2.timer(new byte[]{}, 246));
                return null;
            }
            // None of these checks returns early or throws on a mismatch, so all of them run and
            // their messages are reported together; readAssetConfig is the only one that does not
            // use the parsed asset data.
            checkIntentFilters(manifestData, packageData);
            checkReceivers(manifestData, packageData);
            checkServices(manifestData, packageData);
            checkProviders(manifestData, packageData);
            checkExtras(manifestData, packageData);
            readAssetConfig();
            checkResourceNames(manifestData);
            return null;
        } finally {
            // Runs on every path, including the early returns above; a failure to close is ignored
            // because the data has already been read or the run has ended.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Each declared activity is looked up by name in the installed activity map. A missing
     * activity records its name. A present one with an equal theme (compared with ==) goes on to a
     * filter comparison, and any other theme records a mismatch. Aliases are looked up in the same
     * activity map by name.
     */
    private void checkIntentFilters(ManifestData manifestData, PackageData packageData) {
        ArrayList activities = manifestData.getActivities();
        ArrayList activityAliases = manifestData.getActivityAliases();
        Map installedActivities = packageData.getActivities();
        Iterator it = activities.iterator();
        while (it.hasNext()) {
            ComponentIntentInfo declared = (ComponentIntentInfo) it.next();
            String name = declared.getName();
            ComponentIntentInfo installed = (ComponentIntentInfo) installedActivities.get(name);
            if (installed == null) {
                this.errors.add(StringDecoder2.timer(new byte[]{}, 0) + name);
            } else if (declared.getTheme() == installed.getTheme()) {
                compareFilterLists(declared.getFilters(), installed.getFilters(), name);
            } else {
                this.errors.add(StringDecoder.client(new byte[]{}, 126) + name);
            }
        }
        Iterator it2 = activityAliases.iterator();
        while (it2.hasNext()) {
            ComponentIntentInfo alias = (ComponentIntentInfo) it2.next();
            String aliasName = alias.getName();
            ComponentIntentInfo installedAlias = (ComponentIntentInfo) installedActivities.get(aliasName);
            if (installedAlias != null) {
                this.errors.add(StringDecoder.client(new byte[]{}, 210) + aliasName);
            }
        }
    }

    /**
     * Records at most one error per component, whatever the number of mismatches. Example:
     * expected [A, B] and actual [A2, C] where only A matches A2; unmatchedExpected ends as [B]
     * and unmatchedActual as [C], so the name is recorded. An empty expected list with any actual
     * filter fails, as does a non-empty expected list with no actual filters.
     */
    private void compareFilterLists(ArrayList expectedFilters, ArrayList actualFilters, String componentName) {
        ArrayList unmatchedActual = new ArrayList();
        ArrayList unmatchedExpected = new ArrayList();
        int size = expectedFilters.size();
        int actualSize = actualFilters.size();
        if (size == 0) {
            unmatchedActual.addAll(actualFilters);
        } else {
            unmatchedExpected.addAll(expectedFilters);
            if (actualSize != 0) {
                unmatchedActual.addAll(actualFilters);
                for (int i = 0; i < size; i++) {
                    IntentFilter expected = (IntentFilter) expectedFilters.get(i);
                    boolean matched = false;
                    // The inner loop does not stop at the first match. One expected filter can
                    // clear several actual filters, and one actual filter can satisfy several
                    // expected ones, so the pairing is not one-to-one.
                    for (int j = 0; j < actualSize; j++) {
                        IntentFilter actual = (IntentFilter) actualFilters.get(j);
                        if (matchesFilter(expected, actual)) {
                            matched = true;
                            // The list was copied from actualFilters, so remove(Object) finds this
                            // same element; removing one already removed does nothing.
                            unmatchedActual.remove(actual);
                        }
                    }
                    if (matched) {
                        unmatchedExpected.remove(expected);
                    }
                }
            }
        }
        if (unmatchedActual.size() > 0 || unmatchedExpected.size() > 0) {
            this.errors.add(StringDecoder2.timer(new byte[]{}, 109) + componentName);
        }
    }

    /**
     * All five parts must agree; the checks run in order and stop at the first part that differs.
     */
    private boolean matchesFilter(IntentFilter intentFilter, IntentFilter otherFilter) {
        if (!matchesFilterPart(intentFilter, otherFilter, 0)) {
            return false;
        }
        if (!matchesFilterPart(intentFilter, otherFilter, 1)) {
            return false;
        }
        if (!matchesFilterPart(intentFilter, otherFilter, 2)) {
            return false;
        }
        if (!matchesFilterPart(intentFilter, otherFilter, 3)) {
            return false;
        }
        return matchesFilterPart(intentFilter, otherFilter, 4);
    }

    // part: 0 actions, 1 categories, 2 data schemes, 3 data authority hosts, 4 data paths
    private boolean matchesFilterPart(IntentFilter intentFilter, IntentFilter otherFilter, int part) {
        int count;
        int otherCount;
        if (part == 0) {
            count = intentFilter.countActions();
            otherCount = otherFilter.countActions();
        } else if (part == 1) {
            count = intentFilter.countCategories();
            otherCount = otherFilter.countCategories();
        } else if (part == 2) {
            count = intentFilter.countDataSchemes();
            otherCount = otherFilter.countDataSchemes();
        } else if (part == 3) {
            count = intentFilter.countDataAuthorities();
            otherCount = otherFilter.countDataAuthorities();
        } else if (part == 4) {
            count = intentFilter.countDataPaths();
            otherCount = otherFilter.countDataPaths();
        } else {
            count = 0;
            otherCount = 0;
        }
        if (count != otherCount) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            boolean found = false;
            for (int j = 0; j < otherCount; j++) {
                String value = null;
                String otherValue;
                if (part == 0) {
                    value = intentFilter.getAction(i);
                    otherValue = otherFilter.getAction(j);
                } else if (part == 1) {
                    value = intentFilter.getCategory(i);
                    otherValue = otherFilter.getCategory(j);
                } else if (part == 2) {
                    value = intentFilter.getDataScheme(i);
                    otherValue = otherFilter.getDataScheme(j);
                } else if (part == 3) {
                    // Only the host of each authority is compared, so two filters that differ only
                    // in port count as equal.
                    value = intentFilter.getDataAuthority(i).getHost();
                    otherValue = otherFilter.getDataAuthority(j).getHost();
                } else if (part == 4) {
                    value = intentFilter.getDataPath(i).getPath();
                    // Only the path string is compared, not its pattern type, so a literal and a
                    // prefix pattern with the same text match.
                    otherValue = otherFilter.getDataPath(j).getPath();
                } else {
                    otherValue = null;
                }
                if (value.equals(otherValue)) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Receivers are compared by name only; their intent filters and attributes are not examined.
     */
    private void checkReceivers(ManifestData manifestData, PackageData packageData) {
        ArrayList receivers = manifestData.getReceivers();
        Map installedReceivers = packageData.getReceivers();
        Iterator it = receivers.iterator();
        while (it.hasNext()) {
            String name = ((ComponentInfo) it.next()).getName();
            if (((ComponentInfo) installedReceivers.get(name)) != null) {
                this.errors.add(StringDecoder.client(new byte[]{}, 0) + name);
            }
        }
    }

    /**
     * A declared provider whose name is absent from the installed provider map has its name
     * recorded.
     */
    private void checkProviders(ManifestData manifestData, PackageData packageData) {
        ArrayList providers = manifestData.getProviders();
        Map installedProviders = packageData.getProviders();
        Iterator it = providers.iterator();
        while (it.hasNext()) {
            String name = ((ComponentInfo) it.next()).getName();
            if (((ComponentInfo) installedProviders.get(name)) == null) {
                this.errors.add(StringDecoder.client(new byte[]{}, 185) + name);
            }
        }
    }

    /**
     * Does nothing unless MiitHelper.isOutward() returns true. It reads a second asset as text,
     * descends through the nested values and accepts only an innermost value that is non-empty and
     * differs from one fixed value; an empty value at any level falls through to the error below.
     */
    private void readAssetConfig() {
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = this.context.getAssets().open(StringDecoder.client(new byte[]{}, 141));
            if (inputStream == null) {
                this.errors.add(StringDecoder2.timer(new byte[]{}, 151));
                return;
            }
            // InputStreamReader without a charset uses the platform default. Lines are joined
            // without separators, which is harmless for JSON because line breaks are only
            // whitespace there.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            JSONObject json = new JSONObject(sb.toString());
            // Walks three nested JSON levels; the innermost value must be present and valid.
            String outer = JsonUtils.getString(json, StringDecoder.client(new byte[]{}, 73));
            if (!TextUtils.isEmpty(outer)) {
                String inner = JsonUtils.getString(new JSONObject(outer), StringDecoder.client(new byte[]{}, 109));
                if (!TextUtils.isEmpty(inner)) {
                    String value = JsonUtils.getString(new JSONObject(inner), StringDecoder.client(new byte[]{}, 7));
                    if (!TextUtils.isEmpty(value) && !value.equals(StringDecoder2.timer(new byte[]{}, 36))) {
                        return;
                    }
                }
            }
            this.errors.add(StringDecoder.client(new byte[]{}, 62));
        } catch (IOException e) {
            LogUtils.error(StringDecoder2.timer(new byte[]{}, 213), StringDecoder2.timer(new byte[]{}, 156), e);
            if (inputStream == null) {
                this.errors.add(StringDecoder2.timer(new byte[]{}, 34));
            }
        } catch (JSONException e) {
            LogUtils.error(StringDecoder2.timer(new byte[]{}, 133), StringDecoder.client(new byte[]{}, 100), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Services are read as ComponentIntentInfo, but only their names are compared; their intent
     * filters are ignored.
     */
    private void checkServices(ManifestData manifestData, PackageData packageData) {
        ArrayList services = manifestData.getServices();
        Map installedServices = packageData.getServices();
        Iterator it = services.iterator();
        while (it.hasNext()) {
            String name = ((ComponentIntentInfo) it.next()).getName();
            if (((ComponentInfo) installedServices.get(name)) != null) {
                this.errors.add(StringDecoder2.timer(new byte[]{}, 44) + name);
            }
        }
    }

    /**
     * Each expected meta-data entry is read with Bundle.getString, which returns null for values
     * that are not strings, such as integer meta-data, so those entries count as missing. An empty
     * installed value is an error. A present value that differs from a non-empty expected value is
     * an error. An empty expected value accepts any non-empty installed value. With no meta-data
     * Bundle at all, every expected name is recorded.
     */
    private void checkExtras(ManifestData manifestData, PackageData packageData) {
        ArrayList extras = manifestData.getExtras();
        Bundle metaData = packageData.getMetaData();
        if (extras.isEmpty()) {
            return;
        }
        Iterator it = extras.iterator();
        if (metaData != null) {
            while (it.hasNext()) {
                ExtraItem extraItem = (ExtraItem) it.next();
                String name = extraItem.getName();
                String value = extraItem.getValue();
                String string = metaData.getString(name);
                if (!TextUtils.isEmpty(string)) {
                    if (!TextUtils.isEmpty(value) && !value.equals(string)) {
                        this.errors.add(StringDecoder.client(new byte[]{}, 204) + name);
                    }
                } else {
                    this.errors.add(StringDecoder2.timer(new byte[]{}, 80) + name);
                }
            }
        } else {
            while (it.hasNext()) {
                this.errors.add(StringDecoder2.timer(new byte[]{}, 32) + ((ExtraItem) it.next()).getName());
            }
        }
    }

    /**
     * Resource names are checked per type against this package. getIdentifier returns 0 when no
     * such resource exists, so the > 0 test is true only for a resource that was found, and that
     * name is then recorded.
     */
    private void checkResourceNames(ManifestData manifestData) {
        ArrayList stringNames = manifestData.getStringNames();
        ArrayList drawableNames = manifestData.getDrawableNames();
        ArrayList layoutNames = manifestData.getLayoutNames();
        Iterator it = stringNames.iterator();
        while (it.hasNext()) {
            String resourceName = (String) it.next();
            if (this.context.getResources().getIdentifier(resourceName, StringDecoder2.timer(new byte[]{}, 114), this.context.getPackageName()) > 0) {
                this.errors.add(StringDecoder2.timer(new byte[]{}, 215) + resourceName);
            }
        }
        Iterator it2 = drawableNames.iterator();
        while (it2.hasNext()) {
            String resourceName = (String) it2.next();
            if (this.context.getResources().getIdentifier(resourceName, StringDecoder.client(new byte[]{}, 235), this.context.getPackageName()) > 0) {
                this.errors.add(StringDecoder.client(new byte[]{}, 83) + resourceName);
            }
        }
        Iterator it3 = layoutNames.iterator();
        while (it3.hasNext()) {
            String resourceName = (String) it3.next();
            if (this.context.getResources().getIdentifier(resourceName, StringDecoder2.timer(new byte[]{}, 220), this.context.getPackageName()) > 0) {
                this.errors.add(StringDecoder2.timer(new byte[]{}, 0) + resourceName);
            }
        }
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1. It never closes the stream; the
     * caller does. An empty stream yields an empty array rather than null, so runChecks sees null
     * only after an IOException.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                byteArrayOutputStream.write(buffer, 0, read);
            } else {
                return byteArrayOutputStream.toByteArray();
            }
        }
    }
}
