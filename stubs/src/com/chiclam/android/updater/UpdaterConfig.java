/*
 * Stand-in for the updater library's download settings (com.chiclam.android.updater): what to
 * download and how the system download notification names it. Updater hands it on to Android's
 * DownloadManager.
 */
package com.chiclam.android.updater;

import android.content.Context;

public class UpdaterConfig {

    final Context context;
    final String title;
    final String description;
    final String fileUrl;
    final boolean canMediaScanner;

    private UpdaterConfig(Builder builder) {
        context = builder.context;
        title = builder.title;
        description = builder.description;
        fileUrl = builder.fileUrl;
        canMediaScanner = builder.canMediaScanner;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String description;
        private String fileUrl;
        private boolean canMediaScanner;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
            return this;
        }

        public Builder setCanMediaScanner(boolean canMediaScanner) {
            this.canMediaScanner = canMediaScanner;
            return this;
        }

        public UpdaterConfig build() {
            return new UpdaterConfig(this);
        }
    }
}
