/*
 * Keeps a small cache of ad download files and the download manager's task records. A per-URL file
 * name is built by Base64-encoding the URL and adding a decoded suffix. The file sits under the
 * app cache directory, or under external storage below Android 7.0, and is checked, deleted or
 * matched to a task by that name. The two cleanup methods cancel task records beyond a limit, then
 * trim the download directory while sparing names still owned by surviving tasks. Every method is
 * static and most catch and ignore exceptions, so a failure can leave a cleanup half done.
 */
package com.vivo.mobilead.download;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import strings.core.core.codec.codec.ByteArrayStringDecoder;
import strings.core.core.codec.codec.StringDecoder;

/**
 * 下载缓存工具类
 *
 */
public class DownloadUtil {

    public static final String AD_DOWNLOAD = null;

    //2天
    private static final long SAVE_TIME = 172800000L;

    /**
     * 将数据库中的过期无用的删除
     */
    public static void deleteDownloadTask() {
        try {
            // Collects the file names of tasks that survive the age check. A directory file whose
            // path matches one of these names is never deleted by the trim below.
            List<String> allNeedStorageId = new ArrayList<>();
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (null != downloadInfos && downloadInfos.size() > 0) {
                for (DownloadInfo info : downloadInfos) {
                    //大于两天的就删除
                    if ((System.currentTimeMillis() - info.getLastMod()) > SAVE_TIME) {
                        // A task last modified more than SAVE_TIME ago, for example 3 days
                        // (259200000 ms > 172800000 ms), is cancelled by id. Its file and a
                        // companion path, formed by adding a decoded suffix, are both deleted.
                        DownloadManager.getInstance().cancel(info.getId());
                        deleteFilePath(info.getFileName());
                        deleteFilePath(info.getFileName() + ByteArrayStringDecoder.decode(new byte[]{}, 80));
                    } else {
                        allNeedStorageId.add(info.getFileName());
                    }
                }
                // Expired tasks were not taken out of downloadInfos, so they still count toward
                // the five. With 8 records, the first 3 in the order queryDownloads returned are
                // cancelled here even if one was already cancelled above.
                while (downloadInfos.size() > 5) { //只保留5条数据,超过的删除
                    DownloadInfo info = downloadInfos.remove(0);
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFilePath(info.getFileName());
                    deleteFilePath(info.getFileName() + ByteArrayStringDecoder.decode(new byte[]{}, 231));
                    // Removing the name lets the directory trim delete any leftover file with that
                    // path.
                    allNeedStorageId.remove(info.getFileName());
                }
            }
            Context context = VivoAdHelper.from().getContext();
            if (context != null) {
                // Starts from the cache directory plus a decoded path. Below API 24 it switches to
                // external storage, and if building that path throws, the cache directory is kept.
                File downloadDir = new File(context.getCacheDir() + StringDecoder.decode(new byte[]{}, 205));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try { //低于7.0使用外部存储
                        downloadDir = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, 213) + ByteArrayStringDecoder.decode(new byte[]{}, 101));
                    } catch (Exception ignore) {
                    }
                }
                File[] files = downloadDir.listFiles();
                List<String> fileNames = new ArrayList<>();
                List<String> fileNamesOther = new ArrayList<>();
                if (null != files && files.length > 0) {
                    for (File downloadFile : files) {
                        String filePath = downloadFile.getPath();
                        if (!TextUtils.isEmpty(filePath)) {
                            // A decoded suffix splits the files into two lists, and each list is
                            // trimmed on its own toward five entries.
                            if (filePath.endsWith(StringDecoder.decode(new byte[]{}, 103))) {
                                fileNames.add(filePath);
                            } else {
                                fileNamesOther.add(filePath);
                            }
                        }
                    }
                    int length = fileNames.size();
                    // Runs at most length-1 passes and only while more than five names remain.
                    // Each pass takes the head entry with a decoded part stripped and deletes it
                    // only when no kept task owns that name.
                    for (int i = 1; i < length && fileNames.size() > 5; i++) {
                        String fileName = fileNames.get(0).replace(StringDecoder.decode(new byte[]{}, 203), "");
                        if (!allNeedStorageId.contains(fileName)) {
                            File downloadFile = new File(fileName);
                            downloadFile.delete();
                            fileNames.remove(fileName);
                        }

                    }

                    int length1 = fileNamesOther.size();
                    // Same trim without stripping. With 8 unprotected entries, passes 1 to 3
                    // delete the head each time, leaving 5, and the loop stops.
                    for (int i = 1; i < length1 && fileNamesOther.size() > 5; i++) {
                        String fileName = fileNamesOther.get(0);
                        if (!allNeedStorageId.contains(fileName)) {
                            File downloadFile = new File(fileName);
                            downloadFile.delete();
                            fileNamesOther.remove(fileName);
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }


    /**
     * 删除文件
     *
     * @param url
     */
    public static void deleteFile(String url) {
        // Empty or null URLs are ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Uses the path getFilePath builds, so this removes the same file isDownload looks
            // for. The result of delete is not checked.
            File file = new File(getFilePath(VivoAdHelper.from().getContext(), url));
            file.delete();
        } catch (Exception ignore) {
        }
    }


    /**
     * 删除文件
     *
     * @param filePath
     */
    public static void deleteFilePath(String filePath) {
        // An empty path is skipped, and a failed delete is silently ignored.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            File file = new File(filePath);
            file.delete();
        } catch (Exception ignore) {
        }
    }

