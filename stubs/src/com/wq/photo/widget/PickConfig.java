/*
 * Stand-in for the com.wq.photo picker's PickConfig (served by no registry): Builder(activity)
 * ... build() opens PhotoPickActivity for result with PICK_REQUEST_CODE; the chosen paths come
 * back as an ArrayList<String> under the extra "data". The stand-in has no camera and no cropping:
 * isneedcamera, isneedcrop and isneedactionbar are accepted and change nothing.
 */
package com.wq.photo.widget;

import android.app.Activity;
import android.content.Intent;

import com.wq.photo.PhotoPickActivity;

public class PickConfig {

    public static final int MODE_SINGLE_PICK = 1;
    public static final int MODE_MULTIP_PICK = 2;
    public static final int PICK_REQUEST_CODE = 10607;

    public static class Builder {
        private Activity activity;
        private int maxPickSize = 1;
        private int spanCount = 3;
        private int pickMode = MODE_SINGLE_PICK;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder maxPickSize(int maxPickSize) {
            this.maxPickSize = maxPickSize;
            return this;
        }

        public Builder isneedcamera(boolean isneedcamera) {
            return this;
        }

        public Builder spanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder isneedcrop(boolean isneedcrop) {
            return this;
        }

        public Builder isneedactionbar(boolean isneedactionbar) {
            return this;
        }

        public Builder pickMode(int pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        public void build() {
            Intent intent = new Intent(activity, PhotoPickActivity.class);
            intent.putExtra(PhotoPickActivity.EXTRA_MAX_PICK_SIZE, maxPickSize);
            intent.putExtra(PhotoPickActivity.EXTRA_SPAN_COUNT, spanCount);
            intent.putExtra(PhotoPickActivity.EXTRA_PICK_MODE, pickMode);
            activity.startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }
}
