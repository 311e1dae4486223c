/*
 * Collects share content through a fluent builder and opens a share dialog fragment with it.
 * withActivity binds a builder to the activity. The setters store the title, URL and description,
 * and each setImage overload wraps its source in a UMImage built with that activity. share()
 * checks that all four values are present, then puts a ShareBean into the fragment's arguments and
 * shows it with the activity's fragment manager.
 */
package com.zalrelor.user.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.zalrelor.user.bean.ShareBean;
import com.zalrelor.user.view.ShareDialogFragment;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class ShareUtil {
    public static ShareBuilder withActivity(@NonNull Activity activity) {
        return new ShareBuilder(activity);
    }

    public static class ShareBuilder {
        private Activity activity;

        private String title;
        private String url;
        private String description;
        private UMImage image;

        /**
         * The activity is needed later both by setImage, to build the UMImage, and by share, for
         * its fragment manager.
         */
        private ShareBuilder(Activity activity) {
            this.activity = activity;
        }

        private ShareBuilder() {
        }

        public ShareBuilder setTitle(@NonNull String title) {
            this.title = title;
            return this;
        }

        public ShareBuilder setUrl(@NonNull String url) {
            this.url = url;
            return this;
        }

        public ShareBuilder setDescription(@NonNull String description) {
            this.description = description;
            return this;
        }

        /**
         * Every setImage overload overwrites the previous image, so the last call wins whatever
         * the source type.
         */
        public ShareBuilder setImage(@NonNull String imageUrl) {
            image = new UMImage(activity, imageUrl);
            return this;
        }

        public ShareBuilder setImage(@NonNull Bitmap imageBitmap) {
            image = new UMImage(activity, imageBitmap);
            return this;
        }

        public ShareBuilder setImage(@NonNull File imageFile) {
            image = new UMImage(activity, imageFile);
            return this;
        }

        public ShareBuilder setImage(@NonNull byte[] imageByte) {
            image = new UMImage(activity, imageByte);
            return this;
        }

        public ShareBuilder setImage(int imageDrawable) {
            image = new UMImage(activity, imageDrawable);
            return this;
        }

        /**
         * check() throws before anything is created. The fragment receives the content under the
         * argument key "content" and is shown with an empty tag.
         */
        public void share() {
            check();
            Bundle bundle = new Bundle();
            bundle.putParcelable("content", new ShareBean(url, title, description, image));
            ShareDialogFragment dialogFragment = new ShareDialogFragment();
            dialogFragment.setArguments(bundle);
            dialogFragment.show(activity.getFragmentManager(), "");
        }

        /**
         * The checks run in the order URL, description, title, image, and only the first missing
         * value is reported. Only null is rejected, so empty strings pass.
         */
        private void check() {
            if (url == null) {
                throw new IllegalArgumentException("没有调用setUrl方法设置分享链接！");
            } else if (description == null) {
                throw new IllegalArgumentException("没有调用setDescription方法设置分享描述！");
            } else if (title == null) {
                throw new IllegalArgumentException("没有调用setTitle方法设置分享标题！");
            } else if (image == null) {
                throw new IllegalArgumentException("没有调用setImage方法设置分享缩略图！");
            }
        }
    }
}
