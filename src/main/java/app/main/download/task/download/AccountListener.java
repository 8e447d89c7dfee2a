package app.main.download.task.download;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import app.download.download.task.task.StringDecoder2;
import app.download.download.task.task.TextDecoder;
import app.main.download.task.db.DownloadStore;
import app.main.download.task.util.DownloadedFileHandler;
import app.main.download.task.util.EventLogger;
import app.ad.agent.video.log.AppLogger;
import lib.app.task.FutureAdapter;

public class AccountListener extends ListenableWorker {
    public Call activeCall;
    public RandomAccessFile cachedBitmap;
    public OkHttpClient context;
    public long fileLength;
    public int lastActiveTime;

    public AccountListener(Context context2, WorkerParameters workerParams) {
        super(context2, workerParams);
    }

    public final void deleteFile(String tmpFilePath, String mime, boolean deleteAfterCheck, boolean delete2) {
        File f = new File(tmpFilePath);
        if (deleteAfterCheck) {
            DownloadStore.getInstance(getApplicationContext()).markComplete(f, mime);
        }
        EventLogger.log(TextDecoder.decode(new byte[]{}, 222), mime, tmpFilePath);
        if (delete2) {
            DownloadedFileHandler.handle(getApplicationContext(), f);
        }
    }

    public final void onProgress(int status, String workId, boolean sendState) {
        if (sendState) {
            DownloadStore.getInstance(getApplicationContext()).updateProgress(status, workId);
        }
    }

