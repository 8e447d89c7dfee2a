/*
 * Collects a template's root view and the ids of its parts, then finds the media container and the
 * mark bar by searching the root. Each setter stores one id and returns the same builder so calls
 * can be chained, and several alias setters forward to setMediaId or setParentId. An id left unset
 * stays View.NO_ID, and the matching lookup then returns null without searching.
 */
package app.ad.video.holder;

import android.view.View;

/** Which views of a native ad template are bound to the ad: the template's root, its media container and its bottom bar. */
public class ViewBinder {

    public static class Builder {
        private final View rootView;
        /**
         * Every id starts as View.NO_ID, so a template sets only the ids it has.
         */
        private int mediaId = View.NO_ID;
        private int parentId = View.NO_ID;
        private int titleId = View.NO_ID;
        private int descId = View.NO_ID;
        private int buttonId = View.NO_ID;
        private int actionId = View.NO_ID;
        private int childId = View.NO_ID;
        private int iconId = View.NO_ID;
        private int imageId = View.NO_ID;
        private int labelId = View.NO_ID;

        public Builder(View rootView) {
            this.rootView = rootView;
        }

        /** The id of the container the ad's image or video goes into. */
        public Builder setMediaId(int mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /** The id of the bar that carries the ad mark. */
        public Builder setParentId(int parentId) {
            this.parentId = parentId;
            return this;
        }

        public Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setDescId(int descId) {
            this.descId = descId;
            return this;
        }

        public Builder setButtonId(int buttonId) {
            this.buttonId = buttonId;
            return this;
        }

        public Builder setActionId(int actionId) {
            this.actionId = actionId;
            return this;
        }

        public Builder setChildId(int childId) {
            this.childId = childId;
            return this;
        }

        /**
         * setId, setRootId and setBodyId all write the media id, so whichever of them is called
         * last wins; setLayoutId likewise overwrites the parent id.
         */
        public Builder setId(int mediaId) {
            return setMediaId(mediaId);
        }

        public Builder setLayoutId(int parentId) {
            return setParentId(parentId);
        }

        public Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setImageId(int imageId) {
            this.imageId = imageId;
            return this;
        }

        public Builder setLabelId(int labelId) {
            this.labelId = labelId;
            return this;
        }

        public Builder setRootId(int mediaId) {
            return setMediaId(mediaId);
        }

        public Builder setBodyId(int mediaId) {
            return setMediaId(mediaId);
        }

        public View getRootView() {
            return rootView;
        }

        public View getMediaView() {
            // Searched anew on each call through the root and its descendants; null when the root
            // is null, the id is unset or no view inside the root carries it.
            return rootView != null && mediaId != View.NO_ID ? rootView.findViewById(mediaId) : null;
        }

        public View getParentView() {
            return rootView != null && parentId != View.NO_ID ? rootView.findViewById(parentId) : null;
        }
    }

    /** A builder made from an inflated template layout. */
    public static class Binding extends Builder {
        /**
         * Adds nothing to Builder; the inflated layout passed in becomes the root that all lookups
         * search.
         */
        public Binding(View rootView) {
            super(rootView);
        }
    }
}
