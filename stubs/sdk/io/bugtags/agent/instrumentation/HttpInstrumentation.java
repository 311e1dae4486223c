// Stands in for Bugtags' HttpInstrumentation (io.bugtags.agent.instrumentation). Plain stand-in: measures nothing and
// hands back the real connection, or runs the real request, untouched.
package io.bugtags.agent.instrumentation;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;
import java.net.URLConnection;

public class HttpInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }
}
