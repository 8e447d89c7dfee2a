/*
 * Caches ad materials on disk under the app cache directory, one file per url named by the url's
 * MD5. Plain materials, action-button files and unzipped interactive packs each get their own
 * subdirectory. Writers stream into a temporary file and rename it into place, and the download
 * checks treat only non-empty files as cached. When no context is passed, the context stored by
 * VivoAdHelper at init is used; while neither is available, nothing can be found or saved.
 */
package com.vivo.mobilead.marterial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.MD5Util;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Disk cache of downloaded ad materials (images, action-button animations, zipped interactive packs), one file per url. */
public class MaterialHelper {
    private static final String TAG = "MaterialHelper";
    private static final String MATERIAL_DIR = "vivo_ad_material";
    private static final String BUTTON_DIR = "vivo_ad_action_button";
    private static final String ZK_DIR = "vivo_ad_zk";
    private static final MaterialHelper INSTANCE = new MaterialHelper();

    public static MaterialHelper from() {
        return INSTANCE;
    }

    /**
     * Falls back to the context from VivoAdHelper and creates the directory on demand; whether
     * mkdirs succeeds is not checked.
     */
    private static File dir(Context context, String name) {
        if (context == null) {
            context = VivoAdHelper.from().getContext();
        }
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * One url always maps to the same path within each directory; a null or empty url, or a
     * missing directory, yields null.
     */
    private static File fileFor(Context context, String dirName, String url) {
        File dir = dir(context, dirName);
        if (dir == null || url == null || url.length() == 0) {
            return null;
        }
        return new File(dir, MD5Util.md5(url));
    }

    /**
     * Writes to target + ".tmp" and renames it only after the whole stream is written, so the real
     * name never holds a half-written file. On any error the temp file is removed and false is
     * returned. The input stream is not closed here; the caller keeps it.
     */
    private static boolean save(File target, InputStream in) {
        if (target == null || in == null) {
            return false;
        }
        File tmp = new File(target.getAbsolutePath() + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            // Closed before the rename so all data is on disk; out is set to null so the finally
            // block does not close it a second time.
            Util.closeQuietly(out);
            out = null;
            // The old file is removed first because File.renameTo can fail when the destination
            // already exists.
            if (target.exists()) {
                target.delete();
            }
            return tmp.renameTo(target);
        } catch (Exception e) {
            VADLog.e(TAG, "save material failed", e);
            tmp.delete();
            return false;
        } finally {
            Util.closeQuietly(out);
        }
    }

    public boolean putMaterialFile(String url, InputStream in) {
        return save(fileFor(null, MATERIAL_DIR, url), in);
    }

    public boolean putActionButtonFile(String url, InputStream in) {
        return save(fileFor(null, BUTTON_DIR, url), in);
    }

    /** Unzips an interactive material pack into its own directory. */
    public boolean putZkFileUrl(String url, InputStream in) {
        // The pack is unzipped at the url's hashed path in the pack directory, the same path that
        // getZkFilePath returns.
        File target = fileFor(null, ZK_DIR, url);
        return target != null && in != null && FileUtils.unzipAllThemes(target.getAbsolutePath(), in);
    }

    /** The directory an interactive material pack was unzipped into. */
    public String getZkFilePath(String url) {
        File file = fileFor(null, ZK_DIR, url);
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * A zero-length file counts as not downloaded, so an empty cached response is fetched again.
     */
    public boolean isMaterialDownload(String url) {
        File file = fileFor(null, MATERIAL_DIR, url);
        return file != null && file.exists() && file.length() > 0;
    }

    public boolean isActionButtonDownload(String url) {
        File file = fileFor(null, BUTTON_DIR, url);
        return file != null && file.exists() && file.length() > 0;
    }

    /**
     * Returns the path whether or not the file exists; existence is checked only by
     * isActionButtonDownload.
     */
    public String getActiveButtonPath(Context context, String url) {
        File file = fileFor(context, BUTTON_DIR, url);
        return file == null ? null : file.getAbsolutePath();
    }

    public File getFile(String url) {
        File file = fileFor(null, MATERIAL_DIR, url);
        return file != null && file.exists() ? file : null;
    }

    /**
     * Returns 0 both when the file is missing and when it is empty.
     */
    public long getCacheMaterialSize(String url) {
        File file = getFile(url);
        return file == null ? 0L : file.length();
    }

    public Bitmap getBitmap(String url) {
        File file = getFile(url);
        if (file == null) {
            return null;
        }
        try {
            // Catches Throwable, so an OutOfMemoryError while decoding a large image yields null
            // instead of crashing.
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (Throwable e) {
            VADLog.e(TAG, "decode material failed", e);
            return null;
        }
    }

    public byte[] getBytes(String url) {
        File file = getFile(url);
        if (file == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length, and the loop repeats because a single read
            // may return fewer bytes than asked for.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int len;
            while (off < data.length && (len = in.read(data, off, data.length - off)) != -1) {
                off += len;
            }
            return data;
        } catch (Exception e) {
            VADLog.e(TAG, "read material failed", e);
            return null;
        } finally {
            Util.closeQuietly(in);
        }
    }

    /** The urls that are not cached yet. */
    public ArrayList<String> getNeedDownloadMaterials(List<String> urls) {
        // Keeps input order and drops null, empty, already cached and repeated urls; for example
        // [a, b, a, ""] with b cached gives [a].
        ArrayList<String> result = new ArrayList<>();
        if (urls == null) {
            return result;
        }
        for (String url : urls) {
            if (url != null && url.length() > 0 && !isMaterialDownload(url) && !result.contains(url)) {
                result.add(url);
            }
        }
        return result;
    }
}
