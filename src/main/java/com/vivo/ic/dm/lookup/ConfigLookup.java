/*
 * Resolves string configuration values for a package by asking an ordered chain of sources. The
 * first source imports a JSON mapping file into preferences and then reads preferences. The second
 * reads a JSON mapping file directly. A lazily created singleton holds the application context,
 * and setContext must be called before lookups return anything but the default. Sources are built
 * once per package and cached, so each one loads its data at most once per process, and both share
 * parseMapping and readFileBytes.
 */
package com.vivo.ic.dm.lookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

public class ConfigLookup {
    private static final String logTag = StringDecoder.decode(new byte[]{}, 190);
    private static final String keyB = StringDecoder2.decode(new byte[]{}, 36);
    private static final String keyC = StringDecoder.decode(new byte[]{}, 115);
    private static final String keyD = StringDecoder.decode(new byte[]{}, 178);
    private static final String keyE = StringDecoder2.decode(new byte[]{}, 60);
    private static final String keyF = StringDecoder2.decode(new byte[]{}, 64);
    private static final String readErrorMessage = StringDecoder.decode(new byte[]{}, 86);
    private static final String keyH = StringDecoder2.decode(new byte[]{}, 215);
    /**
     * Starting value for findFirst's search, so a list whose sources are all unavailable ends with
     * an empty result.
     */
    private static final String NULL_VALUE = null;

    private static ConfigLookup instance;
    private Context context;
    /**
     * Created lazily on the first lookup and keyed by package name; reads and writes happen inside
     * the synchronized lookupInPackage.
     */
    private Map<String, List<LookupSource>> sourcesByPackage;


    private ConfigLookup() {

    }

