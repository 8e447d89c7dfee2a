/*
 * Downloads the image materials for an ad and reports the result once to a
 * MaterialRequestCallback. The URLs come from the explicit list, or else from the ad's image URLs.
 * MaterialHelper narrows them to those still needing download. Each remaining URL is fetched on a
 * worker pool while this runnable waits on a latch for a bounded time. The success count then
 * decides between onMaterialSuccess and onMaterialFailed, posted to the UI thread unless
 * setUiThreadCallback(false) was called.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.ImageRequest;
import com.vivo.mobilead.unified.base.callback.MaterialRequestCallback;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import protection.runtime.runtime.strings.strings.StringDecoder;
import protection.runtime.runtime.strings.strings.ByteArrayStringDecoder;

public class MaterialRequestTask extends SafeRunnable {
    /**
     * Passed to doRequest as its retry argument for each material download.
     */
    private static final int MAX_RETRY_TIMES = 1;

    private List<String> materialUrls;

    private long requestMdTimeout;

    /**
     * Incremented by worker threads under the task's monitor; success requires it to equal the
     * number of URLs that needed downloading.
     */
    private int succesCount = 0;

    private DataLoadError dataLoadError;

    private MaterialRequestCallback requestCallback;

    /**
     * Created per run with one count per URL to download; each worker counts down in a finally
     * block, so failed downloads also release the waiter.
     */
    private CountDownLatch countDownLatch;

    private ADItemData adItemData;

    /**
     * Defaults to true, so callbacks are posted through MainHandlerManager unless disabled; when
     * false they run on the thread executing this task.
     */
    private boolean uiThreadCallback = true;

    public static MaterialRequestTask build() {
        return new MaterialRequestTask();
    }

    @Override
    public void safelyRun() {
        // The explicit URL list takes priority; the ad's image URLs are used only when that list
        // is null or empty.
        ArrayList<String> urls = new ArrayList<>();

        if (materialUrls != null && !materialUrls.isEmpty()) {
            urls.addAll(materialUrls);
        } else if (adItemData != null && adItemData.getAdMaterial() != null &&
                adItemData.getAdMaterial().getImageUrls() != null &&
                adItemData.getAdMaterial().getImageUrls().size() > 0) {
            urls.addAll(adItemData.getAdMaterial().getImageUrls());
        }

        // With no URLs at all, failure is reported with code 40219 and no request ID or token, and
        // no download is attempted.
        if (urls.isEmpty()) {
            if (requestCallback != null) {
                final SafeRunnable runnable = new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        requestCallback.onMaterialFailed(new AdError(40219,
                                ByteArrayStringDecoder.decrypt(new byte[]{}, 124), null, null));
                    }
                };
                if (uiThreadCallback) {
                    MainHandlerManager.getInstance().runOnUIThread(runnable);
                } else {
                    runnable.run();
                }
            }
            return;
        }
        // Only URLs that MaterialHelper reports as needing download are fetched; a null or empty
        // result means every material is already available.
        ArrayList<String> materials = MaterialHelper.from().getNeedDownloadMaterials(urls);
        if (materials == null || materials.size() == 0) {
            if (adItemData != null) {
                // Everything came from cache, so the ad is flagged and success is reported without
                // any network work or latch.
                adItemData.setFromCache(true);
            }
            if (requestCallback != null) {
                SafeRunnable runnable = new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        requestCallback.onMaterialSuccess(adItemData);
                    }
                };
                if (uiThreadCallback) {
                    MainHandlerManager.getInstance().runOnUIThread(runnable);
                } else {
                    runnable.run();
                }
            }
            return;
        }
        // Example: of 3 URLs, 2 need download, so the latch starts at 2 and success needs
        // succesCount to reach 2.
        countDownLatch = new CountDownLatch(materials.size());
        for (String url : materials) {
            final String finalUrl = url;
            WorkerThread.runOnExecutor(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    ImageRequest imageRequest = new ImageRequest(finalUrl, null);
                    AdHttpExecutor adHttpExecutor = new AdHttpExecutor(imageRequest);
                    try {
                        adHttpExecutor.doRequest(MAX_RETRY_TIMES);
                        // Locks the outer task, which the workers share, so concurrent increments
                        // of the material size and the success count are not lost.
                        synchronized (MaterialRequestTask.this) {
                            if (adItemData != null) {
                                long oldMaterialSize = adItemData.getMaterialSize();
                                // The ad's material size grows by the cached size of each finished
                                // URL, accumulating across all workers.
                                long newMaterialSize = oldMaterialSize + MaterialHelper.from().getCacheMaterialSize(finalUrl);
                                adItemData.setMaterialSize(newMaterialSize);
                            }
                            succesCount++;
                        }
                    } catch (DataLoadError e) {
                        // Only the last failure is kept; its code and message later replace the
                        // defaults in the failure callback.
                        dataLoadError = e;
                    } finally {
                        countDownLatch.countDown();
                    }
                }
            });
        }

        boolean awaitCompleted = false;
        boolean interrupted = false;
        try {
            // The boolean result of await is ignored, so a timed-out wait also sets
            // awaitCompleted. If the timeout was never set it stays 0, and await returns at once.
            countDownLatch.await(requestMdTimeout, TimeUnit.MILLISECONDS);
            awaitCompleted = true;
        } catch (InterruptedException e) {
            dataLoadError = new DataLoadError(402110, ByteArrayStringDecoder.decrypt(new byte[]{}, 144));
            interrupted = true;
        } finally {
            // Runs after a normal return, a timeout or an interrupt. Downloads still running after
            // a timeout do not count, so that case goes to failure.
            if (succesCount == materials.size()) {
                succesCount = 0;
                if (requestCallback != null) {
                    SafeRunnable runnable = new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            requestCallback.onMaterialSuccess(adItemData);
                        }
                    };
                    if (uiThreadCallback) {
                        MainHandlerManager.getInstance().runOnUIThread(runnable);
                    } else {
                        runnable.run();
                    }
                }
            } else {
                if (requestCallback != null) {
                    // Default message depends on how waiting for the downloads ended
                    String message;
                    if (awaitCompleted) {
                        message = StringDecoder.decrypt(new byte[]{}, 177);
                    } else if (interrupted) {
                        message = StringDecoder.decrypt(new byte[]{}, 117);
                    } else {
                        message = ByteArrayStringDecoder.decrypt(new byte[]{}, 83);
                    }
                    // Default code used when no worker recorded a DataLoadError and the wait was
                    // not interrupted.
                    int errorCode = 40214;
                    if (dataLoadError != null) {
                        message = dataLoadError.getErrorMsg();
                        errorCode = dataLoadError.getErrorCode();
                    }
                    // When an ad is known, its request ID, token and show priority are attached to
                    // the error.
                    final AdError adError = adItemData == null ? new AdError(errorCode, message, null, null)
                            : new AdError(errorCode, message, adItemData.getRequestID(), adItemData.getToken(), adItemData.getShowPriority());
                    SafeRunnable runnable = new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            requestCallback.onMaterialFailed(adError);
                        }
                    };
                    if (uiThreadCallback) {
                        MainHandlerManager.getInstance().runOnUIThread(runnable);
                    } else {
                        runnable.run();
                    }
                }
            }
        }
    }

    /**
     * Setters return this so a caller can chain them after build() and then run the task.
     */
    public MaterialRequestTask setMaterialUrls(List<String> materialUrls) {
        this.materialUrls = materialUrls;
        return this;
    }

    /**
     * Milliseconds the runnable waits for all downloads before judging the outcome.
     */
    public MaterialRequestTask setRequestMdTimeout(long requestMdTimeout) {
        this.requestMdTimeout = requestMdTimeout;
        return this;
    }

    public MaterialRequestTask setRequestCallback(MaterialRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
        return this;
    }

    public MaterialRequestTask setAdItemData(ADItemData adItemData) {
        this.adItemData = adItemData;
        return this;
    }

    public MaterialRequestTask setUiThreadCallback(boolean uiThreadCallback) {
        this.uiThreadCallback = uiThreadCallback;
        return this;
    }
}
