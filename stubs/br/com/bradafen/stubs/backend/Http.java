// Stand-in for the app's backend (HTTP plumbing): request reading, query/form/multipart parsing and
// JSON replies for BackendServer, on the JDK's com.sun.net.httpserver.
package br.com.bradafen.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request: method, the path relative to the API root, query, headers and body. */
final class Http {

    /** A reply that ends a handler early with a status and a JSON error body. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String error, String message) {
            super(error + ": " + message);
            this.status = status;
            this.error = error;
            this.message = message;
        }

        final String error;
        final String message;

        JsonObject body() {
            // Both error shapes the app parses: AutenticacaoResponseGenericDTO (error,
            // error_description) and GenericResponseDTO/ResponseDTO (message).
            JsonObject o = new JsonObject();
            o.addProperty("error", error);
            o.addProperty("error_description", message);
            o.addProperty("message", message);
            return o;
        }
    }

    /** A part of a multipart/form-data body. */
    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] data;
    }

    static final Gson GSON = new Gson();

    final HttpExchange ex;
    final String method;
    final String path;
    final Map<String, String> query;
    final byte[] body;

    Http(HttpExchange ex, String root) throws IOException {
        this.ex = ex;
        this.method = ex.getRequestMethod().toUpperCase();
        String p = ex.getRequestURI().getPath();
        this.path = p.startsWith(root) ? p.substring(root.length()) : p.replaceFirst("^/", "");
        this.query = parsePairs(ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            this.body = in.readAllBytes();
        }
    }

    String header(String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null || v.isEmpty() ? null : v;
    }

    String[] segments() {
        String p = path;
        while (p.endsWith("/"))
            p = p.substring(0, p.length() - 1);
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    JsonElement json() {
        String t = text().trim();
        if (t.isEmpty())
            throw new Fail(400, "invalid_request", "empty body");
        try {
            return JsonParser.parseString(t);
        } catch (Exception e) {
            throw new Fail(400, "invalid_request", "body is not JSON");
        }
    }

    JsonObject jsonObject() {
        JsonElement e = json();
        if (!e.isJsonObject())
            throw new Fail(400, "invalid_request", "body is not a JSON object");
        return e.getAsJsonObject();
    }

    Map<String, String> form() {
        return parsePairs(text());
    }

    List<Part> multipart() {
        String type = header("Content-Type");
        if (type == null || !type.toLowerCase().startsWith("multipart/"))
            throw new Fail(400, "invalid_request", "multipart body expected");
        String boundary = null;
        for (String s : type.split(";")) {
            s = s.trim();
            if (s.startsWith("boundary="))
                boundary = s.substring(9).replace("\"", "");
        }
        if (boundary == null)
            throw new Fail(400, "invalid_request", "multipart boundary missing");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
                break;
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0)
                break;
            Part part = new Part();
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = param(line, "name");
                    part.fileName = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            part.data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            parts.add(part);
            pos = next;
        }
        if (parts.isEmpty())
            throw new Fail(400, "invalid_request", "multipart body has no part");
        return parts;
    }

    private static String param(String line, String key) {
        for (String s : line.split(";")) {
            s = s.trim();
            if (s.startsWith(key + "="))
                return s.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    static Map<String, String> parsePairs(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty())
            return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.put(k, v);
        }
        return map;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    void reply(int status, Object payload) throws IOException {
        byte[] out;
        if (payload == null) {
            out = new byte[0];
        } else {
            JsonElement e = payload instanceof JsonElement ? (JsonElement) payload : GSON.toJsonTree(payload);
            out = GSON.toJson(e == null ? JsonNull.INSTANCE : e).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    void replyBytes(int status, String contentType, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        in.transferTo(bos);
        return bos.toByteArray();
    }
}
