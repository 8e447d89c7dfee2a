package app.ad.video.holder;

import android.view.View;

/** Which views of a native ad template are bound to the ad: the template's root, its media container and its bottom bar. */
public class ViewBinder {

    public static class Builder {
        private final View rootView;
        private int mediaId = View.NO_ID;
        private int parentId = View.NO_ID;

        public Builder(View rootView) {
            this.rootView = rootView;
        }

        /** The id of the container the ad's image or video goes into. */
        public Builder fetchValue(int mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /** The id of the bar that carries the ad mark. */
        public Builder setParentId(int parentId) {
            this.parentId = parentId;
            return this;
        }

        public View getRootView() {
            return rootView;
        }

        public View getMediaView() {
            return rootView != null && mediaId != View.NO_ID ? rootView.findViewById(mediaId) : null;
        }

        public View getParentView() {
            return rootView != null && parentId != View.NO_ID ? rootView.findViewById(parentId) : null;
        }
    }
}
