// Stand-in for the picture server, which can't be reached: serves the bytes a test sets.
package picture;

import java.io.*;
import java.net.*;

public class PictureServer extends URLStreamHandler {
    public static byte[] image;

    protected URLConnection openConnection(URL url) {
        return new URLConnection(url) {
            public void connect() {
            }

            public InputStream getInputStream() throws IOException {
                if (image == null) throw new IOException("no picture");
                return new ByteArrayInputStream(image);
            }
        };
    }
}
