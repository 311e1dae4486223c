// Stands in for Bugtags' OkHttp3Instrumentation (io.bugtags.agent.instrumentation.okhttp3). Plain stand-in: measures
// nothing and hands back the real request and call untouched.
package io.bugtags.agent.instrumentation.okhttp3;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttp3Instrumentation {

    public static Request build(Request.Builder builder) {
        return builder.build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