    /**
     * Static accessor through which the inner source classes reach the context; it stays null
     * until setContext succeeds.
     */
    public static Context contextOf(ConfigLookup lookup) {
        return lookup.context;
    }

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static ConfigLookup getInstance() {
        if (instance == null) {
            synchronized (ConfigLookup.class) {
                if (instance == null) {
                    instance = new ConfigLookup();
                }
            }
        }
        return instance;
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Static bridge so inner classes can reuse the outer reader; it returns null on any read
     * failure.
     */
    public static byte[] readFileBytesOf(ConfigLookup lookup, File file) {
        return lookup.readFileBytes(file);
    }

    public static Map parseMappingOf(ConfigLookup lookup, byte[] content) throws UnsupportedEncodingException, JSONException {
        return lookup.parseMapping(content);
    }

    /**
     * A null argument is logged and ignored, so any context stored earlier stays in place. The
     * application context is kept so the long-lived singleton does not hold the caller's own
     * context.
     */
    public void setContext(Context context) {
        if (context == null) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, 192));
            return;
        }
        this.context = context.getApplicationContext();
    }

    /**
     * Delegates to lookupInPackage with a fixed package-name string rather than the app's own
     * package.
     */
    public String lookup(String key, String defValue) {
        return lookupInPackage(key, defValue,
                StringDecoder2.decode(new byte[]{}, 218));
    }

    /**
     * Synchronized, so creating the source lists and their one-time lazy loading never run twice
     * at once for the same package.
     */
    public synchronized String lookupInPackage(String key, String defValue, String pkgName) {
        if (context == null) {
            Log.e(logTag, StringDecoder2.decode(new byte[]{}, 56));
            return defValue;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(logTag, StringDecoder2.decode(new byte[]{}, 32));
            return defValue;
        }
        String packageName;
        // A null pkgName means the application's own package.
        if (pkgName == null) {
            packageName = context.getPackageName();
        } else {
            packageName = pkgName;
        }
        List<LookupSource> sources;
        if (sourcesByPackage == null) {
            sourcesByPackage = new HashMap<String, List<LookupSource>>();
        }
        Log.d(logTag, StringDecoder2.decode(new byte[]{}, 245)
                + sourcesByPackage.size());
        sources = sourcesByPackage.get(packageName);

        // The order matters: preferences are consulted before the mapping file, and the first
        // non-empty value wins.
        if (sources == null) {
            sources = new ArrayList<ConfigLookup.LookupSource>();
            sources.add(new PrefsSource(packageName));
            sources.add(new FileSource(packageName));
            sourcesByPackage.put(packageName, sources);
        }
        String value = findFirst(key, sources);
        // Any empty result maps to defValue, so a key stored with an empty value can never
        // override the default.
        if (TextUtils.isEmpty(value) || "".equals(value)) {
            return defValue;
        } else {
            return value;
        }
    }

    /**
     * Skips unavailable sources and stops at the first non-empty value. For example, if
     * preferences return "" for a key, the file source is asked next. The result is "" rather than
     * null when nothing matches.
     */
    private String findFirst(String key, List<LookupSource> sources) {
        String value = NULL_VALUE;
        for (LookupSource lookupSource : sources) {
            if (lookupSource.isAvailable()) {
                value = lookupSource.get(key);
                if (!TextUtils.isEmpty(value)) {
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            return value;
        }
    }

    /**
     * Decodes the bytes with a named charset, trims them and parses one JSON object. It returns
     * null if the object lacks the expected array key. Each array element must be an object with
     * both fields, or getString throws and the whole parse fails. Pairs with an empty key or value
     * are dropped, and a repeated key keeps its last value.
     */
    private Map<String, String> parseMapping(byte[] content) throws UnsupportedEncodingException, JSONException {
        JSONObject jsonObj = new JSONObject(new String(content,
                StringDecoder2.decode(new byte[]{}, 119)).trim());
        if (!jsonObj.has(StringDecoder2.decode(new byte[]{}, 125))) {
            return null;
        }
        JSONArray jsonArr = jsonObj.getJSONArray(StringDecoder.decode(new byte[]{}, 246));
        String key;
        String value;
        Map<String, String> data = new HashMap<String, String>();
        JSONObject jObj;
        for (int i = 0; i < jsonArr.length(); i++) {
            jObj = jsonArr.getJSONObject(i);
            key = jObj.getString(StringDecoder2.decode(new byte[]{}, 213));
            value = jObj.getString(StringDecoder2.decode(new byte[]{}, 226));
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
                continue;
            data.put(key, value);
        }
        return data;
    }

    /**
     * Copies the file through a 1024-byte buffer. Any exception, such as a missing file, is logged
     * and null is returned. Both streams are closed in finally on every path.
     */
    private byte[] readFileBytes(File file) {
        FileInputStream istream = null;
        ByteArrayOutputStream ostream = null;
        try {
            istream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int readLen = -1;
            ostream = new ByteArrayOutputStream(1024);
            while ((readLen = istream.read(buffer)) != -1) {
                ostream.write(buffer, 0, readLen);
            }
            byte[] data = ostream.toByteArray();
            return data;
        } catch (Exception e) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, 86), e);
        } finally {
            if (istream != null) {
                try {
                    istream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (ostream != null) {
                try {
                    ostream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * isAvailable runs the one-time import and then always reports true, and get reads from a
     * snapshot of the preferences.
     */
    public class PrefsSource extends NamedSource implements LookupSource {
        /**
         * Snapshot of every preference taken on the first get and never refreshed. Because
         * findFirst calls isAvailable first, the snapshot already includes any import made in that
         * call.
         */
        private Map<String, ?> prefsCache;
        /**
         * Set before the import is attempted, so a failed or rejected import is not retried by
         * this instance.
         */
        private boolean loaded = false;

        public PrefsSource(String name) {
            super(name);
        }

        // Imports the mapping file into preferences once; the file name prefix must match the CRC32 of its content.
        private void loadFromFile() {
            if (loaded)
                return;
            loaded = true;
            // Scans a fixed directory for a file whose path ends with this source's name; the
            // first match that listFiles returns is used.
            File root = new File(StringDecoder.decode(new byte[]{}, 8));
            File pathFile = null;
            if (root.exists()) {
                File files[] = root.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File f) {
                        if (f == null)
                            return false;
                        String path = f.getPath();
                        if (!TextUtils.isEmpty(path) && path.endsWith(fileName)) {
                            return true;
                        }
                        return false;
                    }
                });
                if (files != null && files.length > 0) {
                    pathFile = files[0];
                }
            }
            if (pathFile == null || !pathFile.exists()) {
                return;
            }
            String pathName = pathFile.getName();
            // The name needs a non-empty prefix before fileName. A file named exactly fileName
            // gives index 0 and is rejected.
            int index = pathName.lastIndexOf(fileName);
            if (index <= 0) {
                return;
            }

            try {
                SharedPreferences prefs = ConfigLookup.contextOf(ConfigLookup.this)
                        .getSharedPreferences(StringDecoder2.decode(new byte[]{}, 182), Context.MODE_PRIVATE);
                // The prefix is compared with the one recorded at the last import, so a file that
                // is unchanged is skipped.
                String history = pathName.substring(0, index);
                String hisPrefix = prefs.getString(StringDecoder2.decode(new byte[]{}, 76) + fileName, "");
                // Same file already imported
                if (hisPrefix.equals(history)) {
                    Log.i(ConfigLookup.getLogTag(), StringDecoder.decode(new byte[]{}, 246));
                    return;
                }
                final byte[] fileData = ConfigLookup.readFileBytesOf(ConfigLookup.this, pathFile);
                if (fileData == null) {
                    Log.e(ConfigLookup.getLogTag(), StringDecoder2.decode(new byte[]{}, 189));
                    return;
                }

                CRC32 crc32 = new CRC32();
                crc32.update(fileData);
                // The prefix must equal the formatted CRC32 of the content. For a file named
                // "abc123" followed by fileName, the history is "abc123", and the file is accepted
                // only if formatting its checksum yields exactly "abc123".
                String suffix = String.format(StringDecoder.decode(new byte[]{}, 10), crc32.getValue());
                if (!history.equals(suffix)) {
                    Log.e(ConfigLookup.getLogTag(), StringDecoder.decode(new byte[]{}, 183));
                    return;
                }

                final Map<String, String> valueMap = ConfigLookup.parseMappingOf(ConfigLookup.this, fileData);
                // A null or empty mapping writes nothing, not even the prefix marker.
                if (valueMap != null && valueMap.size() > 0) {
                    SharedPreferences.Editor prefEditor = prefs.edit();
                    prefEditor.putString(StringDecoder2.decode(new byte[]{}, 61) + fileName, suffix);
                    Set<Map.Entry<String, String>> entrySet = valueMap.entrySet();
                    for (Map.Entry<String, String> entry : entrySet) {
                        prefEditor.putString(entry.getKey(), entry.getValue());
                    }
                    // The marker and all the values go in one commit; a failed commit is only
                    // logged.
                    if (!prefEditor.commit()) {
                        Log.e(ConfigLookup.getLogTag(), StringDecoder.decode(new byte[]{}, 130));
                    }
                }
            } catch (Exception e) {
                Log.e(ConfigLookup.getLogTag(), StringDecoder.decode(new byte[]{}, 121), e);
            }
        }

        @Override
        public boolean isAvailable() {
            loadFromFile();
            return true;
        }

        @Override
        public String get(String key) {
            Context ctx = ConfigLookup.contextOf(ConfigLookup.this);
            SharedPreferences prefs = ctx.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 250), Context.MODE_PRIVATE);
            if (prefsCache == null) {
                prefsCache = prefs.getAll();
            }
            // Absent keys and values that are not strings both come back as "", so findFirst moves
            // on to the next source.
            Object value = prefsCache.get(key);
            if (value == null) return "";
            if (value instanceof String) return (String) value;
            return "";
        }
    }


    /**
     * Reads the mapping file straight into memory on the first get and serves every later get from
     * that map.
     */
    public class FileSource extends NamedSource implements LookupSource {
        /**
         * Null means not loaded yet. It is set to an empty map before reading, so a failed read is
         * not retried and get returns "".
         */
        private Map<String, String> entries;

        public FileSource(String name) {
            super(name);
        }

        private void loadEntries() {
            if (entries == null) {
                entries = new HashMap<String, String>();
            } else {
                return;
            }

            // Path built from a fixed directory prefix plus this source's name.
            File pluginFile = new File(StringDecoder.decode(new byte[]{}, 157) + fileName);
            byte[] data = ConfigLookup.readFileBytesOf(ConfigLookup.this, pluginFile);
            if (data == null) {
                Log.e(ConfigLookup.getLogTag(), StringDecoder.decode(new byte[]{}, 252));
                return;
            }
            try {
                Map<String, String> values = ConfigLookup.parseMappingOf(ConfigLookup.this, data);
                if (values != null) {
                    entries.putAll(values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isAvailable() {
            // Once loading has been tried, the source reports available even if the load failed;
            // before that, availability follows whether the file exists.
            if (entries != null) {
                return true;
            } else {
                File pluginFile = new File(StringDecoder2.decode(new byte[]{}, 180) + fileName);
                return pluginFile.exists();
            }
        }

        @Override
        public String get(String key) {
            loadEntries();
            // A missing or empty value is returned as "" rather than null, matching what findFirst
            // expects.
            String value = entries.get(key);
            if (TextUtils.isEmpty(value))
                value = "";
            return value;
        }
    }

    /**
     * Keeps the package name passed in by lookupInPackage as fileName, which both sources use to
     * find or build their file path.
     */
    public abstract class NamedSource implements LookupSource {

        public NamedSource(String name) {
            fileName = name;
        }

        public String fileName;
    }

    /**
     * findFirst calls isAvailable before get on each source, and implementations return "" rather
     * than null for a missing key.
     */
    public interface LookupSource {
        public boolean isAvailable();

        public String get(String key);
    }
}