    private Object addResultListener(FutureAdapter.Completer station) {
        Data input = getInputData();
        String externalFuncName = input.getString(StringDecoder2.decode(new byte[]{}, 100));
        String mime = input.getString(TextDecoder.decode(new byte[]{}, 107));
        boolean hashExternalFunc = input.getBoolean(StringDecoder2.decode(new byte[]{}, 69), false);
        int maxLength = input.getInt(StringDecoder2.decode(new byte[]{}, 128), 1);
        int simultaneousDownloadNumber = input.getInt(StringDecoder2.decode(new byte[]{}, 47), 1);
        long updateTime = input.getLong(StringDecoder2.decode(new byte[]{}, 139), -1L);
        boolean deleteAfterCheck = input.getBoolean(StringDecoder2.decode(new byte[]{}, 226), true);
        String files = input.getString(TextDecoder.decode(new byte[]{}, 126));
        String tmpFilePath = input.getString(TextDecoder.decode(new byte[]{}, 47));
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                station.setException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                station.set(ListenableWorker.Result.success());
            }
        };
        startDownload(externalFuncName, mime, updateTime, files, tmpFilePath, hashExternalFunc, deleteAfterCheck, maxLength, simultaneousDownloadNumber, callback);
        return callback;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onStopped() {
        super.onStopped();
        AppLogger.debug(TextDecoder.decode(new byte[]{}, 156), StringDecoder2.decode(new byte[]{}, 149));
        Call call = this.activeCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        return FutureAdapter.getFuture(completer -> addResultListener(completer));
    }

    public void postEvent(DownloadEvent mb) {
        EventBus.getDefault().post(mb);
    }

    public void startDownload(String externalFuncName, String tmpFilePath, final long updateTime, final String mime, final String files, final boolean addDesiredCapabilities, final boolean reserved, final int maxLength, final int simultaneousDownloadNumber, final Callback station) {
        File f = new File(tmpFilePath + TextDecoder.decode(new byte[]{}, 245));
        String pathMessage = TextDecoder.decode(new byte[]{}, 111) + f.getPath();
        AppLogger.debug(StringDecoder2.decode(new byte[]{}, 47), pathMessage);
        // Resume from whatever part of the file is already on disk.
        if (f.exists() && !f.isDirectory()) {
            try {
                this.cachedBitmap = new RandomAccessFile(f, TextDecoder.decode(new byte[]{}, 10));
                this.fileLength = this.cachedBitmap.length();
            } catch (FileNotFoundException e2) {
                station.onFailure((Call) null, e2);
            } catch (IOException e3) {
                station.onFailure((Call) null, e3);
            }
        } else {
            this.fileLength = 0L;
        }
        AppLogger.info(StringDecoder2.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 37) + this.fileLength);
        this.context = new OkHttpClient();
        this.activeCall = this.context.newCall(new Request.Builder().url(externalFuncName).header(TextDecoder.decode(new byte[]{}, 4), TextDecoder.decode(new byte[]{}, 196) + this.fileLength + TextDecoder.decode(new byte[]{}, 161)).build());
        this.activeCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AccountListener.this.postEvent(new DownloadEvent(updateTime, 3, (int) updateTime, e.getMessage()));
                station.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String codeMessage = StringDecoder2.decode(new byte[]{}, 192) + code;
                AppLogger.debug(TextDecoder.decode(new byte[]{}, 225), codeMessage);
                if (code == 206) {
                    byte[] buffer = new byte[2048];
                    InputStream stream = null;
                    try {
                        long contentLength = response.body().contentLength();
                        AppLogger.debug(StringDecoder2.decode(new byte[]{}, 14), TextDecoder.decode(new byte[]{}, 154) + contentLength);
                        download(addDesiredCapabilities, mime, files, maxLength, simultaneousDownloadNumber, externalFuncName);
                        float length = contentLength;
                        AccountListener.this.postEvent(new DownloadEvent(updateTime, 0, 0, (int) (length * 1.0F / length * 100.0F)));
                        stream = response.body().byteStream();
                        if (cachedBitmap == null) {
                            cachedBitmap = new RandomAccessFile(f, TextDecoder.decode(new byte[]{}, 175));
                        }
                        long written = fileLength;
                        long expected = contentLength + written;
                        cachedBitmap.seek(written);
                        while (true) {
                            int read = stream.read(buffer);
                            if (read == -1) {
                                deleteFile(f.getPath(), externalFuncName, addDesiredCapabilities, reserved);
                                AccountListener.this.postEvent(new DownloadEvent(updateTime, 2, f.getPath()));
                                station.onResponse(call, response);
                                break;
                            }
                            written += read;
                            cachedBitmap.write(buffer, 0, read);
                            int progress = (int) (written * 1.0F / expected * 100.0F);
                            // Report only when the percentage has grown.
                            if (progress > lastActiveTime) {
                                lastActiveTime = progress;
                                long filePointer = cachedBitmap.getFilePointer();
                                AppLogger.debug(TextDecoder.decode(new byte[]{}, 168), TextDecoder.decode(new byte[]{}, 56) + progress);
                                AppLogger.debug(TextDecoder.decode(new byte[]{}, 128), TextDecoder.decode(new byte[]{}, 151) + filePointer);
                                onProgress(progress, externalFuncName, addDesiredCapabilities);
                                AccountListener.this.postEvent(new DownloadEvent(updateTime, 1, progress, filePointer));
                            }
                        }
                    } catch (IOException e) {
                        AccountListener.this.postEvent(new DownloadEvent(updateTime, 3, (int) updateTime, e.getMessage()));
                        station.onFailure(call, e);
                    } finally {
                        try {
                            if (stream != null) {
                                stream.close();
                            }
                            if (cachedBitmap != null) {
                                cachedBitmap.close();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyMessage = StringDecoder2.decode(new byte[]{}, 79) + body.toString();
                        AppLogger.debug(TextDecoder.decode(new byte[]{}, 79), bodyMessage);
                    }
                    IOException e = new IOException(response.message());
                    AccountListener.this.postEvent(new DownloadEvent(updateTime, 3, (int) updateTime, e.getMessage()));
                    station.onFailure(call, e);
                }
            }
        });
    }

    public final void download(boolean delayExit2, String externalFuncName, String mime, int maxLength, int simultaneousDownloadNumber, String files) {
        if (delayExit2) {
            DownloadStore.getInstance(getApplicationContext()).addDownload(externalFuncName, mime, files, maxLength, simultaneousDownloadNumber);
        }
    }
}
