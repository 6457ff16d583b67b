// Stand-in for the app's backend (its state): users, tokens, places, pages, forms, submissions,
// messages, devices, gallery, logs and AI contexts, held in memory and seeded from seed.json.
package br.com.bradafen.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static br.com.bradafen.stubs.backend.BackendServer.str;

public class Store {

    static final SecureRandom RANDOM = new SecureRandom();

    String baseUrl;
    String genAiSocketUrl;
    final String termsFileId = "terms-of-use";
    /** Lifetime of user and integration tokens (seed "tokenTtlSeconds"). */
    long tokenTtlSeconds;
    /** Lifetime of an SMS code. */
    long smsCodeTtlSeconds = 600;

    final Map<String, JsonObject> apps = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    final Set<String> clientTokens = new HashSet<>();
    final Map<String, String> govbrCodes = new HashMap<>();
    final Map<String, Place> places = new LinkedHashMap<>();
    final Map<String, IntegrationSession> integrationSessions = new HashMap<>();
    final Map<String, JsonObject> pages = new LinkedHashMap<>();
    final Map<String, JsonObject> forms = new LinkedHashMap<>();
    final JsonArray situations;
    public final Map<String, Submission> submissions = new LinkedHashMap<>();
    public final List<JsonObject> messages = new ArrayList<>();
    public final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final Map<String, JsonObject> gallery = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    public final List<JsonObject> deviceLogs = new ArrayList<>();
    final List<JsonObject> integrationPosts = new ArrayList<>();
    public final Map<String, Context> contexts = new LinkedHashMap<>();
    /** SMS and e-mails the stand-in "sent": {userId, channel, text}. */
    public final List<String[]> outbox = new ArrayList<>();

