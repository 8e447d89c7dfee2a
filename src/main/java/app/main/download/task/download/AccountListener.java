/*
 * Runs one resumable HTTP download as a WorkManager job, appending to whatever bytes of the target
 * file already exist. startWork hands a completer to startDownloadWork, which reads the job's
 * input Data, builds a completion Callback and calls startDownload. startDownload enqueues an
 * OkHttp call whose callback streams the body into a RandomAccessFile, posting DownloadEvent
 * messages on the EventBus and optionally updating DownloadStore. The completion callback turns
 * the outcome into a success Result or an exception on the future, and onStopped cancels the
 * stored call to end the job early.
 */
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
    /**
     * Held so onStopped can cancel it; set only once startDownload has enqueued the request.
     */
    public Call activeCall;
    /**
     * Opened either in the resume check or in the response handler, and closed in that handler's
     * finally block.
     */
    public RandomAccessFile outputFile;
    public OkHttpClient client;
    /**
     * Bytes already on disk before this request; used as the write offset and added to the
     * response length to get the full expected size.
     */
    public long fileLength;
    /**
     * Highest percentage reported so far, starting at 0, so each percentage is reported at most
     * once per worker instance.
     */
    public int lastProgress;

    public AccountListener(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Called once the body stream ends: records completion only when keepRecord is set, always
     * logs the event, and passes the file on for handling only when install is set.
     */
    public final void onDownloaded(String path, String url, boolean keepRecord, boolean install) {
        File f = new File(path);
        if (keepRecord) {
            DownloadStore.getInstance(getApplicationContext()).markComplete(f, url);
        }
        EventLogger.log(TextDecoder.decode(new byte[]{}, 222), url, path);
        if (install) {
            DownloadedFileHandler.handle(getApplicationContext(), f);
        }
    }

    /**
     * Progress is persisted only for tracked downloads; the EventBus event is posted separately by
     * the caller.
     */
    public final void onProgress(int progress, String url, boolean keepRecord) {
        if (keepRecord) {
            DownloadStore.getInstance(getApplicationContext()).updateProgress(progress, url);
        }
    }

    /**
     * Missing keys fall back to defaults: keepRecord false, maxLength and
     * simultaneousDownloadNumber 1, downloadId -1 and install true.
     */
    private Object startDownloadWork(FutureAdapter.Completer completer) {
        Data input = getInputData();
        String url = input.getString(StringDecoder2.decode(new byte[]{}, 100));
        String filePath = input.getString(TextDecoder.decode(new byte[]{}, 107));
        boolean keepRecord = input.getBoolean(StringDecoder2.decode(new byte[]{}, 69), false);
        int maxLength = input.getInt(StringDecoder2.decode(new byte[]{}, 128), 1);
        int simultaneousDownloadNumber = input.getInt(StringDecoder2.decode(new byte[]{}, 47), 1);
        long downloadId = input.getLong(StringDecoder2.decode(new byte[]{}, 139), -1L);
        boolean install = input.getBoolean(StringDecoder2.decode(new byte[]{}, 226), true);
        String files = input.getString(TextDecoder.decode(new byte[]{}, 126));
        String tmpFilePath = input.getString(TextDecoder.decode(new byte[]{}, 47));
        // Bridges OkHttp outcomes to the worker future: a failure becomes an exception on the
        // completer, a completed body becomes Result.success().
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                completer.setException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                completer.set(ListenableWorker.Result.success());
            }
        };
        startDownload(url, filePath, downloadId, files, tmpFilePath, keepRecord, install, maxLength, simultaneousDownloadNumber, callback);
        // The callback object is returned to FutureAdapter as the lambda's result.
        return callback;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onStopped() {
        // Cancelling the call makes OkHttp report an IOException, which reaches the failure path,
        // posts event code 3 and fails the completer.
        super.onStopped();
        AppLogger.debug(TextDecoder.decode(new byte[]{}, 156), StringDecoder2.decode(new byte[]{}, 149));
        Call call = this.activeCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        // The completer is resolved only later, from an OkHttp thread, so the worker stays running
        // until the download ends or fails.
        return FutureAdapter.getFuture(completer -> startDownloadWork(completer));
    }

    /**
     * Events go to the default EventBus, so any subscriber registered there receives every status
     * change of every download.
     */
    public void postEvent(DownloadEvent mb) {
        EventBus.getDefault().post(mb);
    }

    public void startDownload(String url, String filePath, final long downloadId, final String mime, final String files, final boolean keepRecord, final boolean install, final int maxLength, final int simultaneousDownloadNumber, final Callback callback) {
        // The same File is used for the resume check, writing and the completion callbacks, so the
        // path is fixed before the request is made.
        File f = new File(filePath + TextDecoder.decode(new byte[]{}, 245));
        String pathMessage = TextDecoder.decode(new byte[]{}, 111) + f.getPath();
        AppLogger.debug(StringDecoder2.decode(new byte[]{}, 47), pathMessage);
        // Resume from whatever part of the file is already on disk.
        if (f.exists() && !f.isDirectory()) {
            try {
                // An existing file is opened here so its current length becomes the resume offset;
                // if opening fails, the error is reported but the request below is still sent.
                this.outputFile = new RandomAccessFile(f, TextDecoder.decode(new byte[]{}, 10));
                this.fileLength = this.outputFile.length();
            } catch (FileNotFoundException e2) {
                callback.onFailure((Call) null, e2);
            } catch (IOException e3) {
                callback.onFailure((Call) null, e3);
            }
        } else {
            // With no partial file the request starts from offset 0.
            this.fileLength = 0L;
        }
        AppLogger.info(StringDecoder2.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 37) + this.fileLength);
        // A new client per download; the call is kept in activeCall for cancellation.
        this.client = new OkHttpClient();
        // The header value embeds fileLength, so the request carries the byte offset the local
        // file already has.
        this.activeCall = this.client.newCall(new Request.Builder().url(url).header(TextDecoder.decode(new byte[]{}, 4), TextDecoder.decode(new byte[]{}, 196) + this.fileLength + TextDecoder.decode(new byte[]{}, 161)).build());
        this.activeCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AccountListener.this.postEvent(new DownloadEvent(downloadId, 3, (int) downloadId, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String codeMessage = StringDecoder2.decode(new byte[]{}, 192) + code;
                AppLogger.debug(TextDecoder.decode(new byte[]{}, 225), codeMessage);
                // Only 206, the HTTP Partial Content status, is streamed; every other code,
                // including a full 200 reply, goes to the failure branch.
                if (code == 206) {
                    byte[] buffer = new byte[2048];
                    InputStream stream = null;
                    try {
                        long contentLength = response.body().contentLength();
                        AppLogger.debug(StringDecoder2.decode(new byte[]{}, 14), TextDecoder.decode(new byte[]{}, 154) + contentLength);
                        recordDownload(keepRecord, mime, files, maxLength, simultaneousDownloadNumber, url);
                        float length = contentLength;
                        // Event code 0 is posted once, before any bytes are read.
                        AccountListener.this.postEvent(new DownloadEvent(downloadId, 0, 0, (int) (length * 1.0F / length * 100.0F)));
                        stream = response.body().byteStream();
                        if (outputFile == null) {
                            // Reached when no partial file existed, so the target file is opened
                            // here for the first time.
                            outputFile = new RandomAccessFile(f, TextDecoder.decode(new byte[]{}, 175));
                        }
                        long written = fileLength;
                        long expected = contentLength + written;
                        // Seeking to the old length appends new bytes after the existing prefix
                        // instead of overwriting it.
                        outputFile.seek(written);
                        while (true) {
                            int read = stream.read(buffer);
                            // End of stream: completion is recorded, event code 2 is posted with
                            // the path, then the worker's callback resolves the future as success.
                            if (read == -1) {
                                onDownloaded(f.getPath(), url, keepRecord, install);
                                AccountListener.this.postEvent(new DownloadEvent(downloadId, 2, f.getPath()));
                                callback.onResponse(call, response);
                                break;
                            }
                            written += read;
                            outputFile.write(buffer, 0, read);
                            // For example, with 1000 bytes on disk and a contentLength of 3000,
                            // expected is 4000; after 1048 more bytes written is 2048, and 2048 /
                            // 4000 × 100 = 51.2 truncates to 51.
                            int progress = (int) (written * 1.0F / expected * 100.0F);
                            // Report only when the percentage has grown.
                            if (progress > lastProgress) {
                                lastProgress = progress;
                                long filePointer = outputFile.getFilePointer();
                                AppLogger.debug(TextDecoder.decode(new byte[]{}, 168), TextDecoder.decode(new byte[]{}, 56) + progress);
                                AppLogger.debug(TextDecoder.decode(new byte[]{}, 128), TextDecoder.decode(new byte[]{}, 151) + filePointer);
                                onProgress(progress, url, keepRecord);
                                // Event code 1 carries the percentage and the file pointer, which
                                // equals written after the last write.
                                AccountListener.this.postEvent(new DownloadEvent(downloadId, 1, progress, filePointer));
                            }
                        }
                    } catch (IOException e) {
                        // Read or write errors post event code 3 and fail the future, so the
                        // worker never reports success for a partly written file.
                        AccountListener.this.postEvent(new DownloadEvent(downloadId, 3, (int) downloadId, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // Runs on both success and failure; close errors are swallowed because the
                        // outcome has already been reported through the callback.
                        try {
                            if (stream != null) {
                                stream.close();
                            }
                            if (outputFile != null) {
                                outputFile.close();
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
                    // The HTTP reason phrase becomes the failure message sent with event code 3
                    // and to the worker.
                    IOException e = new IOException(response.message());
                    AccountListener.this.postEvent(new DownloadEvent(downloadId, 3, (int) downloadId, e.getMessage()));
                    callback.onFailure(call, e);
                }
            }
        });
    }

    /**
     * Adds an entry to DownloadStore only when keepRecord is set; otherwise nothing is stored.
     */
    public final void recordDownload(boolean keepRecord, String name, String mime, int maxLength, int simultaneousDownloadNumber, String files) {
        if (keepRecord) {
            DownloadStore.getInstance(getApplicationContext()).addDownload(name, mime, files, maxLength, simultaneousDownloadNumber);
        }
    }
}
