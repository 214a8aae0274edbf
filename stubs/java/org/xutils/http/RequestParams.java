/*
 * Replacement for xUtils 3 (org.xutils, not served): the address and the body parts of a request.
 * Parts keep the order they were added in; with any file or stream part the body is sent as
 * multipart/form-data.
 */
package org.xutils.http;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    /** One body part: a text value, a file or a stream. */
    public static final class Part {
        public final String name;
        public final String value;
        public final File file;
        public final InputStream stream;
        /** File name sent with a stream part. */
        public final String streamName;

        Part(String name, String value, File file, InputStream stream, String streamName) {
            this.name = name;
            this.value = value;
            this.file = file;
            this.stream = stream;
            this.streamName = streamName;
        }
    }

    private String uri;
    private final List<Part> bodyParams = new ArrayList<Part>();

    public RequestParams() {
    }

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Part(name, value, null, null, null));
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new Part(name, null, file, null, null));
    }

    /**
     * @param fileName the name sent for the stream's content (the app passes the image path; only
     *                 its last segment is sent)
     */
    public void addBodyParameter(String name, InputStream stream, String fileName) {
        bodyParams.add(new Part(name, null, null, stream, fileName));
    }

    public List<Part> getBodyParams() {
        return bodyParams;
    }
}