    Store(JsonObject seed) {
        tokenTtlSeconds = seed.has("tokenTtlSeconds") ? seed.get("tokenTtlSeconds").getAsLong() : 3600;
        for (JsonElement e : seed.getAsJsonArray("apps"))
            apps.put(e.getAsJsonObject().get("id").getAsString().toUpperCase(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = new User(e.getAsJsonObject());
            users.put(u.id, u);
        }
        if (seed.has("govbrCodes"))
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("govbrCodes").entrySet())
                govbrCodes.put(e.getKey(), e.getValue().getAsString());
        for (JsonElement e : seed.getAsJsonArray("places")) {
            Place p = new Place(e.getAsJsonObject());
            places.put(p.id, p);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pages").entrySet())
            pages.put(e.getKey(), e.getValue().getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("forms"))
            forms.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        situations = seed.getAsJsonArray("situations");
        for (JsonElement e : seed.getAsJsonArray("messages"))
            messages.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("genAiContexts")) {
            Context c = new Context(e.getAsJsonObject());
            contexts.put(c.name, c);
        }
        files.put(termsFileId, seed.get("termsOfUseHtml").getAsString().getBytes(StandardCharsets.UTF_8));
        if (seed.has("files"))
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet())
                files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.ISO_8859_1));
    }

    // ---- users and tokens ----

    public final class User {
        public final String id;
        String password;
        boolean verified;
        final JsonObject data;
        final List<String> places = new ArrayList<>();
        public final Set<String> pushOff = new HashSet<>();
        final Map<String, String> acceptedTerms = new HashMap<>();
        String smsCode;
        long smsCodeExpires;

        User(JsonObject seed) {
            this.data = seed.deepCopy();
            this.id = seed.has("userId") ? seed.get("userId").getAsString() : newId();
            this.password = seed.get("password").getAsString();
            this.verified = !seed.has("verified") || seed.get("verified").getAsBoolean();
            if (seed.has("places"))
                for (JsonElement e : seed.getAsJsonArray("places"))
                    places.add(e.getAsString());
            for (String k : new String[]{"password", "confirmPassword", "verified", "places"})
                data.remove(k);
            data.addProperty("userId", id);
        }

        String fullName() {
            return (str(data, "name") + " " + (str(data, "surname") != null ? str(data, "surname") : "")).trim();
        }

        /** DadosUsuarioResponseDTO. */
        JsonObject profile() {
            JsonObject o = data.deepCopy();
            o.addProperty("userId", id);
            if (!o.has("userName"))
                o.addProperty("userName", str(data, "username") != null ? str(data, "username") : str(data, "email"));
            o.remove("deviceInformation");
            return o;
        }

        void edit(JsonObject b) {
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                if (e.getKey().equals("id") || e.getKey().equals("password") || e.getValue().isJsonNull())
                    continue;
                data.add(e.getKey(), e.getValue());
            }
        }
    }

    static final class Session {
        String userId;
        long expires;
    }

    User addUser(JsonObject registration) {
        JsonObject seed = registration.deepCopy();
        seed.addProperty("userId", newId());
        seed.addProperty("verified", false);
        User u = new User(seed);
        users.put(u.id, u);
        return u;
    }

    void deleteUser(User u) {
        users.remove(u.id);
        sessions.values().removeIf(s -> s.userId.equals(u.id));
        refreshTokens.values().removeIf(id -> id.equals(u.id));
        integrationSessions.values().removeIf(s -> s.userId.equals(u.id));
        messages.removeIf(m -> u.id.equals(str(m, "userId")));
        gallery.values().removeIf(g -> u.id.equals(str(g, "userId")));
        submissions.values().removeIf(s -> s.userId.equals(u.id));
        devices.values().removeIf(d -> u.id.equals(str(d, "userKey")));
    }

    /** The user by user name, e-mail or phone number (the login field takes any of them). */
    User findUser(String login) {
        if (login == null)
            return null;
        String l = login.trim();
        String digits = l.replaceAll("\\D", "");
        for (User u : users.values()) {
            if (l.equalsIgnoreCase(str(u.data, "username")) || l.equalsIgnoreCase(str(u.data, "email")) || l.equalsIgnoreCase(str(u.data, "userName")))
                return u;
            String phone = phoneOf(u.data);
            if (!digits.isEmpty() && phone != null && (digits.equals(phone) || digits.endsWith(phone) && phone.length() >= 8))
                return u;
            String doc = str(u.data, "documentNumber");
            if (!digits.isEmpty() && doc != null && digits.equals(doc.replaceAll("\\D", "")))
                return u;
        }
        return null;
    }

    private static String phoneOf(JsonObject data) {
        if (!data.has("phone") || !data.get("phone").isJsonObject())
            return null;
        JsonObject p = data.getAsJsonObject("phone");
        String n = (str(p, "AreaCode") != null ? str(p, "AreaCode") : "") + (str(p, "PhoneNumber") != null ? str(p, "PhoneNumber") : "");
        return n.isEmpty() ? null : n.replaceAll("\\D", "");
    }

    /** Which of e-mail, user name or phone another account (not exceptId) already uses, or null. */
    String taken(String email, String username, String phone, String exceptId) {
        for (User u : users.values()) {
            if (u.id.equals(exceptId))
                continue;
            if (email != null && (email.equalsIgnoreCase(str(u.data, "email"))))
                return "e-mail";
            if (username != null && username.equalsIgnoreCase(str(u.data, "username")))
                return "usuário";
            JsonObject p = u.data.has("phone") && u.data.get("phone").isJsonObject() ? u.data.getAsJsonObject("phone") : null;
            if (phone != null && p != null && phone.equals(str(p, "PhoneNumber")))
                return "telefone";
        }
        return null;
    }

    JsonObject issueTokens(User u) {
        String token = newToken();
        String refresh = newToken();
        Session s = new Session();
        s.userId = u.id;
        s.expires = System.currentTimeMillis() + tokenTtlSeconds * 1000;
        sessions.put(token, s);
        // A refresh token is good once: the grant that uses it gets a new one.
        refreshTokens.put(refresh, u.id);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("refresh_token", refresh);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", String.valueOf(tokenTtlSeconds));
        o.addProperty("userId", u.id);
        o.addProperty("id", u.id);
        o.addProperty("userName", u.profile().get("userName").getAsString());
        o.addProperty("roleId", "patient");
        return o;
    }

    User userByRefreshToken(String refresh) {
        String id = refreshTokens.remove(refresh);
        return id == null ? null : users.get(id);
    }

    /** The token's user; an unknown or expired token is 498, as the app's callers expect. */
    synchronized User userByToken(String token) {
        Session s = sessions.get(token);
        if (s == null)
            throw new Http.Fail(498, "invalid_token", "Token inválido");
        if (s.expires < System.currentTimeMillis()) {
            sessions.remove(token);
            throw new Http.Fail(498, "invalid_token", "Token expirado");
        }
        User u = users.get(s.userId);
        if (u == null)
            throw new Http.Fail(498, "invalid_token", "Token inválido");
        return u;
    }

    /** For the chat stand-in: the user of a live token, or null. */
    public synchronized User userOfToken(String token) {
        try {
            return token == null ? null : userByToken(token);
        } catch (Http.Fail f) {
            return null;
        }
    }

    /** Makes a new 6-digit SMS code for the user and "sends" it (to the outbox). */
    String newSmsCode(User u) {
        u.smsCode = digits(6);
        u.smsCodeExpires = System.currentTimeMillis() + smsCodeTtlSeconds * 1000;
        outbox.add(new String[]{u.id, "sms", u.smsCode});
        return u.smsCode;
    }

    /** The last SMS code sent to a user (tests read it as the user reads the phone). */
    public synchronized String lastSms(String userId) {
        for (int i = outbox.size() - 1; i >= 0; i--)
            if (outbox.get(i)[0].equals(userId) && outbox.get(i)[1].equals("sms"))
                return outbox.get(i)[2];
        return null;
    }

    JsonObject app(String appId) {
        return appId == null ? null : apps.get(appId.toUpperCase());
    }

    // ---- places and integration log-in ----

    final class Place {
        final String id;
        final JsonObject data;

        Place(JsonObject seed) {
            this.data = seed.deepCopy();
            this.id = seed.get("id").getAsString();
        }

        JsonArray list(String key) {
            return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
        }

        JsonObject integrationAccount(String login) {
            for (JsonElement e : list("integrationAccounts"))
                if (e.getAsJsonObject().get("user").getAsString().equalsIgnoreCase(login))
                    return e.getAsJsonObject();
            return null;
        }

        /** ListagemLocaisUsuarioResponseDTO as this user sees it. */
        JsonObject forUser(User u, Store store) {
            JsonObject o = data.deepCopy();
            for (String k : new String[]{"integrationAccounts", "offlinePages", "offlineCombos", "offlineForms"})
                o.remove(k);
            String menuPath = str(data, "menuPath");
            if (menuPath != null && store.pages.containsKey(menuPath))
                o.add("menu", withDetails(JsonParser.parseString(store.pages.get(menuPath).toString().replace("{baseUrl}", store.baseUrl)).getAsJsonObject()));
            o.remove("menuPath");
            // TermsOfUseDTO: the app keeps and finds a place's terms by appCompanyId.
            if (o.has("termsOfUse") && o.get("termsOfUse").isJsonObject())
                o.getAsJsonObject("termsOfUse").addProperty("appCompanyId", id);
            o.addProperty("associated", u != null && u.places.contains(id));
            o.addProperty("enablePushNotification", u != null && u.places.contains(id) && !u.pushOff.contains(id));
            return o;
        }
    }

    static final class IntegrationSession {
        String token;
        String refresh;
        String userId;
        String placeId;
        String login;
        long expires;
    }

    IntegrationSession newIntegrationSession(User u, Place p, String login) {
        IntegrationSession s = new IntegrationSession();
        s.token = newToken();
        s.refresh = newToken();
        s.userId = u.id;
        s.placeId = p.id;
        s.login = login;
        s.expires = System.currentTimeMillis() + tokenTtlSeconds * 1000;
        integrationSessions.put(s.token, s);
        return s;
    }

    IntegrationSession integrationByRefresh(String refresh) {
        for (IntegrationSession s : integrationSessions.values())
            if (s.refresh.equals(refresh))
                return s;
        return null;
    }

    // ---- forms, situations, submissions ----

    JsonObject formById(String id) {
        return forms.get(id);
    }

    JsonObject situation(String id) {
        if (id == null)
            return null;
        for (JsonElement e : situations)
            if (id.equals(str(e.getAsJsonObject().getAsJsonObject("situation"), "id")))
                return e.getAsJsonObject();
        return null;
    }

    public final class Submission {
        String id;
        String kind;
        String userId;
        String placeId;
        boolean draft;
        public boolean archived;
        public String situationId;
        String created;
        String updated;
        String formTitle;
        String formId;
        final List<Http.Part> parts = new ArrayList<>();
        final List<String> zipEntries = new ArrayList<>();
        final List<JsonObject> photos = new ArrayList<>();
        public final List<JsonObject> history = new ArrayList<>();
        /** The answers of the package's form by field identifier: title, value (the form's value array), media names. */
        public final Map<String, JsonObject> answers = new LinkedHashMap<>();
        /** The package's signatures, drawings and photos (base64 and name), as the app sent them. */
        public final JsonObject media = new JsonObject();

        Submission() {
            situationId = situations.size() > 0 ? str(situations.get(0).getAsJsonObject().getAsJsonObject("situation"), "id") : null;
        }

        void setParts(List<Http.Part> newParts) {
            parts.clear();
            parts.addAll(newParts);
            zipEntries.clear();
            answers.clear();
            for (Http.Part p : newParts) {
                zipEntries.addAll(Texts.zipEntries(p.data));
                String json = Texts.zipJson(p.data);
                if (json != null)
                    readPackage(com.google.gson.JsonParser.parseString(json).getAsJsonObject());
            }
        }

        /** FormDinamicoRequestDTO: form.children (pages) .children (fields), and the media lists. */
        private void readPackage(JsonObject pkg) {
            JsonObject form = pkg.has("form") ? pkg.getAsJsonObject("form") : new JsonObject();
            formTitle = str(form, "title");
            formId = str(pkg, "formId");
            for (JsonElement page : form.has("children") ? form.getAsJsonArray("children") : new JsonArray())
                for (JsonElement e : page.getAsJsonObject().has("children") ? page.getAsJsonObject().getAsJsonArray("children") : new JsonArray()) {
                    JsonObject field = e.getAsJsonObject();
                    JsonObject a = new JsonObject();
                    a.addProperty("title", str(field, "title"));
                    a.addProperty("type", str(field, "type"));
                    a.add("value", field.has("value") ? field.get("value") : new JsonArray());
                    answers.put(str(field, "identifier") != null ? str(field, "identifier") : str(field, "id"), a);
                }
            for (String list : new String[]{"photos", "signatures", "drawings"})
                media.add(list, pkg.has(list) && pkg.get(list).isJsonArray() ? pkg.get(list) : new JsonArray());
        }

        JsonObject history(String text, User u) {
            JsonObject h = new JsonObject();
            h.addProperty("id", newId());
            h.addProperty("message", text);
            h.addProperty("userId", u.id);
            h.addProperty("userName", u.fullName());
            h.addProperty("dtCreated", now());
            history.add(h);
            return h;
        }

        /** AttachmentsDTO: the photos sent, and the files the submission's parts hold. */
        JsonObject attachments() {
            JsonObject o = new JsonObject();
            JsonArray ph = new JsonArray();
            photos.forEach(ph::add);
            o.add("photos", ph);
            JsonArray fl = new JsonArray();
            for (Http.Part p : parts) {
                JsonObject f = new JsonObject();
                f.addProperty("name", p.fileName != null ? p.fileName : p.name);
                f.addProperty("size", p.data.length);
                fl.add(f);
            }
            for (String e : zipEntries) {
                JsonObject f = new JsonObject();
                f.addProperty("name", e);
                fl.add(f);
            }
            o.add("files", fl);
            o.add("drawings", new JsonArray());
            o.add("audios", new JsonArray());
            o.add("signatures", new JsonArray());
            return o;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("module", kind);
            o.addProperty("draft", draft);
            o.addProperty("archived", archived);
            o.addProperty("situationId", situationId);
            o.addProperty("dtCreated", created);
            o.addProperty("dtUpdated", updated);
            JsonArray h = new JsonArray();
            history.forEach(h::add);
            o.add("history", h);
            o.add("attachments", attachments());
            return o;
        }
    }

    // ---- inbox ----

    /** 1 new, 2 received, 3 read. */
    static int messageStatus(JsonObject m) {
        if (m.has("dtRead") && !m.get("dtRead").isJsonNull())
            return 3;
        if (m.has("dtReceived") && !m.get("dtReceived").isJsonNull())
            return 2;
        return 1;
    }

    /** Pushes "sent" to devices, by device handle: FCM data payloads, as MessageListenerService reads them. */
    public final Map<String, List<Map<String, String>>> pushes = new HashMap<>();

    /**
     * Puts a message in the user's inbox, dated now in the app's dd/MM/yyyy format, and pushes it to
     * each of the user's devices that takes pushes from the message's place. The push carries the
     * message's actions as "ac", a JSON array whose actions each hold at least one parameter: the app
     * builds a pushed action only from a non-empty "parameters" array.
     */
    public synchronized JsonObject sendMessage(String userId, JsonObject message) {
        JsonObject m = message.deepCopy();
        m.addProperty("id", newId());
        m.addProperty("userId", userId);
        m.addProperty("dtCreated", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        messages.add(m);
        String place = str(m, "appCompanyId");
        JsonArray ac = new JsonArray();
        for (JsonElement e : m.has("actions") ? m.getAsJsonArray("actions") : new JsonArray()) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            if (!a.has("parameters") || a.getAsJsonArray("parameters").size() == 0)
                a.add("parameters", JsonParser.parseString("[{\"title\": \"screenSwipeRefresh\", \"value\": \"true\"}]"));
            ac.add(a);
        }
        for (JsonObject d : devices.values()) {
            if (!userId.equals(str(d, "userKey")) || !d.get("EnablePushNotification").getAsBoolean() || users.get(userId).pushOff.contains(place))
                continue;
            Map<String, String> data = new HashMap<>();
            data.put("title", str(m, "subject"));
            data.put("body", String.valueOf(str(m, "content")).replaceAll("<[^>]*>", ""));
            data.put("uk", userId);
            data.put("appCompanyId", place);
            data.put("appCompanyName", str(m, "appCompanyName"));
            data.put("ac", ac.toString());
            pushes.computeIfAbsent(str(d, "handle"), k -> new ArrayList<>()).add(data);
        }
        return m;
    }

    JsonObject message(User u, String id) {
        for (JsonObject m : messages)
            if (id.equals(str(m, "id")) && u.id.equals(str(m, "userId")))
                return m;
        return null;
    }

    static JsonObject publicGallery(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.remove("userId");
        return o;
    }

    // ---- AI contexts ----

    public final class Context {
        public final String name;
        final String title;
        final JsonObject data;
        final String placeId;
        public final List<Document> documents = new ArrayList<>();

        Context(JsonObject seed) {
            this.data = seed.deepCopy();
            this.name = seed.get("name").getAsString();
            this.title = str(seed, "title");
            this.placeId = str(seed, "appCompanyId");
            data.remove("documents");
            data.remove("appCompanyId");
            if (seed.has("documents"))
                for (JsonElement e : seed.getAsJsonArray("documents"))
                    add(e.getAsJsonObject().get("file_name").getAsString(), e.getAsJsonObject().get("text").getAsString());
        }

        Document add(String fileName, String text) {
            documents.removeIf(d -> d.fileName.equals(fileName));
            Document d = new Document();
            d.id = newId();
            d.fileName = fileName;
            d.text = text;
            documents.add(d);
            return d;
        }

        Document document(String fileName) {
            for (Document d : documents)
                if (d.fileName.equals(fileName) || d.id.equals(fileName))
                    return d;
            return null;
        }

        /** GenAiContext. */
        JsonObject toJson() {
            JsonObject o = data.deepCopy();
            JsonArray docs = new JsonArray();
            for (Document d : documents) {
                JsonObject j = new JsonObject();
                j.addProperty("external_id", d.id);
                j.addProperty("file_name", d.fileName);
                j.addProperty("extension", d.fileName.contains(".") ? d.fileName.substring(d.fileName.lastIndexOf('.') + 1) : "");
                j.addProperty("parent", name);
                j.addProperty("parenttype", "context");
                j.addProperty("selected", false);
                docs.add(j);
            }
            o.add("documents", docs);
            return o;
        }
    }

    public static final class Document {
        public String id;
        public String fileName;
        public String text;
    }

    JsonArray contextsJson(String placeId) {
        JsonArray a = new JsonArray();
        for (Context c : contexts.values())
            if (placeId == null || c.placeId == null || c.placeId.equals(placeId))
                a.add(c.toJson());
        return a;
    }

    // ---- small helpers ----

    /** The app's list templates show an item's details (order, value): the seed's title and value become them. */
    static JsonObject withDetails(JsonObject page) {
        JsonObject content = page.has("pageContent") ? page.getAsJsonObject("pageContent") : null;
        if (content == null || !content.has("groupList"))
            return page;
        for (JsonElement g : content.getAsJsonArray("groupList")) {
            if (!g.getAsJsonObject().has("itemsList"))
                continue;
            for (JsonElement it : g.getAsJsonObject().getAsJsonArray("itemsList")) {
                JsonObject item = it.getAsJsonObject();
                if (item.has("details"))
                    continue;
                JsonArray details = new JsonArray();
                for (String field : new String[]{"title", "value"}) {
                    if (str(item, field) == null)
                        continue;
                    JsonObject d = new JsonObject();
                    d.addProperty("field", field);
                    d.addProperty("order", details.size());
                    d.addProperty("value", str(item, field));
                    details.add(d);
                }
                item.add("details", details);
            }
        }
        return page;
    }

    static String newId() {
        return UUID.randomUUID().toString();
    }

    static String newToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++)
            sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    /** A version hash: SHA-1 of the JSON text. */
    static String hash(JsonElement e) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(e.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d)
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
