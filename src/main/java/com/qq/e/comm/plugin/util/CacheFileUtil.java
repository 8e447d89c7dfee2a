/*
 * Resolves, and mostly creates on demand, the directories the SDK stores files in: the app's
 * internal cache dir, the external cache dir (falling back to internal), and the private storage
 * dir from getDir. Most paths come from the application context held by GDTADManager, and several
 * sub-directories nest under getRootCacheDir. Keyed lookups hash the key with md5Key and use the
 * hash as the file name. Small helpers read and write whole files as strings, delete a directory
 * tree and sum a tree's size. The class holds no state of its own.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.util.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import stringvault.codec.text.decode.impl.StringDecoder;
import stringvault.codec.text.decode.impl.StringDecoder2;

public class CacheFileUtil {

  private static final String TAG = StringDecoder.client(new byte[]{}, 208);

  /**
   * Builds a fixed sub-directory of the internal cache dir and creates it with any missing
   * parents. The mkdirs result is not checked, so callers get the File either way.
   */
  public static File getTempCacheDir() {
    File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
        StringDecoder.client(new byte[]{}, 26));
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }

  /**
   * Same pattern as the GDTADManager-based getters, but takes its context from the caller and uses
   * its application context.
   */
  public static File getAppCacheSubDir(Context context) {
    File file = new File(context.getApplicationContext().getCacheDir(),
        StringDecoder.client(new byte[]{}, 114));
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }

  /**
   * Nothing is created here: the path is the fixed file name inside the directory named by key
   * under the private base dir.
   */
  public static File getPrivateFileByName(String key) {
    return new File(getPrivateFile(key).getAbsolutePath() + File.separator +
        StringDecoder.client(new byte[]{}, 97));
  }

  public static File getPrivateFile(String key) {
    return new File(getPrivateBaseDir().getAbsolutePath() + File.separator + key);
  }

  /**
   * Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory if it is missing.
   */
  public static File getPrivateBaseDir() {
    return GDTADManager.getInstance().getAppContext()
        .getDir(StringDecoder2.timer(new byte[]{}, 68), 0);
  }

  public static File getDataDir() {
    File file = new File(getPrivateBaseDir(), StringDecoder.client(new byte[]{}, 252));
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }

  /**
   * Unlike getDataDir, this path is only built, not created; getDataFile builds on it.
   */
  public static File getDataSubDir() {
    return new File(getPrivateBaseDir().getAbsolutePath() + File.separator +
        StringDecoder2.timer(new byte[]{}, 247));
  }

  public static File getDataFile(String key) {
    // Concatenating the File uses its toString, which is its path.
    return new File(getDataSubDir() + File.separator + key);
  }

  public static File getAppCacheDir(Context context) {
    File file = new File(context.getApplicationContext().getCacheDir(),
        StringDecoder.client(new byte[]{}, 210));
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }

  /**
   * getExternalCacheDir returns null when shared storage is unavailable, so the internal cache dir
   * is the fallback.
   */
  public static File getExternalOrInternalCacheDir() {
    File externalCacheDir =
        GDTADManager.getInstance().getAppContext().getApplicationContext().getExternalCacheDir();// 比如{手机存储}/Android/data/{包名}/cache
    File internalCacheDir =
        GDTADManager.getInstance().getAppContext().getApplicationContext().getCacheDir();// 比如/data/data/{包名}/cache
    if (externalCacheDir == null) {
      return internalCacheDir;
    }
    return externalCacheDir;
  }

  public static File getRootCacheDir() {
    File file = new File(getExternalOrInternalCacheDir(), StringDecoder.client(new byte[]{}, 12));
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }

  public static File getStorageDir() {
    File file = getRootCacheDir();
    if (file != null) {
      File subCacheDir = new File(file, StringDecoder2.timer(new byte[]{}, 214));
      if (!subCacheDir.exists()) {
        subCacheDir.mkdirs();
      }
      return subCacheDir;
    }
    return null;
  }

  public static File getSecondaryCacheDir() {
    File file = getRootCacheDir();
    if (file != null) {
      File subCacheDir = new File(file, StringDecoder2.timer(new byte[]{}, 167));
      if (!subCacheDir.exists()) {
        subCacheDir.mkdirs();
      }
      return subCacheDir;
    }
    return null;
  }

  public static File getLogCacheDir() {
    File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
        StringDecoder2.timer(new byte[]{}, 53));
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }

  public static File getImageCacheDir() {
    File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
        StringDecoder.client(new byte[]{}, 83));
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }

  public static File getMainCacheDir() {
    File file = getRootCacheDir();
    if (file != null) {
      File targetDir = new File(file, StringDecoder2.timer(new byte[]{}, 201));
      if (!targetDir.exists()) {
        targetDir.mkdirs();
      }
      return targetDir;
    }
    return null;
  }

  public static File getBackupCacheDir() {
    File file = getRootCacheDir();
    if (file != null) {
      File cacheDir = new File(file, StringDecoder.client(new byte[]{}, 62));
      if (!cacheDir.exists()) {
        cacheDir.mkdirs();
      }
      return cacheDir;
    }
    return null;
  }

  /**
   * An entry counts as valid only when both the hashed-name file and its companion file (same hash
   * plus a fixed suffix) exist in getStorageDir. Any exception is logged and yields null.
   */
  public static File getValidCacheFile(String key) {
    try {
      File storageDir = getStorageDir();
      if (storageDir != null) {
        String md5Key = md5Key(key);
        if (TextUtils.isEmpty(md5Key)) {
          return null;
        }
        File tempFile =
            new File(storageDir, md5Key + StringDecoder2.timer(new byte[]{}, 169));
        File file = new File(storageDir, md5Key);
        // Both files are touched so their last-modified time reflects this access.
        if (tempFile.exists() && file.exists()) {
          file.setLastModified(System.currentTimeMillis());
          tempFile.setLastModified(System.currentTimeMillis());
          Logger.logFormat(TAG, StringDecoder.client(new byte[]{}, 252), file.getName());
          return file;
        }
        // A companion file without its data file is removed, while a data file without a companion
        // is left alone; either way null is returned.
        if (tempFile.exists()) {
          tempFile.delete();
        }
      }
    } catch (Exception e) {
      Logger.logException(TAG, StringDecoder2.timer(new byte[]{}, 216), e);
    }
    return null;
  }

  /**
   * Returns the hashed-name path under getDataDir without checking that the file exists. A key
   * whose hash is empty gives null.
   */
  public static File getKeyedCacheFile(String key) {
    File file = getDataDir();
    if (file != null) {
      String md5Key = md5Key(key);
      if (TextUtils.isEmpty(md5Key)) {
        return null;
      }
      return new File(file, md5Key);
    }
    return null;
  }

  /**
   * 根据Key取到对应的磁盘缓存文件，如果存在，更新文件的lastModified
   * 
   * @param key 用于索引文件的key
   * @return key非空且缓存目录存在时返回对应的File对象，否则返回null
   */
  public static File getTouchedCacheFile(String key) {
    // Unlike the other keyed lookups, the key is used as the file name unhashed. The File is
    // returned even when nothing exists at that path.
    try {
      File mainCacheDir = CacheFileUtil.getMainCacheDir();
      if (TextUtils.isEmpty(key) || mainCacheDir == null || !mainCacheDir.exists()) {
        return null;
      }
      File fileToTouch = new File(mainCacheDir, key);
      if (fileToTouch.exists()) {
        fileToTouch.setLastModified(System.currentTimeMillis());
      }
      return fileToTouch;
    } catch (Exception e) {
      Logger.logException(TAG, StringDecoder2.timer(new byte[]{}, 219), e);
    }
    return null;
  }

  /**
   * The path is returned without being created.
   */
  public static File getGdtCacheDir() {
    return new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
        StringDecoder.client(new byte[]{}, 188));
  }

  /**
   * Callers treat an empty result as "no usable key" and return null.
   */
  public static String md5Key(String key) {
    return Md5Util.encode(key);
  }

  /**
   * Null target or empty text returns at once, so an existing file stays as it is. Otherwise the
   * file is overwritten, since FileOutputStream truncates it, and IOException is swallowed.
   */
  public static void writeStringToFile(final File targetFile, final String string) {
    if (targetFile == null || TextUtils.isEmpty(string)) {
      return;
    }
    try {
      FileOutputStream fos = new FileOutputStream(targetFile);
      fos.write(string.getBytes(EncodingConstants.DEFAULT_CHARSET));
      fos.flush();
      fos.close();
    } catch (IOException e) {
      return;
    }
  }

  /**
   * Returns null for a null or missing file, or on IOException. The buffer is sized from
   * available() and filled with a single read, then decoded with the SDK's default charset.
   */
  public static String readFileToString(File srcFile) {
    String ret = null;
    if (srcFile == null || !srcFile.exists()) {
      return ret;
    }
    FileInputStream fins = null;
    try {
      fins = new FileInputStream(srcFile);
      int length = fins.available();
      byte[] buffer = new byte[length];
      fins.read(buffer);
      ret = new String(buffer, EncodingConstants.DEFAULT_CHARSET);
    } catch (IOException e) {
      return ret;
    } finally {
      if (fins != null) {
        try {
          fins.close();
        } catch (IOException e) {
        }
      }
    }
    return ret;
  }

  /**
   * Deletes children before their parent, because a directory must be empty to be deleted. A
   * plain-file argument is ignored, not deleted.
   */
  public static void deleteRecursively(File file) {
    if (file == null || !file.isDirectory()) {
      return;
    }
    File[] children = file.listFiles();
    for (File child : children) {
      if (child.isDirectory()) {
        deleteRecursively(child);
      } else {
        child.delete();
      }
    }
    file.delete();
  }

  /**
   * Sums file lengths recursively, with directories themselves counting 0. For example, a 10-byte
   * file plus a sub-directory holding a 5-byte file gives 15. A null or plain-file argument gives
   * 0.
   */
  public static long getDirSize(File dir) {
    if (dir == null || !dir.isDirectory()) {
      return 0L;
    }
    File[] children = dir.listFiles();
    long size = 0L;
    for (File child : children) {
      size += child.isDirectory() ? getDirSize(child) : child.length();
    }
    return size;
  }

  /** 获得SDK在应用私有目录下的目录 */
  public static File getSdkPrivateDir() {
    File file =
        new File(GDTADManager.getInstance().getAppContext()
            .getDir(StringDecoder.client(new byte[]{}, 137), 0).getAbsolutePath());
    file.mkdirs();
    return file;
  }
}
