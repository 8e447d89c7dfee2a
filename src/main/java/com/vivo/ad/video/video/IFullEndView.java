/*
 * Declares what a reward video end card must offer: its root View, setters for text, images, score
 * and app data, and three click hooks. Background and button clicks take an
 * OnADWidgetItemClickListener, while close takes a plain View.OnClickListener.
 */
package com.vivo.ad.video.video;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import java.io.File;

/** The end card shown after a reward video; the reward view fills it and wires its clicks. */
public interface IFullEndView {
    View getView();

    void setAdTag(String logoUrl, String adText, String adTag);

    void setAppElement(ADItemData itemData, boolean flag, String extra);

    void setAppSize(long appSize);

    void setBg(Bitmap bitmap);

    void setBgClick(OnADWidgetItemClickListener listener);

    void setBtnClick(OnADWidgetItemClickListener listener);

    void setBtnText(ADItemData itemData);

    void setCloseClick(View.OnClickListener listener);

    void setDesc(String desc);

    void setDownloadCount(String downloadCount);

    void setIcon(Bitmap bitmap);

    /**
     * Receives the animated icon either as bytes or as a file, and the implementation decides
     * which one to use.
     */
    void setIconGif(byte[] bytes, File file);

    void setScore(float score);

    void setScoreState(boolean hasScore);

    void setTitle(String title);

    void setVideoEndViewECommerce(ADItemData itemData, String text);
}
