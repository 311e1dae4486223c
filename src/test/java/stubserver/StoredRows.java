package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/** Test helper: the records the backend replacement keeps of one kind, for what a screen sent and nothing answers back. */
public final class StoredRows {
    private StoredRows() {
    }

    public static List<JsonObject> of(BackendServer server, String kind) {
        synchronized (server.store) {
            return server.store.all(kind);
        }
    }
}
