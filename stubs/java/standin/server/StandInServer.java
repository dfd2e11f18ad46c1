// Stand-in of the app's backend server (the real one can't be had): a small HTTP server on
// 127.0.0.1 that answers every path of ApiCommonService from in-memory state seeded from the
// class-path resource /standin/seed.json, for the app's start and its tests.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * All API calls are POSTs answered with the envelope {code, message, data} (HTTP 200); business
 * errors carry a code other than 200. A logged-in caller is known by its "token" header. By GET
 * it serves files/&lt;name&gt;: uploaded files, the update APK (files/app-&lt;version&gt;.apk) and
 * generated PNG pictures (files/picture.png, files/img-*.png).
 */
public final class StandInServer {

    private final Object lock = new Object();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final StandInData data;
    private final StandInApi api;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        data = new StandInData(baseUrl);
        api = new StandInApi(data);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    send(exchange, 500, "text/plain; charset=utf-8",
                            String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
        // The dispatcher thread takes the daemon flag of the thread that starts the server, so a
        // server left running does not keep the JVM (e.g. a test run) alive.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                server.start();
            }
        }, "standin-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server cannot start on port " + port, e);
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;/" */
    public String baseUrl() {
        return baseUrl;
    }

    /** The last code sent to that phone (as a user reads the SMS), or null when none was sent. */
    public String smsCode(String phone) {
        synchronized (lock) {
            return data.lastSms.get(phone);
        }
    }

    // ================================================================================ serving

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        if (path.startsWith("files/") && ("GET".equals(method) || "HEAD".equals(method))) {
            serveFile(exchange, path.substring("files/".length()));
            return;
        }
        if (!"POST".equals(method)) {
            send(exchange, 405, "text/plain; charset=utf-8", "method not allowed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = readBody(exchange);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String token = token(exchange);
        StandInApi.Answer answer;
        boolean multipart = contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/");
        if ("api/common/upload".equals(path)) {
            answer = multipart ? upload(body, contentType)
                    : new StandInApi.Answer(StandInApi.ERROR, "请选择要上传的文件", null);
        } else if (multipart) {
            answer = null;
        } else {
            JsonObject json = parseBody(body, contentType);
            synchronized (lock) {
                answer = api.handle(path, json, token);
            }
        }
        if (answer == null) {
            answer = new StandInApi.Answer(404, "接口不存在: " + path, null);
            sendJson(exchange, 404, answer);
            return;
        }
        sendJson(exchange, 200, answer);
    }

    private void sendJson(HttpExchange exchange, int status, StandInApi.Answer answer) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", answer.code);
        envelope.addProperty("message", answer.message);
        envelope.add("data", answer.data);
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.flush();
        }
    }

    /** The first non-empty "token" header (the app's interceptor appends it). */
    private static String token(HttpExchange exchange) {
        List<String> values = exchange.getRequestHeaders().get("token");
        if (values != null) {
            for (String v : values) {
                if (v != null && !v.trim().isEmpty()) {
                    return v.trim();
                }
            }
        }
        return null;
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        if (encoding != null && encoding.toLowerCase(Locale.ROOT).contains("gzip")) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A JSON object body (an "apiName" entry is simply not read), or a form body; else empty. */
    private JsonObject parseBody(byte[] body, String contentType) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject json = new JsonObject();
        if (text.isEmpty()) {
            return json;
        }
        if (contentType != null && contentType.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    json.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            return json;
        }
        try {
            JsonElement e = gson.fromJson(text, JsonElement.class);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : json;
        } catch (JsonParseException e) {
            return json;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    // ================================================================================ files

    /** Keeps the first file part of a multipart upload and answers its URL. */
    private StandInApi.Answer upload(byte[] body, String contentType) {
        String boundary = null;
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return new StandInApi.Answer(StandInApi.ERROR, "上传格式错误", null);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int headerStart = pos + delimiter.length + 2;
            if (headerStart > body.length || body[pos + delimiter.length] == '-') {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd < 0) {
                break;
            }
            int next = indexOf(body, delimiter, headerEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                int contentEnd = next - 2;
                byte[] content = new byte[Math.max(0, contentEnd - (headerEnd + 4))];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                String partType = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                        partType = line.substring("content-type:".length()).trim();
                    }
                }
                synchronized (lock) {
                    String name = "up" + (data.nextFile++) + "-" + safeName(fileName);
                    data.files.put(name, content);
                    data.fileTypes.put(name, guessType(name, partType));
                    return api.uploaded(name);
                }
            }
            pos = next;
        }
        return new StandInApi.Answer(StandInApi.ERROR, "请选择要上传的文件", null);
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                continue;
            }
            for (String part : line.split(";")) {
                String p = part.trim();
                if (p.startsWith(key + "=")) {
                    return p.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static String safeName(String fileName) {
        String name = fileName.replace('\\', '/');
        name = name.substring(name.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        return name.isEmpty() ? "file" : name;
    }

    private static String guessType(String name, String partType) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        if (lower.endsWith(".webp")) {
            return "image/webp";
        }
        if (partType != null && !partType.isEmpty() && !partType.startsWith("multipart/")) {
            return partType;
        }
        return "application/octet-stream";
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] bytes;
        String type;
        synchronized (lock) {
            bytes = data.files.get(name);
            type = data.fileTypes.get(name);
        }
        if (bytes == null && name.matches("app-[A-Za-z0-9._-]+\\.apk")) {
            bytes = apk(name.substring(4, name.length() - 4));
            type = "application/vnd.android.package-archive";
        } else if (bytes == null && (name.equals("picture.png") || name.matches("img-[A-Za-z0-9._-]+\\.png"))) {
            bytes = png(16, 16, colorOf(name));
            type = "image/png";
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, type, bytes);
    }

    /** A zip standing for the update package of a version. */
    private static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/standin-version.txt"));
            zip.write(("stand-in update package, version " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            // About the size of a small app (the download reports progress per 1 KB read, in 5% steps).
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] body = new byte[256 * 1024];
            new java.util.Random(version.hashCode()).nextBytes(body);
            zip.write(body);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static int colorOf(String name) {
        if (name.equals("picture.png")) {
            return 0xEB3826;
        }
        int h = name.hashCode();
        return 0x404040 | (h & 0x7F7F7F);
    }

    /** A valid PNG of one colour (8-bit RGB, no interlace). */
    static byte[] png(int width, int height, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write((rgb >> 16) & 0xFF);
                raw.write((rgb >> 8) & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            int n = deflater.deflate(buf);
            compressed.write(buf, 0, n);
        }
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(0x89);
        png.write('P');
        png.write('N');
        png.write('G');
        png.write('\r');
        png.write('\n');
        png.write(0x1A);
        png.write('\n');
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.write(8);  // bit depth
        ihdr.write(2);  // colour type RGB
        ihdr.write(0);  // compression
        ihdr.write(0);  // filter
        ihdr.write(0);  // interlace
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, content.length);
        out.write(typeBytes, 0, typeBytes.length);
        out.write(content, 0, content.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write((v >>> 24) & 0xFF);
        out.write((v >>> 16) & 0xFF);
        out.write((v >>> 8) & 0xFF);
        out.write(v & 0xFF);
    }
}
