// Stand-in for the app's backend (the REST API under .../api/mobile/ that task/EndpointInterface
// names): a small in-memory server on the JDK's com.sun.net.httpserver and Gson, bound to
// 127.0.0.1, that answers only the paths and methods RestApiTask calls, with the JSON shapes of the
// DTOs its callbacks parse. Seed data comes from seed.json beside this file. It also starts the AI
// chat stand-in (AiChatServer, Socket.IO) and names it in the app info as genAiSocketUrl.
package br.com.bradafen.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    static final String ROOT = "/api/mobile/";
    /** Where seed.json sits, relative to the project root (the start command's and mvn's folder). */
    static final String SEED_PATH = "stubs/br/com/bradafen/stubs/backend/seed.json";

    private final Store store;
    private HttpServer http;
    private AiChatServer chat;
    private String baseUrl;

    public BackendServer() throws IOException {
        this.store = new Store(loadSeed());
    }

    /** The in-memory state; tests and the chat stand-in read it. */
    public Store store() {
        return store;
    }

    /** The AI chat stand-in; tests read its threads. */
    public AiChatServer chat() {
        return chat;
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, e.g. http://127.0.0.1:PORT/api/mobile/ */
    public String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> {
            Http req = null;
            try {
                req = new Http(ex, ROOT);
                Object result = route(req);
                if (result instanceof Reply) {
                    Reply r = (Reply) result;
                    if (r.bytes != null)
                        req.replyBytes(r.status, r.contentType, r.bytes);
                    else
                        req.reply(r.status, r.body);
                } else {
                    req.reply(200, result);
                }
            } catch (Http.Fail f) {
                if (req != null)
                    req.reply(f.status, f.body());
            } catch (Exception e) {
                e.printStackTrace();
                if (req != null)
                    req.reply(500, new Http.Fail(500, "server_error", String.valueOf(e)).body());
            } finally {
                ex.close();
            }
        });
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
        store.baseUrl = baseUrl;
        chat = new AiChatServer(store);
        store.genAiSocketUrl = chat.start();
        return baseUrl;
    }

    public synchronized void stop() {
        if (chat != null)
            chat.stop();
        if (http != null)
            http.stop(0);
        chat = null;
        http = null;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The AI chat stand-in's Socket.IO URL (the app info's genAiSocketUrl). */
    public String getChatUrl() {
        return store.genAiSocketUrl;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Start command: the port is the first argument, 8080 when none is given. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = new BackendServer();
        String url = server.start(port);
        System.out.println("Backend stand-in: " + url);
        System.out.println("AI chat stand-in (Socket.IO): " + server.store.genAiSocketUrl);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    static JsonObject loadSeed() throws IOException {
        String override = System.getProperty("backend.seed");
        File file = new File(override != null ? override : SEED_PATH);
        if (file.isFile())
            return JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null)
                throw new IOException("seed.json not found: run from the project root or set -Dbackend.seed=PATH");
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A reply with a status other than 200, or raw bytes. */
    static final class Reply {
        int status;
        Object body;
        String contentType;
        byte[] bytes;

        static Reply of(int status, Object body) {
            Reply r = new Reply();
            r.status = status;
            r.body = body;
            return r;
        }
    }

    // ------------------------------------------------------------------------------------------
    // routing

    private Object route(Http r) throws IOException {
        String[] s = r.segments();
        String m = r.method;
        String p = String.join("/", s);
        if (s.length == 0)
            throw new Http.Fail(404, "not_found", "no such path");

        // ---- no user token ----
        if (m.equals("POST") && p.equals("account/auth"))
            return auth(r);
        if (m.equals("POST") && p.equals("govbr/auth"))
            return govbr(r);
        if (m.equals("GET") && s[0].equals("app") && s.length == 2)
            return appInfo(r, s[1]);
        if (m.equals("POST") && p.equals("account"))
            return register(r);
        if (m.equals("POST") && p.equals("account/verify"))
            return verify(r);
        if (m.equals("GET") && p.equals("account/sendphonecode"))
            return sendPhoneCode(r);
        if (m.equals("POST") && p.equals("account/validatephonecode"))
            return validatePhoneCode(r);
        if (m.equals("POST") && p.equals("account/recoverPassword"))
            return recoverPassword(r);
        if (m.equals("GET") && s[0].equals("files") && s.length == 2)
            return file(s[1]);

        // ---- a user token ----
        Store.User u = user(r);
        synchronized (store) {
            if (s[0].equals("account"))
                return account(r, u, s, m);
            if (m.equals("GET") && p.equals("appcompany/simple"))
                return placesToAdd(r, u);
            if (p.equals("device") && m.equals("POST"))
                return registerDevice(r, u);
            if (s[0].equals("device") && s.length == 2 && m.equals("DELETE"))
                return unregisterDevice(u, s[1]);
            if (m.equals("GET") && p.equals("integration/auth/LOGIN"))
                return integrationLogin(r, u);
            if (s[0].equals("messenger"))
                return messenger(r, u, s, m);
            if (s[0].equals("gallery"))
                return gallery(r, u, s, m);
            if (m.equals("POST") && p.equals("NeoInternal/method/mobilex_logs.api.process.insert"))
                return deviceLog(r, u);
            if (m.equals("GET") && p.equals("sync"))
                return syncScreens(r, u);
            if (m.equals("GET") && p.equals("sync/forms"))
                return syncCombos(r, u);
            if (s[0].equals("forms") && s.length >= 2 && s[1].equals("lastversion"))
                return forms(r, u, s);
            if (s[0].equals("attendance") || (s[0].equals("forms") && s.length >= 2 && s[1].equals("submissions")) || p.equals("neo/unified"))
                return submissions(r, u, s, m);
            if (m.equals("GET") && s[0].equals("neo") && store.formById(s[s.length - 1]) != null)
                return formReply(store.formById(s[s.length - 1]), null);
            if (m.equals("GET"))
                return page(r, u, p);
            if (m.equals("POST"))
                return integrationForm(r, u, p);
        }
        throw new Http.Fail(404, "not_found", "no such path: " + m + " " + p);
    }

    /** The user whose token the Authorization header bears: none is 401, an unknown or expired one 498. */
    private Store.User user(Http r) {
        String a = r.header("Authorization");
        if (a == null || !a.regionMatches(true, 0, "Bearer ", 0, 7) || a.substring(7).trim().isEmpty() || a.substring(7).trim().equals("null"))
            throw new Http.Fail(401, "invalid_request", "Authorization header missing");
        return store.userByToken(a.substring(7).trim());
    }

    // ------------------------------------------------------------------------------------------
    // authentication

    private Object auth(Http r) {
        Map<String, String> f = r.form();
        String grant = f.get("grant_type");
        if (grant == null || grant.isEmpty())
            throw new Http.Fail(400, "invalid_request", "grant_type missing");
        synchronized (store) {
            switch (grant) {
                case "password": {
                    String user = f.get("username");
                    String password = f.get("password");
                    if (user == null || user.isEmpty() || password == null || password.isEmpty())
                        throw new Http.Fail(400, "invalid_request", "username and password are required");
                    Store.User u = store.findUser(user);
                    if (u == null || !u.password.equals(password))
                        throw new Http.Fail(401, "invalid_grant", "Usuário ou senha inválidos");
                    if (!u.verified) {
                        Http.Fail fail = new Http.Fail(401, "no_verified_account", "Conta não verificada: confirme o código enviado por SMS");
                        JsonObject body = fail.body();
                        body.addProperty("id", u.id);
                        return Reply.of(401, body);
                    }
                    return store.issueTokens(u);
                }
                case "refresh_token": {
                    String refresh = f.get("refresh_token");
                    if (refresh == null || refresh.isEmpty())
                        throw new Http.Fail(400, "invalid_request", "refresh_token missing");
                    Store.User u = store.userByRefreshToken(refresh);
                    if (u == null)
                        throw new Http.Fail(401, "invalid_grant", "refresh_token inválido");
                    return store.issueTokens(u);
                }
                case "client_credentials": {
                    String secret = f.get("client_secret");
                    if (secret == null || store.app(secret) == null || !secret.equalsIgnoreCase(r.header("AppId")))
                        throw new Http.Fail(401, "invalid_client", "client_secret inválido");
                    JsonObject o = new JsonObject();
                    String token = Store.newToken();
                    store.clientTokens.add(token);
                    o.addProperty("client_access_token", token);
                    o.addProperty("access_token", token);
                    o.addProperty("token_type", "bearer");
                    o.addProperty("expires_in", String.valueOf(store.tokenTtlSeconds));
                    return o;
                }
                default:
                    throw new Http.Fail(400, "unsupported_grant_type", grant);
            }
        }
    }

    private Object govbr(Http r) {
        Map<String, String> f = r.form();
        String code = f.get("code");
        if (code == null || code.isEmpty())
            throw new Http.Fail(400, "invalid_request", "code missing");
        synchronized (store) {
            // gov.br itself can't be reached: a code is good only if the seed maps it to a user.
            String userId = store.govbrCodes.remove(code);
            if (userId == null || store.users.get(userId) == null)
                throw new Http.Fail(401, "invalid_grant", "código gov.br inválido");
            return store.issueTokens(store.users.get(userId));
        }
    }

    // ------------------------------------------------------------------------------------------
    // app info

    private Object appInfo(Http r, String appId) {
        synchronized (store) {
            JsonObject app = store.app(appId);
            if (app == null)
                throw new Http.Fail(404, "not_found", "app " + appId);
            JsonObject o = app.deepCopy();
            o.addProperty("genAiSocketUrl", store.genAiSocketUrl);
            o.addProperty("urlUseTerm", baseUrl + "files/" + store.termsFileId);
            return o;
        }
    }

    // ------------------------------------------------------------------------------------------
    // accounts

    private Object register(Http r) {
        JsonObject b = r.jsonObject();
        synchronized (store) {
            String email = str(b, "email");
            String username = str(b, "username");
            String password = str(b, "password");
            String name = str(b, "name");
            if (name == null || password == null || (email == null && username == null))
                throw new Http.Fail(400, "invalid_request", "nome, e-mail ou usuário e senha são obrigatórios");
            String confirm = str(b, "confirmPassword");
            if (confirm != null && !confirm.equals(password))
                throw new Http.Fail(400, "invalid_request", "as senhas não conferem");
            String taken = store.taken(email, username, phoneNumber(b), null);
            if (taken != null)
                throw new Http.Fail(409, "duplicate_account", "Já existe uma conta com este " + taken);
            Store.User u = store.addUser(b);
            store.newSmsCode(u);
            JsonObject out = b.deepCopy();
            out.remove("password");
            out.remove("confirmPassword");
            out.addProperty("id", u.id);
            out.addProperty("userId", u.id);
            // CadastroActivity shows this message on its success screen.
            out.addProperty("message", "Cadastro realizado. Enviamos um código por SMS para confirmar o seu telefone.");
            return out;
        }
    }

    private Object verify(Http r) {
        JsonObject b = r.jsonObject();
        synchronized (store) {
            String email = str(b, "email");
            String username = str(b, "username");
            if (email == null && username == null)
                throw new Http.Fail(400, "invalid_request", "e-mail ou usuário é obrigatório");
            String taken = store.taken(email, username, null, null);
            if (taken != null)
                throw new Http.Fail(409, "duplicate_account", "Já existe uma conta com este " + taken);
            // The app reads the reply as CadastroFinalResponseDTO (its phone is an object, the request's a string).
            return message("Dados disponíveis para cadastro");
        }
    }

    private Object sendPhoneCode(Http r) {
        String userId = r.query.get("userId");
        if (userId == null || userId.isEmpty())
            throw new Http.Fail(400, "invalid_request", "userId missing");
        synchronized (store) {
            Store.User u = store.users.get(userId);
            if (u == null)
                throw new Http.Fail(404, "not_found", "usuário não encontrado");
            store.newSmsCode(u);
            return message("Código enviado por SMS para o telefone cadastrado");
        }
    }

    private Object validatePhoneCode(Http r) {
        JsonObject b = r.jsonObject();
        String code = str(b, "code");
        String userId = str(b, "userId");
        if (code == null || userId == null)
            throw new Http.Fail(400, "invalid_request", "code e userId são obrigatórios");
        synchronized (store) {
            Store.User u = store.users.get(userId);
            if (u == null)
                throw new Http.Fail(404, "not_found", "usuário não encontrado");
            if (u.smsCode == null || !u.smsCode.equals(code) || System.currentTimeMillis() > u.smsCodeExpires)
                throw new Http.Fail(400, "invalid_code", "Código inválido ou expirado");
            u.smsCode = null;
            u.verified = true;
            return message("Telefone confirmado");
        }
    }

    private Object recoverPassword(Http r) {
        JsonObject b = r.jsonObject();
        String email = str(b, "email");
        String phone = str(b, "phone");
        if (email == null && phone == null)
            throw new Http.Fail(400, "invalid_request", "e-mail ou telefone é obrigatório");
        synchronized (store) {
            Store.User u = store.findUser(email != null ? email : phone);
            if (u == null)
                throw new Http.Fail(404, "not_found", "Nenhuma conta com este e-mail ou telefone");
            // A new temporary password, "sent" to the user: the stand-in keeps it in the outbox.
            String temp = Store.digits(8);
            u.password = temp;
            store.outbox.add(new String[]{u.id, email != null ? "email" : "sms", "Sua nova senha temporária: " + temp});
            return message("Enviamos uma senha temporária para " + (email != null ? email : phone));
        }
    }

    private Object account(Http r, Store.User u, String[] s, String m) {
        String p = String.join("/", s);
        if (m.equals("POST") && p.equals("account/changePassword")) {
            JsonObject b = r.jsonObject();
            String target = r.header("userId") != null ? r.header("userId") : str(b, "userid");
            if (target != null && !target.equals(u.id))
                throw new Http.Fail(403, "forbidden", "outro usuário");
            String oldPassword = str(b, "oldPassword");
            String newPassword = str(b, "newPassword");
            if (oldPassword == null || newPassword == null)
                throw new Http.Fail(400, "invalid_request", "senha atual e nova senha são obrigatórias");
            if (!u.password.equals(oldPassword))
                throw new Http.Fail(400, "invalid_grant", "Senha atual incorreta");
            String confirm = str(b, "confirmPassword");
            if (confirm != null && !confirm.equals(newPassword))
                throw new Http.Fail(400, "invalid_request", "as senhas não conferem");
            u.password = newPassword;
            return null;
        }
        if (m.equals("GET") && p.equals("account/wallet"))
            return wallet(r, u);
        if (m.equals("GET") && p.equals("account/v2/appcompany"))
            return userPlaces(r, u);
        if (m.equals("POST") && p.equals("account/appcompany"))
            return joinPlace(r, u);
        if (m.equals("DELETE") && p.equals("account/appcompany"))
            return leavePlace(r, u);
        if (m.equals("PUT") && p.equals("account/appcompany/push/enable"))
            return pushSwitch(r, u);
        if (m.equals("POST") && p.equals("account/terms"))
            return acceptTerms(r, u);
        if (s.length >= 2 && s[1].equals("genai"))
            return genAi(r, u, s, m);
        if (m.equals("DELETE") && s.length == 3 && s[1].equals("userMobile")) {
            if (!s[2].equals(u.id))
                throw new Http.Fail(403, "forbidden", "outro usuário");
            store.deleteUser(u);
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.id);
            o.addProperty("deleted", true);
            o.addProperty("message", "Sua conta foi apagada.");
            return o;
        }
        if (s.length == 2 && m.equals("GET")) {
            if (!s[1].equals(u.id))
                throw new Http.Fail(403, "forbidden", "outro usuário");
            JsonObject profile = u.profile();
            String hash = Store.hash(profile);
            JsonObject o = new JsonObject();
            o.addProperty("hash", hash);
            // An unchanged profile (the hash the app sent) comes back without its body.
            o.add("result", hash.equals(r.query.get("hash")) ? JsonNull.INSTANCE : profile);
            return o;
        }
        if (s.length == 2 && m.equals("PUT")) {
            if (!s[1].equals(u.id))
                throw new Http.Fail(403, "forbidden", "outro usuário");
            JsonObject b = r.jsonObject();
            String email = str(b, "email");
            String taken = store.taken(email, null, phoneNumber(b), u.id);
            if (taken != null)
                throw new Http.Fail(409, "duplicate_account", "Já existe uma conta com este " + taken);
            // A new profile photo comes as a data URI: it is kept as a file and the profile gives its link.
            if (b.has("photos") && b.get("photos").isJsonArray())
                for (JsonElement e : b.getAsJsonArray("photos")) {
                    JsonObject photo = e.getAsJsonObject();
                    if (str(photo, "base64") != null) {
                        String fid = Store.newId();
                        store.files.put(fid, decodeBase64(str(photo, "base64")));
                        photo.remove("base64");
                        photo.addProperty("link", baseUrl + "files/" + fid);
                    }
                }
            u.edit(b);
            return null;
        }
        throw new Http.Fail(404, "not_found", "no such path: " + m + " " + p);
    }

    private Object wallet(Http r, Store.User u) {
        // An unsigned pass (JWT with alg none) with the user's health card: the stand-in has no
        // issuer key, so a wallet that checks signatures refuses it.
        JsonObject header = new JsonObject();
        header.addProperty("alg", "none");
        header.addProperty("typ", "JWT");
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", "backend-stand-in");
        claims.addProperty("typ", "savetowallet");
        claims.addProperty("iat", System.currentTimeMillis() / 1000);
        JsonObject card = new JsonObject();
        card.addProperty("userId", u.id);
        card.addProperty("name", u.fullName());
        card.addProperty("documentNumber", str(u.data, "documentNumber"));
        card.addProperty("appCompanyId", r.header("AppCompanyId"));
        claims.add("payload", card);
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String jwt = enc.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + enc.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        JsonObject o = new JsonObject();
        o.addProperty("result", jwt);
        // The same pass for a "save-in-wallet" page (ConteudoActivity reads passInfo).
        o.addProperty("passInfo", jwt);
        return o;
    }

    // ------------------------------------------------------------------------------------------
    // places

    private Object userPlaces(Http r, Store.User u) {
        JsonArray out = new JsonArray();
        for (String id : u.places) {
            Store.Place place = store.places.get(id);
            if (place == null)
                continue;
            JsonObject company = place.forUser(u, store);
            String hash = Store.hash(company);
            JsonObject o = new JsonObject();
            o.addProperty("appCompanyId", id);
            o.addProperty("hash", hash);
            // The app sends the hashes it holds: an unchanged place comes back without its body.
            o.add("appCompany", hash.equals(r.query.get(id)) ? JsonNull.INSTANCE : company);
            out.add(o);
        }
        return out;
    }

    private Object placesToAdd(Http r, Store.User u) {
        JsonArray out = new JsonArray();
        for (Store.Place place : store.places.values()) {
            if (!matches(place.data, "name", r.query.get("Name")) || !matches(place.data, "city", r.query.get("City"))
                    || !matches(place.data, "state", r.query.get("State")) || !matches(place.data, "country", r.query.get("Country")))
                continue;
            if ("true".equals(r.query.get("enable")) && !place.data.get("enable").getAsBoolean())
                continue;
            out.add(place.forUser(u, store));
        }
        return out;
    }

    private static boolean matches(JsonObject o, String field, String filter) {
        if (filter == null || filter.isEmpty())
            return true;
        JsonElement e = o.get(field);
        if (e == null && o.has("company") && o.get("company").isJsonObject())
            e = o.getAsJsonObject("company").get(field);
        return e != null && !e.isJsonNull() && e.getAsString().toLowerCase().contains(filter.toLowerCase());
    }

    private Object joinPlace(Http r, Store.User u) {
        String id = str(r.jsonObject(), "appCompanyId");
        if (id == null)
            throw new Http.Fail(400, "invalid_request", "appCompanyId missing");
        Store.Place place = store.places.get(id);
        if (place == null)
            throw new Http.Fail(404, "not_found", "local não encontrado");
        if (!u.places.contains(id))
            u.places.add(id);
        return place.forUser(u, store);
    }

    private Object leavePlace(Http r, Store.User u) {
        String id = r.query.get("Id");
        if (id == null || id.isEmpty())
            throw new Http.Fail(400, "invalid_request", "Id missing");
        if (!u.places.remove(id))
            throw new Http.Fail(404, "not_found", "o usuário não pertence a este local");
        u.pushOff.remove(id);
        store.integrationSessions.values().removeIf(sess -> sess.userId.equals(u.id) && sess.placeId.equals(id));
        return new JsonPrimitive("removido");
    }

    private Object pushSwitch(Http r, Store.User u) {
        JsonObject b = r.jsonObject();
        String id = str(b, "AppCompanyId");
        if (id == null || !b.has("EnablePushNotification"))
            throw new Http.Fail(400, "invalid_request", "AppCompanyId e EnablePushNotification são obrigatórios");
        if (!u.places.contains(id))
            throw new Http.Fail(404, "not_found", "o usuário não pertence a este local");
        boolean enable = b.get("EnablePushNotification").getAsBoolean();
        if (enable)
            u.pushOff.remove(id);
        else
            u.pushOff.add(id);
        return new JsonPrimitive(true);
    }

    private Object acceptTerms(Http r, Store.User u) {
        String termsId = str(r.jsonObject(), "termsOfUseId");
        String placeId = r.header("AppCompanyId");
        if (termsId == null)
            throw new Http.Fail(400, "invalid_request", "termsOfUseId missing");
        Store.Place place = placeId != null ? store.places.get(placeId) : null;
        JsonObject terms = place != null && place.data.has("termsOfUse") ? place.data.getAsJsonObject("termsOfUse") : null;
        if (terms == null || !termsId.equals(str(terms, "id")))
            throw new Http.Fail(404, "not_found", "termo de uso não encontrado");
        u.acceptedTerms.put(placeId, str(terms, "version"));
        return new JsonPrimitive("aceito");
    }

    private Object integrationLogin(Http r, Store.User u) {
        String placeId = r.header("AppCompanyId");
        Store.Place place = placeId != null ? store.places.get(placeId) : null;
        if (place == null)
            throw new Http.Fail(400, "invalid_request", "AppCompanyId missing or unknown");
        String login = r.header("CompanyUser");
        String password = r.header("CompanyPwd");
        Store.IntegrationSession sess;
        if (login == null || login.isEmpty()) {
            // No credentials: a refresh with the refresh-token header.
            String refresh = r.header("refresh-token");
            Store.IntegrationSession old = refresh == null ? null : store.integrationByRefresh(refresh);
            if (old == null || !old.placeId.equals(placeId) || !old.userId.equals(u.id))
                throw new Http.Fail(403, "invalid_grant", "Usuário ou senha do local inválidos");
            store.integrationSessions.values().remove(old);
            sess = store.newIntegrationSession(u, place, old.login);
        } else {
            JsonObject account = place.integrationAccount(login);
            boolean pin = "pin".equalsIgnoreCase(str(place.data, "authType"));
            if (account == null || !(pin || String.valueOf(password).equals(str(account, "password"))))
                throw new Http.Fail(403, "invalid_grant", "Usuário ou senha do local inválidos");
            sess = store.newIntegrationSession(u, place, login);
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", sess.token);
        o.addProperty("refresh_token", sess.refresh);
        o.addProperty("expires_in", store.tokenTtlSeconds);
        o.addProperty("userId", sess.login);
        o.addProperty("userName", str(place.integrationAccount(sess.login), "name"));
        return o;
    }

    // ------------------------------------------------------------------------------------------
    // devices and push

    private Object registerDevice(Http r, Store.User u) {
        JsonObject b = r.jsonObject();
        String handle = str(b, "handle");
        if (handle == null)
            throw new Http.Fail(400, "invalid_request", "handle missing");
        // One registration per device handle: registering again replaces it.
        store.devices.values().removeIf(d -> handle.equals(str(d, "handle")));
        String id = Store.newId();
        JsonObject d = new JsonObject();
        d.addProperty("registrationId", id);
        d.addProperty("handle", handle);
        d.addProperty("userKey", u.id);
        d.addProperty("appKey", r.header("AppId"));
        d.addProperty("companyKey", str(b, "AppCompanyId"));
        d.addProperty("deviceKey", handle);
        d.addProperty("platformId", String.valueOf(b.has("platformId") ? b.get("platformId").getAsInt() : 0));
        d.addProperty("platform", b.has("platformId") && b.get("platformId").getAsInt() == 4 ? "fcm" : "other");
        d.addProperty("platformDesc", "Android");
        d.addProperty("version", str(b, "version"));
        d.add("tags", b.has("tags") ? b.get("tags") : new JsonArray());
        d.addProperty("EnablePushNotification", !b.has("EnablePushNotification") || b.get("EnablePushNotification").getAsBoolean());
        d.addProperty("status", true);
        String now = Store.now();
        d.addProperty("dtCreate", now);
        d.addProperty("dtCreateFormat", now);
        store.devices.put(id, d);
        return d;
    }

    private Object unregisterDevice(Store.User u, String id) {
        JsonObject d = store.devices.get(id);
        if (d == null || !u.id.equals(str(d, "userKey")))
            throw new Http.Fail(404, "not_found", "registro não encontrado");
        store.devices.remove(id);
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // inbox

    private Object messenger(Http r, Store.User u, String[] s, String m) {
        String p = String.join("/", s);
        if (m.equals("GET") && s.length == 4 && p.startsWith("messenger/inbox/user/")) {
            if (!s[3].equals(u.id))
                throw new Http.Fail(403, "forbidden", "outro usuário");
            List<JsonObject> list = new ArrayList<>();
            String statuses = r.query.get("messageStatusIds");
            String content = r.query.get("content");
            String place = r.query.get("AppCompanyId");
            for (JsonObject msg : store.messages) {
                if (!u.id.equals(str(msg, "userId")))
                    continue;
                if (place != null && !place.isEmpty() && !place.equals(str(msg, "appCompanyId")))
                    continue;
                if (statuses != null && !statuses.isEmpty() && !List.of(statuses.split(",")).contains(String.valueOf(Store.messageStatus(msg))))
                    continue;
                if (content != null && !content.isEmpty()) {
                    String hay = (str(msg, "subject") + " " + str(msg, "content") + " " + str(msg, "senderName")).toLowerCase();
                    if (!hay.contains(content.toLowerCase()))
                        continue;
                }
                list.add(msg);
            }
            int limit = parseInt(r.query.get("limit"), list.isEmpty() ? 1 : list.size());
            int offset = parseInt(r.query.get("offset"), 0);
            // offset is a page number counted from 1 (ListaMensagemFragment sends its page).
            int from = Math.max(0, (Math.max(offset, 1) - 1) * Math.max(limit, 1));
            JsonArray items = new JsonArray();
            for (int i = from; i < Math.min(list.size(), from + limit); i++)
                items.add(list.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("totalCount", list.size());
            o.addProperty("pages", limit <= 0 ? 1 : (list.size() + limit - 1) / limit);
            o.add("items", items);
            int unread = 0;
            for (JsonObject msg : list)
                if (Store.messageStatus(msg) != 3)
                    unread++;
            o.addProperty("unreadCount", unread);
            return o;
        }
        if (m.equals("PUT") && p.equals("messenger/inbox/markreceived")) {
            JsonArray out = new JsonArray();
            for (JsonElement id : idList(r)) {
                JsonObject msg = store.message(u, id.getAsString());
                if (msg != null && !msg.has("dtReceived")) {
                    msg.addProperty("dtReceived", Store.now());
                }
                if (msg != null)
                    out.add(id.getAsString());
            }
            return out;
        }
        if (m.equals("PUT") && s.length == 4 && p.startsWith("messenger/inbox/markread/")) {
            JsonObject msg = store.message(u, s[3]);
            if (msg == null)
                throw new Http.Fail(404, "not_found", "mensagem não encontrada");
            if (!msg.has("dtReceived"))
                msg.addProperty("dtReceived", Store.now());
            msg.addProperty("dtRead", Store.now());
            msg.addProperty("checked", true);
            return new JsonPrimitive(s[3]);
        }
        if (m.equals("PUT") && p.equals("messenger/inbox/delete")) {
            List<String> deleted = new ArrayList<>();
            for (JsonElement id : idList(r)) {
                JsonObject msg = store.message(u, id.getAsString());
                if (msg != null) {
                    store.messages.remove(msg);
                    deleted.add(id.getAsString());
                }
            }
            if (deleted.isEmpty())
                throw new Http.Fail(404, "not_found", "mensagem não encontrada");
            // MensagemDeleteResponseDTO is a list: one entry per deleted message.
            JsonArray out = new JsonArray();
            for (String id : deleted) {
                JsonObject o = new JsonObject();
                o.addProperty("messageId", id);
                o.addProperty("deletedStatus", "deleted");
                out.add(o);
            }
            return out;
        }
        throw new Http.Fail(404, "not_found", "no such path: " + m + " " + p);
    }

    private static JsonArray idList(Http r) {
        JsonElement e = r.json();
        if (!e.isJsonArray())
            throw new Http.Fail(400, "invalid_request", "a JSON array of ids is expected");
        return e.getAsJsonArray();
    }

    // ------------------------------------------------------------------------------------------
    // gallery

    private Object gallery(Http r, Store.User u, String[] s, String m) {
        // The delete action opens "gallery/" with its querystring "?fileId=..": that file goes, the rest is listed.
        if (s.length == 1 && m.equals("GET") && r.query.containsKey("fileId")) {
            JsonObject g = store.gallery.get(r.query.get("fileId"));
            if (g == null || !u.id.equals(str(g, "userId")))
                throw new Http.Fail(404, "not_found", "arquivo não encontrado");
            store.gallery.remove(str(g, "id"));
            store.files.remove(str(g, "id"));
            return galleryPage(u);
        }
        if (s.length == 1 && m.equals("GET")) {
            JsonArray out = new JsonArray();
            for (JsonObject g : store.gallery.values())
                if (u.id.equals(str(g, "userId")))
                    out.add(Store.publicGallery(g));
            return out;
        }
        if (s.length == 2 && s[1].equals("formatted") && m.equals("GET"))
            return galleryPage(u);
        if (s.length == 1 && m.equals("POST")) {
            JsonObject b = r.jsonObject();
            String target = r.header("userId");
            if (target != null && !target.equals(u.id))
                throw new Http.Fail(403, "forbidden", "outro usuário");
            String base64 = str(b, "base64");
            String link = str(b, "link");
            if (base64 == null && link == null)
                throw new Http.Fail(400, "invalid_request", "base64 ou link é obrigatório");
            String id = Store.newId();
            JsonObject g = new JsonObject();
            g.addProperty("id", id);
            g.addProperty("userId", u.id);
            g.addProperty("name", str(b, "name"));
            g.addProperty("description", str(b, "description"));
            if (base64 != null) {
                store.files.put(id, decodeBase64(base64));
                g.addProperty("link", baseUrl + "files/" + id);
            } else {
                g.addProperty("link", link);
            }
            g.addProperty("thumbnail", str(g, "link"));
            store.gallery.put(id, g);
            return null;
        }
        if (s.length == 2) {
            JsonObject g = store.gallery.get(s[1]);
            if (g == null || !u.id.equals(str(g, "userId")))
                throw new Http.Fail(404, "not_found", "arquivo não encontrado");
            switch (m) {
                case "GET":
                    return Store.publicGallery(g);
                case "PUT": {
                    JsonObject b = r.jsonObject();
                    for (String k : new String[]{"name", "description"})
                        if (b.has(k))
                            g.add(k, b.get(k));
                    return Store.publicGallery(g);
                }
                case "DELETE":
                    store.gallery.remove(s[1]);
                    store.files.remove(s[1]);
                    return new JsonPrimitive(true);
                default:
                    break;
            }
        }
        throw new Http.Fail(404, "not_found", "no such path: " + m + " " + String.join("/", s));
    }

    private JsonObject galleryPage(Store.User u) {
        JsonArray items = new JsonArray();
        for (JsonObject g : store.gallery.values()) {
            if (!u.id.equals(str(g, "userId")))
                continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", str(g, "id"));
            item.addProperty("title", str(g, "name"));
            item.addProperty("value", str(g, "link"));
            item.addProperty("type", "image");
            // the gallery row shows its order-0 detail as the picture and the others as text
            JsonArray details = new JsonArray();
            for (String value : new String[]{str(g, "link"), str(g, "name")}) {
                JsonObject detail = new JsonObject();
                detail.addProperty("order", details.size());
                detail.addProperty("value", value);
                details.add(detail);
            }
            item.add("details", details);
            JsonArray actions = new JsonArray();
            JsonObject edit = action("edit-image", "Editar", "gallery/" + str(g, "id"));
            // ActionDTO hands AdicionarMediaActivity the file id from the "querystring" parameter.
            JsonObject fileId = new JsonObject();
            fileId.addProperty("title", "querystring");
            fileId.addProperty("value", str(g, "id"));
            JsonArray params = new JsonArray();
            params.add(fileId);
            edit.add("parameters", params);
            actions.add(edit);
            actions.add(withParam(action("delete-image", "Excluir", "gallery/" + str(g, "id")), "querystring", "?fileId=" + str(g, "id")));
            item.add("actions", actions);
            items.add(item);
        }
        JsonObject group = new JsonObject();
        group.addProperty("title", "Minha galeria");
        group.addProperty("template", "gallery");
        group.add("itemsList", items);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject content = new JsonObject();
        content.addProperty("title", "Galeria");
        content.addProperty("template", "gallery");
        content.add("groupList", groups);
        content.addProperty("totalItems", items.size());
        content.addProperty("totalPages", 1);
        content.addProperty("currentPage", 1);
        JsonObject page = new JsonObject();
        page.add("pageContent", content);
        JsonObject header = new JsonObject();
        JsonArray headerActions = new JsonArray();
        headerActions.add(action("add-image", "Adicionar", "gallery"));
        header.addProperty("template", "default");
        page.add("pageHeader", header);
        JsonObject footer = new JsonObject();
        footer.add("actions", headerActions);
        page.add("pageFooter", footer);
        return page;
    }

    private static JsonObject action(String name, String title, String path) {
        JsonObject a = new JsonObject();
        a.addProperty("name", name);
        a.addProperty("title", title);
        a.addProperty("path", path);
        return a;
    }

    private Object file(String id) {
        byte[] data;
        synchronized (store) {
            data = store.files.get(id);
        }
        if (data == null)
            throw new Http.Fail(404, "not_found", "arquivo não encontrado");
        Reply r = new Reply();
        r.status = 200;
        r.bytes = data;
        r.contentType = id.equals(store.termsFileId) ? "text/html; charset=utf-8" : guessType(data);
        return r;
    }

    private static String guessType(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8)
            return "image/jpeg";
        if (d.length > 4 && d[0] == (byte) 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G')
            return "image/png";
        if (d.length > 4 && d[0] == '%' && d[1] == 'P' && d[2] == 'D' && d[3] == 'F')
            return "application/pdf";
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------------------------------
    // device logs

    private Object deviceLog(Http r, Store.User u) {
        JsonElement b = r.json();
        JsonObject entry = b.isJsonObject() ? b.getAsJsonObject().deepCopy() : new JsonObject();
        if (!b.isJsonObject())
            entry.add("entries", b);
        entry.addProperty("user_id", u.id);
        entry.addProperty("receivedAt", Store.now());
        if (r.header("AppCompanyId") != null)
            entry.addProperty("appCompanyId", r.header("AppCompanyId"));
        store.deviceLogs.add(entry);
        return entry;
    }

    // ------------------------------------------------------------------------------------------
    // server-defined pages and lists

    /** Paths under integration/ and neo/ need the place's integration token in CompanyToken. */
    private void checkIntegration(Http r, Store.User u, String path) {
        if (!(path.startsWith("integration/") || path.startsWith("neo/")))
            return;
        String placeId = r.header("AppCompanyId");
        String token = r.header("CompanyToken");
        if (token == null || token.isEmpty())
            throw new Http.Fail(498, "invalid_token", "Faça login no local");
        Store.IntegrationSession sess = store.integrationSessions.get(token);
        if (sess == null || sess.expires < System.currentTimeMillis() || !sess.userId.equals(u.id)
                || (placeId != null && !placeId.equals(sess.placeId)))
            throw new Http.Fail(498, "invalid_token", "Sessão do local expirada");
    }

    private Object page(Http r, Store.User u, String path) {
        checkIntegration(r, u, path);
        JsonObject page = store.pages.get(path);
        if (page == null)
            throw new Http.Fail(404, "not_found", "página não encontrada: " + path);
        // A page's links to the stand-in's own files name its address as {baseUrl}.
        JsonObject out = Store.withDetails(JsonParser.parseString(page.toString().replace("{baseUrl}", baseUrl)).getAsJsonObject());
        String search = r.query.get("search");
        if (search == null)
            search = r.query.get("Name");
        JsonObject content = out.has("pageContent") ? out.getAsJsonObject("pageContent") : null;
        if (content != null && search != null && !search.isEmpty() && content.has("groupList")) {
            for (JsonElement g : content.getAsJsonArray("groupList")) {
                JsonObject group = g.getAsJsonObject();
                if (!group.has("itemsList"))
                    continue;
                JsonArray kept = new JsonArray();
                for (JsonElement it : group.getAsJsonArray("itemsList"))
                    if (it.toString().toLowerCase().contains(search.toLowerCase()))
                        kept.add(it);
                group.add("itemsList", kept);
            }
        }
        if (content != null) {
            int pageNumber = parseInt(r.query.get("pageNumber"), 1);
            content.addProperty("currentPage", Math.max(pageNumber, 1));
            if (!content.has("totalPages"))
                content.addProperty("totalPages", 1);
        }
        return out;
    }

    private Object integrationForm(Http r, Store.User u, String path) {
        checkIntegration(r, u, path);
        if (!store.pages.containsKey(path) && !store.pages.containsKey(path.replaceAll("/[^/]*$", "")))
            throw new Http.Fail(404, "not_found", "formulário não encontrado: " + path);
        JsonElement body = r.json();
        JsonObject entry = new JsonObject();
        entry.addProperty("id", Store.newId());
        entry.addProperty("path", path);
        entry.addProperty("userId", u.id);
        entry.add("body", body);
        store.integrationPosts.add(entry);
        JsonObject result = new JsonObject();
        result.addProperty("code", 200);
        result.addProperty("message", "Recebido");
        JsonObject page = new JsonObject();
        page.add("pageResult", result);
        return page;
    }

    // ------------------------------------------------------------------------------------------
    // offline sync

    private Object syncScreens(Http r, Store.User u) {
        Store.Place place = placeOf(r, u);
        JsonArray out = new JsonArray();
        for (JsonElement e : place.list("offlinePages")) {
            String path = e.getAsString();
            JsonObject content = store.pages.get(path);
            if (content == null)
                continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", path);
            o.addProperty("hash", Store.hash(content));
            o.add("content", content);
            out.add(o);
        }
        return out;
    }

    private Object syncCombos(Http r, Store.User u) {
        Store.Place place = placeOf(r, u);
        JsonArray out = new JsonArray();
        for (JsonElement e : place.list("offlineCombos")) {
            String path = e.getAsString();
            JsonObject content = store.pages.get(path);
            if (content == null)
                continue;
            String hash = Store.hash(content);
            JsonObject o = new JsonObject();
            o.addProperty("id", path);
            o.addProperty("hash", hash);
            o.add("content", hash.equals(r.query.get(path)) ? JsonNull.INSTANCE : content);
            out.add(o);
        }
        return out;
    }

    private Store.Place placeOf(Http r, Store.User u) {
        String id = r.header("AppCompanyId");
        if (id == null)
            throw new Http.Fail(400, "invalid_request", "AppCompanyId missing");
        if (!u.places.contains(id) || store.places.get(id) == null)
            throw new Http.Fail(404, "not_found", "o usuário não pertence a este local");
        return store.places.get(id);
    }

    // ------------------------------------------------------------------------------------------
    // dynamic forms

    private Object forms(Http r, Store.User u, String[] s) {
        if (!r.method.equals("GET"))
            throw new Http.Fail(405, "method_not_allowed", r.method);
        if (s.length == 3) {
            JsonObject form = store.formById(s[2]);
            if (form == null)
                throw new Http.Fail(404, "not_found", "formulário não encontrado");
            return formReply(form, r.query.get("hash"));
        }
        Store.Place place = placeOf(r, u);
        JsonArray out = new JsonArray();
        for (JsonElement e : place.list("offlineForms")) {
            JsonObject form = store.formById(e.getAsString());
            if (form != null)
                out.add(formReply(form, r.query.get(e.getAsString())));
        }
        return out;
    }

    private static JsonObject formReply(JsonObject form, String knownHash) {
        String hash = Store.hash(form);
        JsonObject o = new JsonObject();
        o.addProperty("id", str(form, "id"));
        o.addProperty("hash", hash);
        o.addProperty("identifierUnique", str(form, "identifierUnique"));
        o.addProperty("rootParentId", str(form, "rootParent"));
        o.addProperty("autoLocation", form.has("autoLocation") && form.get("autoLocation").getAsBoolean());
        // The version the app holds (same hash) comes back without the definition.
        o.add("result", hash.equals(knownHash) ? JsonNull.INSTANCE : form);
        return o;
    }

    // ------------------------------------------------------------------------------------------
    // submissions and attendances

    private Object submissions(Http r, Store.User u, String[] s, String m) {
        String p = String.join("/", s);
        String kind = s[0].equals("forms") ? "forms" : s[0].equals("neo") ? "neo" : "attendance";
        // the lists ActionDTO opens (path + "attendance/formatted", "forms/submissions/formatted"), and one entry
        if (m.equals("GET") && (p.equals("attendance/formatted") || p.equals("forms/submissions/formatted")))
            return submissionsPage(r, u, kind);
        if (m.equals("GET") && s.length == 3 && s[1].equals("formatted"))
            return submissionPage(submission(u, s[2], kind));
        if (m.equals("POST") && (p.equals("attendance/unified") || p.equals("forms/submissions/unified") || p.equals("neo/unified"))) {
            Store.Submission sub = store.new Submission();
            sub.id = Store.newId();
            sub.kind = kind;
            sub.userId = u.id;
            sub.placeId = r.header("AppCompanyId");
            sub.draft = "true".equalsIgnoreCase(r.header("IsRascunho"));
            sub.created = Store.now();
            sub.setParts(r.multipart());
            store.submissions.put(sub.id, sub);
            JsonObject o = new JsonObject();
            o.addProperty("answer", sub.draft ? "Rascunho salvo" : "Formulário enviado");
            o.addProperty("attendanceId", sub.id);
            o.add("actions", new JsonArray());
            return o;
        }
        if (s.length == 3 && s[1].equals("unified") || s.length == 4 && s[2].equals("unified")) {
            if (!m.equals("PUT"))
                throw new Http.Fail(405, "method_not_allowed", m);
            Store.Submission sub = submission(u, s[s.length - 1], kind);
            if (r.header("IsRascunho") != null)
                sub.draft = "true".equalsIgnoreCase(r.header("IsRascunho"));
            sub.setParts(r.multipart());
            sub.updated = Store.now();
            return new JsonPrimitive(sub.id);
        }
        String id = s.length >= 2 ? s[kind.equals("forms") ? 2 : 1] : null;
        if (id == null)
            throw new Http.Fail(404, "not_found", p);
        int rest = kind.equals("forms") ? 3 : 2;
        String tail = s.length > rest ? String.join("/", java.util.Arrays.copyOfRange(s, rest, s.length)) : "";
        Store.Submission sub = submission(u, id, kind);
        switch (m + " " + tail) {
            case "DELETE ":
                store.submissions.remove(sub.id);
                // AtendimentoActivity takes the text "true" as done
                return new JsonPrimitive("true");
            case "GET ":
                return sub.toJson();
            case "PUT status": {
                JsonObject b = r.jsonObject();
                if (!b.has("status"))
                    throw new Http.Fail(400, "invalid_request", "status missing");
                sub.archived = b.get("status").getAsBoolean();
                sub.history("Status: " + (sub.archived ? "arquivado" : "ativo"), u);
                return new JsonPrimitive(sub.archived ? "arquivado" : "ativo");
            }
            case "GET availableServiceSituationsobj": {
                JsonArray result = new JsonArray();
                for (JsonElement e : store.situations) {
                    JsonObject sit = e.getAsJsonObject();
                    if (!str(sit.getAsJsonObject("situation"), "id").equals(sub.situationId))
                        result.add(sit);
                }
                JsonObject o = new JsonObject();
                o.add("result", result);
                return o;
            }
            case "PUT situation": {
                JsonObject b = r.jsonObject();
                String situationId = str(b, "situationId");
                if (situationId == null)
                    throw new Http.Fail(400, "invalid_request", "situationId missing");
                JsonObject sit = store.situation(situationId);
                if (sit == null)
                    throw new Http.Fail(404, "not_found", "situação não encontrada");
                String reasonId = str(b, "reasonId");
                JsonArray reasons = sit.has("reasons") ? sit.getAsJsonArray("reasons") : new JsonArray();
                if (reasons.size() > 0) {
                    boolean ok = false;
                    for (JsonElement e : reasons)
                        ok |= str(e.getAsJsonObject(), "id").equals(reasonId);
                    if (!ok)
                        throw new Http.Fail(400, "invalid_request", "motivo inválido para esta situação");
                }
                sub.situationId = situationId;
                sub.history("Situação: " + str(sit.getAsJsonObject("situation"), "description")
                        + (str(b, "comments") != null ? " - " + str(b, "comments") : ""), u);
                return new JsonPrimitive(situationId);
            }
            case "POST historyMessage": {
                JsonElement b = r.json();
                String text = b.isJsonObject() ? firstString(b.getAsJsonObject(), "message", "text", "content", "comments") : b.isJsonPrimitive() ? b.getAsString() : null;
                if (text == null || text.isEmpty())
                    throw new Http.Fail(400, "invalid_request", "mensagem vazia");
                JsonObject h = sub.history(text, u);
                if (b.isJsonObject() && b.getAsJsonObject().has("messageAttachments"))
                    h.add("messageAttachments", b.getAsJsonObject().get("messageAttachments"));
                return h;
            }
            case "GET attachments":
                return sub.attachments();
            case "POST file/photo": {
                JsonObject b = r.jsonObject();
                if (str(b, "base64") == null && str(b, "link") == null)
                    throw new Http.Fail(400, "invalid_request", "base64 ou link é obrigatório");
                String fid = Store.newId();
                JsonObject photo = b.deepCopy();
                photo.addProperty("Id", fid);
                if (str(b, "base64") != null) {
                    store.files.put(fid, decodeBase64(str(b, "base64")));
                    photo.remove("base64");
                    photo.addProperty("link", baseUrl + "files/" + fid);
                    photo.addProperty("isLink", true);
                }
                sub.photos.add(photo);
                return null;
            }
            default:
                throw new Http.Fail(404, "not_found", "no such path: " + m + " " + p);
        }
    }

    private Store.Submission submission(Store.User u, String id, String kind) {
        Store.Submission sub = store.submissions.get(id);
        if (sub == null || !sub.userId.equals(u.id) || !(sub.kind.equals(kind) || kind.equals("attendance") && sub.kind.equals("neo")))
            throw new Http.Fail(404, "not_found", "registro não encontrado");
        return sub;
    }

    private JsonObject submissionsPage(Http r, Store.User u, String kind) {
        boolean archived = "true".equalsIgnoreCase(r.query.get("archived"));
        JsonArray items = new JsonArray();
        for (Store.Submission sub : store.submissions.values()) {
            if (!sub.userId.equals(u.id) || sub.archived != archived || !(sub.kind.equals(kind) || kind.equals("attendance") && sub.kind.equals("neo")))
                continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", sub.id);
            item.addProperty("title", (sub.formTitle != null ? sub.formTitle + " - " : "") + (sub.draft ? "Rascunho " : "Envio ") + sub.created);
            JsonObject sit = store.situation(sub.situationId);
            item.addProperty("value", sit != null ? str(sit.getAsJsonObject("situation"), "description") : "");
            item.add("actions", submissionActions(sub, kind));
            items.add(item);
        }
        JsonObject page = listPage(kind.equals("forms") ? "Meus formulários" : "Meus atendimentos", items);
        JsonObject content = page.getAsJsonObject("pageContent");
        content.addProperty("totalItems", items.size());
        content.addProperty("totalPages", 1);
        content.addProperty("currentPage", 1);
        return Store.withDetails(page);
    }

    /** A page of one list group that holds the items. */
    private static JsonObject listPage(String title, JsonArray items) {
        JsonObject group = new JsonObject();
        group.add("itemsList", items);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject content = new JsonObject();
        content.addProperty("title", title);
        content.addProperty("template", "list");
        content.add("groupList", groups);
        JsonObject page = new JsonObject();
        page.add("pageContent", content);
        return page;
    }

    /** The actions of an entry, with the parameters ActionDTO reads (querystring "?id=..&formId=..", attendanceId). */
    private static JsonArray submissionActions(Store.Submission sub, String kind) {
        String base = kind.equals("forms") ? "open-frm-submissionform" : "open-att-attendance";
        String q = "?id=" + sub.id + "&formId=" + sub.formId;
        JsonArray actions = new JsonArray();
        actions.add(withParam(action(base + "-view", "Ver", ""), "querystring", kind.equals("forms") ? "?submissionFormId=" + sub.id : "?attendanceId=" + sub.id));
        actions.add(withParam(action(base + "-change_status", sub.archived ? "Desarquivar" : "Arquivar", ""), "querystring", q + "&status=" + !sub.archived));
        actions.add(withParam(action(base + "-del", "Excluir", ""), "querystring", q));
        if (!kind.equals("forms")) {
            actions.add(withParam(action("open-att-attendance-change_situation", "Situação", ""), "querystring", "?id=" + sub.id + "&RowVersion=" + sub.history.size()));
            actions.add(withParam(action("open-att-send-message", "Mensagem", ""), "attendanceId", sub.id));
        }
        return actions;
    }

    private static JsonObject withParam(JsonObject action, String title, String value) {
        JsonObject param = new JsonObject();
        param.addProperty("title", title);
        param.addProperty("value", value);
        JsonArray params = new JsonArray();
        params.add(param);
        action.add("parameters", params);
        return action;
    }

    /** One entry: its answers (field title and value), its situation and history, and its actions. */
    private JsonObject submissionPage(Store.Submission sub) {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonObject> e : sub.answers.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", e.getKey());
            item.addProperty("title", str(e.getValue(), "title"));
            List<String> values = new ArrayList<>();
            for (JsonElement v : e.getValue().get("value").isJsonArray() ? e.getValue().getAsJsonArray("value") : new JsonArray())
                if (!v.isJsonNull())
                    values.add(v.getAsString());
            item.addProperty("value", String.join(", ", values));
            item.addProperty("type", "text");
            items.add(item);
        }
        JsonObject sit = store.situation(sub.situationId);
        JsonObject status = new JsonObject();
        status.addProperty("id", sub.id);
        status.addProperty("title", "Situação");
        status.addProperty("value", sit != null ? str(sit.getAsJsonObject("situation"), "description") : "");
        status.addProperty("type", "text");
        status.add("actions", submissionActions(sub, sub.kind.equals("forms") ? "forms" : "attendance"));
        items.add(status);
        for (JsonObject h : sub.history) {
            JsonObject item = new JsonObject();
            item.addProperty("id", str(h, "id"));
            item.addProperty("title", str(h, "userName") + " " + str(h, "dtCreated"));
            item.addProperty("value", str(h, "message"));
            item.addProperty("type", "text");
            items.add(item);
        }
        return Store.withDetails(listPage(sub.formTitle != null ? sub.formTitle : "Atendimento", items));
    }

    // ------------------------------------------------------------------------------------------
    // generative AI: contexts, document ingest and summaries

    private Object genAi(Http r, Store.User u, String[] s, String m) {
        String p = String.join("/", s);
        String placeId = r.header("AppCompanyId");
        if (m.equals("GET") && p.equals("account/genai/context")) {
            JsonObject o = new JsonObject();
            o.add("contexts", store.contextsJson(placeId));
            o.addProperty("user", u.id);
            return o;
        }
        if (s.length < 4 || !s[2].equals("llm"))
            throw new Http.Fail(404, "not_found", p);
        if (m.equals("POST") && s.length == 5 && (s[3].equals("ingest") || s[3].equals("summarize"))) {
            Store.Context ctx = store.contexts.get(s[4]);
            if (ctx == null)
                throw new Http.Fail(404, "not_found", "contexto não encontrado");
            Http.Part part = r.multipart().get(0);
            String name = part.fileName != null ? part.fileName : (part.name != null ? part.name : "documento");
            String text = Texts.extract(part.data, name);
            if (text.isBlank())
                throw new Http.Fail(400, "invalid_request", "documento sem texto legível");
            Store.Document doc = ctx.add(name, text);
            JsonObject o = new JsonObject();
            o.addProperty("attendanceId", doc.id);
            o.addProperty("answer", s[3].equals("ingest")
                    ? "Documento " + name + " incluído no contexto " + ctx.title + " (" + Texts.sentences(text).size() + " trechos)"
                    : Texts.summarize(text, 3));
            o.add("actions", new JsonArray());
            return o;
        }
        if (m.equals("GET") && s.length == 4) {
            Store.Context ctx = store.contexts.get(s[3]);
            if (ctx == null)
                throw new Http.Fail(404, "not_found", "contexto não encontrado");
            JsonObject o = new JsonObject();
            o.add("context", ctx.toJson());
            o.add("contexts", new JsonArray());
            o.addProperty("user", u.id);
            return o;
        }
        if (m.equals("GET") && s.length == 5) {
            Store.Context ctx = store.contexts.get(s[3]);
            Store.Document doc = ctx == null ? null : ctx.document(s[4]);
            if (doc == null)
                throw new Http.Fail(404, "not_found", "documento não encontrado");
            JsonObject o = new JsonObject();
            o.addProperty("answer", Texts.summarize(doc.text, 3));
            o.addProperty("template", "summary");
            JsonArray sources = new JsonArray();
            List<String> sentences = Texts.sentences(doc.text);
            for (int i = 0; i < sentences.size(); i++) {
                JsonObject src = new JsonObject();
                src.addProperty("page", String.valueOf(i + 1));
                src.addProperty("file", doc.fileName);
                src.addProperty("content", sentences.get(i));
                sources.add(src);
            }
            o.add("sources", sources);
            return o;
        }
        throw new Http.Fail(404, "not_found", "no such path: " + m + " " + p);
    }

    // ------------------------------------------------------------------------------------------
    // helpers

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull())
            return null;
        JsonElement e = o.get(k);
        String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return v.isEmpty() ? null : v;
    }

    private static String firstString(JsonObject o, String... keys) {
        for (String k : keys)
            if (str(o, k) != null)
                return str(o, k);
        return null;
    }

    private static String phoneNumber(JsonObject b) {
        if (b.has("phone") && b.get("phone").isJsonObject())
            return str(b.getAsJsonObject("phone"), "PhoneNumber");
        return null;
    }

    private static int parseInt(String v, int dflt) {
        try {
            return v == null || v.isEmpty() ? dflt : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static byte[] decodeBase64(String s) {
        try {
            String clean = s.contains(",") && s.startsWith("data:") ? s.substring(s.indexOf(',') + 1) : s;
            return Base64.getMimeDecoder().decode(clean);
        } catch (IllegalArgumentException e) {
            throw new Http.Fail(400, "invalid_request", "base64 inválido");
        }
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }
}
