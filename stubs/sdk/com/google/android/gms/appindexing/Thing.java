// Stands in for Google app indexing's Thing (com.google.android.gms.appindexing). Plain stand-in: a named page with a URL.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {
    final String name;
    final Uri url;

    Thing(String name, Uri url) {
        this.name = name;
        this.url = url;
    }

    public static final class Builder {
        private String name;
        private Uri url;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Thing build() {
            return new Thing(name, url);
        }
    }
}
