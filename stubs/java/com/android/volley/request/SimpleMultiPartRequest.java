/*
 * Replacement for the app's own Volley fork (com.android.volley.request, not served): a
 * multipart/form-data upload whose answer is the body text.
 */
package com.android.volley.request;

import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Posts its string parts and file parts (and any params) as multipart/form-data, in the order
 * they were added, and delivers the answer body as a String.
 */
public class SimpleMultiPartRequest extends StringRequest {

    private static final String CRLF = "\r\n";

    private final String mBoundary = "----VolleyMultipart" + Long.toHexString(System.nanoTime());
    private final List<Part> mParts = new ArrayList<Part>();

    public SimpleMultiPartRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /** Adds a file part; its file name is sent as the part's filename. */
    public void addPart(String name, File file) {
        mParts.add(new Part(name, null, file));
    }

    /** Adds a text part. */
    public void addPart(String name, String value) {
        mParts.add(new Part(name, value, null));
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError, IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                writeText(out, entry.getKey(), entry.getValue());
            }
        }
        for (Part part : mParts) {
            if (part.file != null) {
                writeFile(out, part.name, part.file);
            } else {
                writeText(out, part.name, part.value);
            }
        }
        out.write(("--" + mBoundary + "--" + CRLF).getBytes(DEFAULT_PARAMS_ENCODING));
        return out.toByteArray();
    }

    private void writeText(ByteArrayOutputStream out, String name, String value) throws IOException {
        String head = "--" + mBoundary + CRLF
                + "Content-Disposition: form-data; name=\"" + name + "\"" + CRLF
                + "Content-Type: text/plain; charset=" + DEFAULT_PARAMS_ENCODING + CRLF + CRLF;
        out.write(head.getBytes(DEFAULT_PARAMS_ENCODING));
        out.write((value == null ? "" : value).getBytes(DEFAULT_PARAMS_ENCODING));
        out.write(CRLF.getBytes(DEFAULT_PARAMS_ENCODING));
    }

    private void writeFile(ByteArrayOutputStream out, String name, File file) throws IOException {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        String head = "--" + mBoundary + CRLF
                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"" + CRLF
                + "Content-Type: " + (type == null ? "application/octet-stream" : type) + CRLF + CRLF;
        out.write(head.getBytes(DEFAULT_PARAMS_ENCODING));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        out.write(CRLF.getBytes(DEFAULT_PARAMS_ENCODING));
    }

    private static final class Part {
        final String name;
        final String value;
        final File file;

        Part(String name, String value, File file) {
            this.name = name;
            this.value = value;
            this.file = file;
        }
    }
}