    /**
     * 获取资源名称
     *
     * @param url
     */
    public static String getFileName(String url) {
        // Falls back to this decoded default if encoding throws, for example when url is null and
        // getBytes fails.
        String filePath = ByteArrayStringDecoder.decode(new byte[]{}, 201);
        try {
            // NO_WRAP keeps the encoding on one line, so no line breaks end up in the file name.
            byte[] encode = Base64.encode(url.getBytes(), Base64.NO_WRAP);
            // The second argument is a charset name, supplied as a decoded string.
            filePath = new String(encode, StringDecoder.decode(new byte[]{}, 197));
            filePath += ByteArrayStringDecoder.decode(new byte[]{}, 250);
        } catch (Exception ignore) {
        }
        return filePath;
    }

    /**
     * 获取文件路径
     *
     * @param context
     * @param url
     */
    public static String getFilePath(Context context, String url) {
        // A null context or empty URL yields an empty path, not an exception.
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        // Cache directory, a decoded separator, then the encoded name from getFileName.
        String filePath = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 114) + getFileName(url);
        // On devices below API 24 the external-storage path replaces the cache path. If that
        // lookup throws, the cache path is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try { //低于7.0使用外部存储
                filePath = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, 226) + ByteArrayStringDecoder.decode(new byte[]{}, 32) + getFileName(url);
            } catch (Exception ignore) {
            }
        }
        return filePath;
    }

    /**
     * 判断是否已经下载
     *
     * @param url
     * @return true 已经下载， false 未下载
     */
    public static boolean isDownload(Context context, String url, long fileSize) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String filePath = getFilePath(context, url);
        File file = new File(filePath);
        // Integer division turns the size into kilobytes, and fileSize is compared in the same
        // unit within an open window of ±10. For example, fileSize 2048 and a 2,100,000-byte file
        // give 2050, which lies between 2038 and 2058, so the result is true. A missing file fails
        // the exists check.
        long length = file.length() / 1024;
        if (file.exists() && length > (fileSize - 10) && length < (fileSize + 10)) {
            return true;
        }
        return false;
    }

    /**
     * 暂停任务
     */
    public static void pauseTask() {
        try {
            // Pauses every task the manager returns, not only those started by this class.
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (null != downloadInfos && downloadInfos.size() > 0) {
                for (DownloadInfo info : downloadInfos) {
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 查询对应广告是否有下载任务
     *
     * @param downloadUrl
     */
    public static long queryTask(String downloadUrl, String appkey) {
        // -1 is returned when the URL is empty, nothing matches, or the query throws.
        long taskId = -1;
        if (TextUtils.isEmpty(downloadUrl)) {
            return taskId;
        }
        try {
            // The URL is passed in a one-element array as the second query argument. Each returned
            // task is then checked by its hint.
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, new String[]{downloadUrl}, null);
            if (null != downloadInfos && downloadInfos.size() > 0) {
                for (DownloadInfo info : downloadInfos) {
                    // The hint must equal the encoded app key name, or that name plus a decoded
                    // suffix. The id of the first match is returned.
                    if (getFileName(appkey).equals(info.getHint())
                            || (getFileName(appkey) + StringDecoder.decode(new byte[]{}, 69)).equals(info.getHint())) {
                        return info.getId();
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return taskId;
    }

    /**
     * 将数据库中超过5条的旧任务删除
     */
    public static void removeOldTask() {
        try {
            // Unlike deleteDownloadTask, there is no age check, so every current task's file name
            // is protected before trimming.
            List<String> allNeedStorageId = new ArrayList<>();
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (null != downloadInfos && downloadInfos.size() > 0) {
                for (DownloadInfo info : downloadInfos) {
                    allNeedStorageId.add(info.getFileName());
                }
                // Cancels head records until five remain, deleting each one's file and suffixed
                // companion and unprotecting its name.
                while (downloadInfos.size() > 5) { //只保留5条数据,超过的删除
                    DownloadInfo info = downloadInfos.remove(0);
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFilePath(info.getFileName());
                    deleteFilePath(info.getFileName() + StringDecoder.decode(new byte[]{}, 196));
                    allNeedStorageId.remove(info.getFileName());
                }
            }
            Context context = VivoAdHelper.from().getContext();
            if (context != null) {
                // Same directory choice as deleteDownloadTask: the cache path, replaced by
                // external storage below API 24 when that lookup succeeds.
                File downloadDir = new File(context.getCacheDir() + StringDecoder.decode(new byte[]{}, 103));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try { //低于7.0使用外部存储
                        downloadDir = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, 102) + StringDecoder.decode(new byte[]{}, 102));
                    } catch (Exception ignore) {
                    }
                }
                File[] files = downloadDir.listFiles();
                List<String> fileNames = new ArrayList<>();
                List<String> fileNamesOther = new ArrayList<>();
                if (null != files && files.length > 0) {
                    for (File downloadFile : files) {
                        String filePath = downloadFile.getPath();
                        if (!TextUtils.isEmpty(filePath)) {
                            // Decoded-suffix files and all other files are split into separate
                            // lists for trimming.
                            if (filePath.endsWith(StringDecoder.decode(new byte[]{}, 64))) {
                                fileNames.add(filePath);
                            } else {
                                fileNamesOther.add(filePath);
                            }
                        }
                    }
                    int length = fileNames.size();
                    // Trims the suffix list toward five, stripping a decoded part from the head
                    // name and skipping names still owned by a task.
                    for (int i = 1; i < length && fileNames.size() > 5; i++) {
                        String fileName = fileNames.get(0).replace(ByteArrayStringDecoder.decode(new byte[]{}, 113), "");
                        if (!allNeedStorageId.contains(fileName)) {
                            File downloadFile = new File(fileName);
                            downloadFile.delete();
                            fileNames.remove(fileName);
                        }

                    }

                    int length1 = fileNamesOther.size();
                    // Trims the other files the same way, comparing full paths against the
                    // protected names.
                    for (int i = 1; i < length1 && fileNamesOther.size() > 5; i++) {
                        String fileName = fileNamesOther.get(0);
                        if (!allNeedStorageId.contains(fileName)) {
                            File downloadFile = new File(fileName);
                            downloadFile.delete();
                            fileNamesOther.remove(fileName);
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }


}
