/*
 * Stand-in for the app's hospital backend, which cannot be had: the server behind BaseRequest's
 * apiBaseUrl (pages under /app_port/*.aspx), doctorImageBaseUrl (/images/doctors/) and
 * userImageBaseUrl (/app_port/images/users/). Written from the app's side of the protocol
 * (net/BaseRequest and its request and handler classes) on the JDK's com.sun.net.httpserver,
 * listening on 127.0.0.1. Request values arrive DES/CBC + Base64 encoded with the key in the
 * app's code (the protocol's own encoding) and are decoded here; replies are plain text, JSON or
 * image bytes in the shapes the app's handlers parse. BackendPages does the work of each page
 * over the data file (hospitals, doctors, packages, articles, reports ...) and the accounts,
 * bookings and records made through the pages, which live as long as this object.
 * Point the app at it with -Dmedicalbaby.server=http://127.0.0.1:PORT/ (read by BaseRequest).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BackendServer {
    /** The key BaseRequest encrypts every request value with. */
    static final String KEY = "YOUR_KEY";
    /** The key of the id in the addresses the app opens in a WebView (article and hospital pages). */
    static final String PAGE_KEY = "app_pass";

    private final HttpServer server;
    private final BackendPages pages;

    private BackendServer(HttpServer server, BackendPages pages) {
        this.server = server;
        this.pages = pages;
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) over the data file. */
    public static BackendServer start(int port) {
        try {
            BackendPages pages = new BackendPages(System.getProperty("backend.data", "stubs/backend/data.json"));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer backend = new BackendServer(http, pages);
            http.createContext("/", backend::handle);
            http.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The last SMS sent to a phone (there is no SMS here): the code app_code.aspx sent, or the new
     * password a reset through v_user_pass.aspx sent; null if none.
     */
    public String sentCode(String phone) {
        return pages.sentCode(phone);
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("backend listening on " + backend.getBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Reply reply;
            if (path.startsWith("/app_port/images/users/")) {
                reply = pages.userImage(baseName(path));
            } else if (path.startsWith("/images/doctors/")) {
                reply = pages.doctorImage(baseName(path));
            } else if (path.startsWith("/app_port/")) {
                String page = path.substring("/app_port/".length());
                Map<String, String> raw = new HashMap<String, String>();
                Map<String, Upload> files = new HashMap<String, Upload>();
                form(ex.getRequestURI().getRawQuery(), raw);
                byte[] body = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/form-data")) {
                    multipart(body, type.substring(type.indexOf("boundary=") + 9), raw, files);
                } else if (body.length > 0) {
                    form(new String(body, StandardCharsets.UTF_8), raw);
                }
                String key = page.equals("v_text_information_msg.aspx") || page.equals("v_department_img.aspx") ? PAGE_KEY : KEY;
                Map<String, String> params = new HashMap<String, String>();
                for (Map.Entry<String, String> e : raw.entrySet()) {
                    params.put(e.getKey(), decrypt(e.getValue(), key));
                }
                reply = pages.serve(page, params, files);
            } else {
                reply = Reply.notFound();
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            OutputStream out = ex.getResponseBody();
            out.write(reply.body);
            out.close();
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static String baseName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Name=value pairs of a query or urlencoded body. A '+' in a value is kept as '+' (Base64). */
    private static void form(String text, Map<String, String> into) {
        if (text == null || text.length() == 0) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String name = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String value = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1).replace("+", "%2B"), StandardCharsets.UTF_8);
            into.put(name, value);
        }
    }

    /** The parts of a multipart/form-data body: text parts into values, file parts into files. */
    private static void multipart(byte[] body, String boundary, Map<String, String> values, Map<String, Upload> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length;
            int next = indexOf(body, delimiter, from);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, from, headerEnd - from, StandardCharsets.UTF_8);
                int end = next - 2; // the CRLF before the next delimiter
                byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    files.put(name, new Upload(fileName, content));
                } else if (name != null) {
                    values.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf("; " + name + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + name.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Decodes a value the app sent: Base64, then DES/CBC/PKCS5Padding with key = IV. */
    static String decrypt(String value, String key) {
        try {
            byte[] data = Base64.getMimeDecoder().decode(value.trim().replace(' ', '+'));
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                    new IvParameterSpec(keyBytes));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    /** A small one-colour PNG (16x16, RGB). */
    static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
            for (int y = 0; y < 16; y++) {
                deflater.write(0);
                for (int x = 0; x < 16; x++) {
                    deflater.write(rgb >> 16);
                    deflater.write(rgb >> 8);
                    deflater.write(rgb);
                }
            }
            deflater.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(new byte[] {8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A file part of a multipart request. */
    static class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** A reply: status, content type and body. */
    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(Object json) {
            return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply image(String name, byte[] bytes) {
            String lower = name.toLowerCase();
            return new Reply(200, lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "image/png", bytes);
        }

        static Reply notFound() {
            return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }
}
