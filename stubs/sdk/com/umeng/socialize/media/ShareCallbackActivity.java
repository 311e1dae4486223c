// Stands in for Umeng share's ShareCallbackActivity (com.umeng.socialize.media). Plain stand-in: the screen platform
// apps call back into; with no platform app there is nothing to hand on, so it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class ShareCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
