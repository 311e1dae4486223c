/*
 * Fluent entry point for the update prompt: it collects an Activity plus four optional strings,
 * and start packs them into the argument bundle of a new UpdateDialogFragment and shows it with an
 * empty tag. The bundle keys must stay in step with those the fragment reads, and any setter not
 * called leaves a null value.
 */
package com.zalrelor.user.update;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

public class UpdateUtil {

    public static Builder withActivity(@NonNull Activity activity){
        return new Builder(activity);
    }

    public static class Builder {
        private String url;
        private String saveName;
        private String savePath;
        private String message;
        private Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder setSaveName(String saveName) {
            this.saveName = saveName;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public void start() {
            UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            bundle.putString("savePath", savePath);
            bundle.putString("saveName", saveName);
            bundle.putString("url", url);
            updateDialogFragment.setArguments(bundle);
            // Uses the platform FragmentManager because UpdateDialogFragment extends the
            // android.app DialogFragment.
            updateDialogFragment.show(activity.getFragmentManager(), "");
        }
    }
}
