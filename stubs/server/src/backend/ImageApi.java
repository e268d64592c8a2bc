/*
 * Stand-in for the backend's picture files (evidence pictures, report covers) that the app loads
 * through its ImageLoader: any request whose path ends in .png or .jpg gets the file of that name
 * from stubs/server/data/backend/images, or 404 when there is none.
 */
package backend;

import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ImageApi {

    static void register(BackendServer s) {
        HttpHandler files = exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            try (InputStream in = ImageApi.class.getResourceAsStream("/backend/images/" + name)) {
                if (in == null) {
                    BackendServer.send(exchange, 404, "text/plain", "not found: " + path);
                    return;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                BackendServer.send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", out.toByteArray());
            }
        };
        s.route(".png", files);
        s.route(".jpg", files);
    }
}
