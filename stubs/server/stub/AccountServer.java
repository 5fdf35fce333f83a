// A stand-in for the three servers the library talks to, which can't be had here: the account API
// (GraphQL), the sign-up/picture endpoint and the city suggest API. It keeps accounts in memory and
// serves the tests and the README's start command; it is not part of the shipped library.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers POST /api/graphql (the Apollo operations, and CreateUser / UpdatePictureAndCover as JSON
 * or multipart), GET /suggests/cities?q= and GET /images/NAME (the uploaded pictures). Failures come
 * back as HTTP 200 with {"data": {"FIELD": null}, "errors": [{"message", "extensions": {"code"}}]},
 * the code being an ApiCode name, and with "data": null where the session is missing; a request
 * without X-Source and X-Version gets HTTP 400.
 */
public final class AccountServer {
    /** The country the sign-up form preselects; cities are known only there. */
    private static final int DEFAULT_COUNTRY_ID = 27;
    private static final Pattern EMAIL = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
    private static final Pattern PASSWORD = Pattern.compile("\\S{8,}");
    /** The providers the API knows: the library's own SocialProvider values. */
    private static final Set<String> PROVIDERS = java.util.Arrays.stream(app.input.SocialProvider.values())
            .filter(p -> p != app.input.SocialProvider.$UNKNOWN).map(app.input.SocialProvider::rawValue)
            .collect(java.util.stream.Collectors.toSet());
    /** The response field of each operation; an operationName not listed here is unknown. */
    private static final Map<String, String> FIELDS = Map.ofEntries(
            Map.entry("SessionToken", "sessionToken"), Map.entry("countries", "countries"),
            Map.entry("AuthSocial", "authSocial"), Map.entry("user", "user"), Map.entry("UpdateUser", "updateUser"),
            Map.entry("recoverPassword", "recoverPassword"), Map.entry("ChangePassword", "changePassword"),
            Map.entry("RemoveAccount", "removeAccount"), Map.entry("CancelEmailChange", "cancelEmailChange"),
            Map.entry("ResendEmailConfirmation", "resendEmailConfirmation"), Map.entry("AddRegId", "addRegID"),
            Map.entry("CreateUser", "createUser"), Map.entry("UpdatePictureAndCover", "updatePictureAndCover"));
    private static final Set<String> NEEDS_SESSION = Set.of("user", "UpdateUser", "ChangePassword", "RemoveAccount",
            "CancelEmailChange", "ResendEmailConfirmation", "UpdatePictureAndCover");

    private record Country(int id, String name) {}
    private record City(int id, String name, int stateID, String acronym) {}

    private static final List<Country> COUNTRIES = List.of(new Country(10, "Argentina"),
            new Country(DEFAULT_COUNTRY_ID, "Brasil"), new Country(43, "Chile"), new Country(66, "Estados Unidos"),
            new Country(172, "Portugal"));
    private static final List<City> CITIES = List.of(new City(1, "São Paulo", 1, "SP"),
            new City(2, "Campinas", 1, "SP"), new City(3, "Santos", 1, "SP"), new City(4, "Rio de Janeiro", 2, "RJ"),
            new City(5, "Niterói", 2, "RJ"), new City(6, "Belo Horizonte", 3, "MG"), new City(7, "Curitiba", 4, "PR"),
            new City(8, "Porto Alegre", 5, "RS"), new City(9, "Salvador", 6, "BA"), new City(10, "São Luís", 7, "MA"));

    private static final class Account {
        int userID;
        String email = "", password, name = "", birthdate = "", pendingEmail, avatarUrl = "", coverUrl;
        int countryID, coverPosition;
        City city;
        boolean verified;
    }

    /** A failure answered as errors[0] with extensions.code. */
    private static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    });
    private final String origin;
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    /** Keyed by provider + ":" + the provider token, which stands for the provider's subject id. */
    private final Map<String, Account> socials = new HashMap<>();
    /** Every AuthSocial request, as provider + ":" + token, in the order they came. */
    private final List<String> socialLogins = new ArrayList<>();
    private final Set<String> regIds = new HashSet<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;
    private int nextImage = 1;

    private AccountServer(HttpServer http) {
        this.http = http;
        origin = "http://127.0.0.1:" + http.getAddress().getPort();
        http.setExecutor(executor);
        http.createContext("/api/graphql", handler(true, this::graphql));
        http.createContext("/suggests/cities", handler(true, this::cities));
        http.createContext("/images/", handler(false, this::image));
    }

    /** Binds 127.0.0.1 on a free port and starts serving on daemon threads. */
    public static AccountServer start() {
        try {
            AccountServer server = new AccountServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(server.http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        AccountServer server = start();
        System.out.println(server.origin());
        Thread.currentThread().join();
    }

    /** For example http://127.0.0.1:41234, without a trailing slash. */
    public String origin() {
        return origin;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The AuthSocial requests so far, each as provider + ":" + token. */
    public synchronized List<String> socialLogins() {
        return List.copyOf(socialLogins);
    }

    /** Adds a verified account in the default country, as if signed up and confirmed. */
    public synchronized void addUser(String email, String password, String name) {
        newAccount(email, password, name, DEFAULT_COUNTRY_ID).verified = true;
    }

    private static HttpHandler handler(boolean clientHeaders, HttpHandler handler) {
        return exchange -> {
            try {
                if (clientHeaders && (exchange.getRequestHeaders().getFirst("X-Source") == null
                        || exchange.getRequestHeaders().getFirst("X-Version") == null)) {
                    send(exchange, 400, "text/plain", "X-Source and X-Version are required".getBytes(UTF_8));
                } else {
                    handler.handle(exchange);
                }
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            } finally {
                exchange.close();
            }
        };
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(UTF_8));
    }

    private static JsonObject failure(String field, ApiError error) {
        JsonObject data = field == null ? null : obj(field, null);
        JsonObject entry = obj("message", error.getMessage(), "extensions", obj("code", error.code));
        JsonArray errors = new JsonArray();
        errors.add(entry);
        return obj("data", data, "errors", errors);
    }

    private void graphql(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        // Sign-up with pictures and picture updates come as multipart, the JSON in the part "payload".
        Map<String, byte[]> parts = type != null && type.startsWith("multipart/") ? parts(type, body) : Map.of();
        byte[] payload = type != null && type.startsWith("multipart/") ? parts.getOrDefault("payload", new byte[0]) : body;
        JsonObject request;
        try {
            request = JsonParser.parseString(new String(payload, UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            sendJson(exchange, 400, failure(null, new ApiError("BAD_REQUEST", "the body is not a GraphQL request")));
            return;
        }
        // Only operationName chooses what runs here: the request's query text and its field
        // selection are never read, so each answer always carries the fixed fields built below. A
        // GraphQL server, by contrast, executes the document it is sent and returns only the
        // fields that document selects.
        String operation = str(request, "operationName");
        String field = operation == null ? null : FIELDS.get(operation);
        if (field == null) {
            ApiError error = operation == null || operation.isEmpty()
                    ? new ApiError("EMPTY_OPERATION", "no operationName") : new ApiError("BAD_REQUEST", "unknown operation " + operation);
            sendJson(exchange, 200, failure(null, error));
            return;
        }
        JsonObject variables = request.get("variables") instanceof JsonObject v ? v : new JsonObject();
        JsonObject input = variables.get("input") instanceof JsonObject i ? i : new JsonObject();
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        try {
            JsonElement result = run(operation, input, authorization, parts);
            sendJson(exchange, 200, obj("data", obj(field, result)));
        } catch (ApiError error) {
            // A request without a live session is refused before its field runs, so it gets no data.
            boolean refused = NEEDS_SESSION.contains(operation) && error.code.equals("UNAUTHORIZED");
            sendJson(exchange, 200, failure(refused ? null : field, error));
        }
    }

    private synchronized JsonElement run(String operation, JsonObject in, String authorization, Map<String, byte[]> parts) {
        Account me = authorization != null && authorization.startsWith("Bearer ")
                ? sessions.get(authorization.substring("Bearer ".length())) : null;
        if (me == null && NEEDS_SESSION.contains(operation)) {
            throw new ApiError("UNAUTHORIZED", "no live session for this token");
        }
        return switch (operation) {
            case "SessionToken" -> sessionToken(in);
            case "countries" -> countries();
            case "AuthSocial" -> authSocial(in);
            case "user" -> user(me);
            case "UpdateUser" -> updateUser(me, in);
            case "recoverPassword" -> recoverPassword(in);
            case "ChangePassword" -> changePassword(me, in);
            case "RemoveAccount" -> removeAccount(me, in);
            case "CancelEmailChange" -> cancelEmailChange(me, in);
            case "ResendEmailConfirmation" -> resendEmailConfirmation(me, in);
            case "AddRegId" -> addRegId(in);
            case "CreateUser" -> createUser(in, parts);
            case "UpdatePictureAndCover" -> updatePictureAndCover(me, in, parts);
            default -> throw new IllegalStateException(operation);
        };
    }

    private JsonObject sessionToken(JsonObject in) {
        Account a = known(str(in, "email"));
        if (a.password == null || !a.password.equals(str(in, "password"))) {
            throw new ApiError("UNAUTHORIZED", "wrong password");
        }
        return payload("SessionTokenPayload", in, "token", newSession(a));
    }

    private static JsonArray countries() {
        JsonArray list = new JsonArray();
        for (Country c : COUNTRIES) {
            list.add(obj("__typename", "Country", "countryID", c.id(), "id", "country-" + c.id(), "name", c.name()));
        }
        return list;
    }

    private JsonObject authSocial(JsonObject in) {
        String provider = str(in, "provider");
        String token = str(in, "token");
        socialLogins.add(provider + ":" + token);
        if (provider == null || !PROVIDERS.contains(provider)) {
            throw new ApiError("BAD_REQUEST", "unknown provider " + provider);
        }
        if (token == null || token.isBlank()) {
            throw new ApiError("UNAUTHORIZED", "no provider token");
        }
        Account a = socials.get(provider + ":" + token);
        if (a == null) {
            // The provider vouches for the person, who has no password here and may have no e-mail.
            a = new Account();
            a.userID = nextId++;
            a.verified = true;
            accounts.put(a.userID, a);
            socials.put(provider + ":" + token, a);
        }
        return payload("AuthSocialPayload", in, "jwt", newSession(a));
    }

    private JsonObject updateUser(Account a, JsonObject in) {
        // Everything is checked before anything changes.
        String name = str(in, "name");
        if (name != null && name.isBlank()) {
            throw new ApiError("INVALID_NAME", "the name is blank");
        }
        Integer day = num(in, "day"), month = num(in, "month"), year = num(in, "year");
        String birthdate = a.birthdate;
        if (day != null || month != null || year != null) {
            LocalDate old = a.birthdate.isEmpty() ? null : LocalDate.parse(a.birthdate.substring(0, 10));
            birthdate = birthdate(day != null ? day : old == null ? 0 : old.getDayOfMonth(),
                    month != null ? month : old == null ? 0 : old.getMonthValue(), year != null ? year : old == null ? 0 : old.getYear());
        }
        Integer countryID = num(in, "countryID");
        if (countryID != null) {
            country(countryID);
        }
        int newCountry = countryID != null ? countryID : a.countryID;
        Integer cityID = num(in, "cityID");
        City city = cityID != null ? city(cityID, newCountry) : newCountry == a.countryID ? a.city : null;
        String email = str(in, "email");
        boolean newEmail = email != null && !email.equalsIgnoreCase(a.email);
        if (newEmail) {
            checkEmail(email, a);
        }
        // The app sends the password with every profile change; it confirms the change.
        checkPassword(a, str(in, "password"));
        if (name != null) {
            a.name = name;
        }
        a.birthdate = birthdate;
        a.countryID = newCountry;
        a.city = city;
        if (newEmail) {
            // Kept aside until the new address is confirmed, which can't happen here, or cancelled.
            a.pendingEmail = email;
        }
        return payload("UpdateUserPayload", in, "user", user(a));
    }

    private JsonObject recoverPassword(JsonObject in) {
        known(str(in, "email"));
        return payload("RecoverPasswordPayload", in);
    }

    private JsonObject changePassword(Account a, JsonObject in) {
        checkPassword(a, str(in, "password"));
        String newPassword = str(in, "passwordNew");
        if (newPassword == null || !PASSWORD.matcher(newPassword).matches()) {
            throw new ApiError("INVALID_PASSWORD", "the new password needs at least 8 non-space characters");
        }
        if (!newPassword.equals(str(in, "passwordConfirmation"))) {
            throw new ApiError("INVALID_PASSWORD_CONFIRMATION", "the confirmation differs from the new password");
        }
        a.password = newPassword;
        return payload("ChangePasswordPayload", in);
    }

    private JsonPrimitive removeAccount(Account a, JsonObject in) {
        checkPassword(a, str(in, "password"));
        accounts.remove(a.userID);
        sessions.values().removeIf(s -> s == a);
        socials.values().removeIf(s -> s == a);
        images.keySet().removeIf(image -> image.startsWith(a.userID + "-"));
        return new JsonPrimitive(true);
    }

    private JsonObject cancelEmailChange(Account a, JsonObject in) {
        if (a.pendingEmail == null) {
            throw new ApiError("NOT_FOUND", "no e-mail change to cancel");
        }
        a.pendingEmail = null;
        return payload("CancelEmailChangePayload", in);
    }

    private JsonObject resendEmailConfirmation(Account a, JsonObject in) {
        if (a.verified && a.pendingEmail == null) {
            throw new ApiError("NOT_FOUND", "no e-mail waits for confirmation");
        }
        return payload("ResendEmailConfirmationPayload", in);
    }

    private JsonObject addRegId(JsonObject in) {
        String regId = str(in, "regID");
        if (regId == null || regId.isBlank()) {
            throw new ApiError("BAD_REQUEST", "no regID");
        }
        if (!regIds.add(regId)) {
            throw new ApiError("DUPLICATED_REG_ID", "this regID is already registered");
        }
        return obj("__typename", "AddRegIDPayload", "regID", obj("__typename", "RegID", "id", "regid-" + regIds.size()));
    }

    private JsonObject createUser(JsonObject in, Map<String, byte[]> parts) {
        String birthdate = birthdate(num0(in, "day"), num0(in, "month"), num0(in, "year"));
        Integer cityID = num(in, "cityID");
        City city = cityID == null ? null : city(cityID, num0(in, "countryID"));
        byte[] picture = str(in, "picture") == null ? null : upload(parts, str(in, "picture"));
        byte[] cover = str(in, "cover") == null ? null : upload(parts, str(in, "cover"));
        Account a = newAccount(str(in, "email"), str(in, "password"), str(in, "name"), num0(in, "countryID"));
        a.birthdate = birthdate;
        a.city = city;
        if (picture != null) {
            a.avatarUrl = store(a, "pic", picture);
        }
        if (cover != null) {
            a.coverUrl = store(a, "cover", cover);
            a.coverPosition = num0(in, "coverPosition");
        }
        return payload("CreateUserPayload", in, "jwtToken", newSession(a), "user", user(a));
    }

    private JsonObject updatePictureAndCover(Account a, JsonObject in, Map<String, byte[]> parts) {
        byte[] picture = str(in, "picture") == null ? null : upload(parts, str(in, "picture"));
        byte[] cover = str(in, "cover") == null ? null : upload(parts, str(in, "cover"));
        if (picture != null) {
            a.avatarUrl = store(a, "pic", picture);
        }
        if (cover != null) {
            a.coverUrl = store(a, "cover", cover);
            a.coverPosition = num0(in, "coverPosition");
        }
        return payload("UpdatePictureAndCoverPayload", in, "user", user(a));
    }

    /** The User selection of the user query and UpdateUser, which the sign-up and picture requests read too. */
    private static JsonObject user(Account a) {
        JsonObject cover = a.coverUrl == null ? null
                : obj("__typename", "Cover", "fullUrl", a.coverUrl, "coverPosition", a.coverPosition);
        String country = COUNTRIES.stream().filter(c -> c.id() == a.countryID).map(Country::name).findFirst().orElse("");
        return obj("__typename", "User", "userID", a.userID, "avatarUrl", a.avatarUrl, "cover", cover,
                "passwordDefined", a.password != null, "pendingEmail", a.pendingEmail, "birthdate", a.birthdate,
                "verified", a.verified, "cityID", a.city == null ? 0 : a.city.id(), "cityName", a.city == null ? "" : a.city.name(),
                "countryID", a.countryID, "countryName", country, "email", a.email, "id", "user-" + a.userID,
                "name", a.name, "stateID", a.city == null ? 0 : a.city.stateID(), "stateInitials", a.city == null ? "" : a.city.acronym());
    }

    private void cities(HttpExchange exchange) throws IOException {
        String query = "";
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            if (pair.startsWith("q=")) {
                query = URLDecoder.decode(pair.substring(2), UTF_8).toLowerCase(Locale.ROOT);
            }
        }
        JsonArray found = new JsonArray();
        for (City c : CITIES) {
            if (c.name().toLowerCase(Locale.ROOT).contains(query)) {
                found.add(obj("id", c.id(), "name", c.name(), "id_state", c.stateID(), "acronym", c.acronym()));
            }
        }
        sendJson(exchange, 200, found);
    }

    private void image(HttpExchange exchange) throws IOException {
        byte[] image;
        synchronized (this) {
            image = images.get(exchange.getRequestURI().getPath().substring("/images/".length()));
        }
        if (image == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "image/jpeg", image);
        }
    }

    private Account newAccount(String email, String password, String name, int countryID) {
        if (name == null || name.isBlank()) {
            throw new ApiError("INVALID_NAME", "the name is blank");
        }
        checkEmail(email, null);
        if (password == null || !PASSWORD.matcher(password).matches()) {
            throw new ApiError("INVALID_PASSWORD", "the password needs at least 8 non-space characters");
        }
        country(countryID);
        Account a = new Account();
        a.userID = nextId++;
        a.email = email;
        a.password = password;
        a.name = name;
        a.countryID = countryID;
        accounts.put(a.userID, a);
        return a;
    }

    /** The account of a well-formed, known e-mail. */
    private Account known(String email) {
        if (email == null || !EMAIL.matcher(email).matches()) {
            throw new ApiError("INVALID_EMAIL", "malformed e-mail");
        }
        return accounts.values().stream().filter(a -> a.email.equalsIgnoreCase(email)).findFirst()
                .orElseThrow(() -> new ApiError("USER_NOT_FOUND", "no account with this e-mail"));
    }

    /** A new address must be well-formed and not in use, nor waiting for confirmation, on another account. */
    private void checkEmail(String email, Account owner) {
        if (email == null || !EMAIL.matcher(email).matches()) {
            throw new ApiError("INVALID_EMAIL", "malformed e-mail");
        }
        for (Account a : accounts.values()) {
            if (a != owner && (a.email.equalsIgnoreCase(email) || email.equalsIgnoreCase(a.pendingEmail))) {
                throw new ApiError("DUPLICATED_EMAIL", "the e-mail is in use");
            }
        }
    }

    /** An account created through a provider has no password, so there is nothing to check. */
    private static void checkPassword(Account a, String password) {
        if (a.password != null && !a.password.equals(password)) {
            throw new ApiError("INVALID_USER_PASSWORD", "wrong password");
        }
    }

    private static void country(int countryID) {
        if (COUNTRIES.stream().noneMatch(c -> c.id() == countryID)) {
            throw new ApiError("REQUIRED_USER_FIELDS", "unknown country " + countryID);
        }
    }

    private static City city(int cityID, int countryID) {
        return CITIES.stream().filter(c -> c.id() == cityID && countryID == DEFAULT_COUNTRY_ID).findFirst()
                .orElseThrow(() -> new ApiError("REQUIRED_CITY", "no city " + cityID + " in country " + countryID));
    }

    /** As the app reads it: 1999-08-02T00:00:00. */
    private static String birthdate(int day, int month, int year) {
        try {
            LocalDate date = LocalDate.of(year, month, day);
            if (!date.isAfter(LocalDate.now())) {
                return date + "T00:00:00";
            }
        } catch (DateTimeException ignored) {
            // answered below
        }
        throw new ApiError("INVALID_DATE", "no valid birth date");
    }

    private byte[] upload(Map<String, byte[]> parts, String part) {
        byte[] bytes = parts.get(part);
        if (bytes == null || bytes.length == 0) {
            throw new ApiError("IMAGE_NOT_UPLOADED", "no file in the part " + part);
        }
        return bytes;
    }

    /** Returns the picture's full http URL; a new name each time, so the app sees the change. */
    private String store(Account a, String kind, byte[] bytes) {
        String name = a.userID + "-" + kind + "-" + nextImage++ + ".jpg";
        images.put(name, bytes);
        return origin + "/images/" + name;
    }

    private String newSession(Account a) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        sessions.put(token, a);
        return token;
    }

    /** A payload with __typename and clientMutationId (echoed), plus the given fields. */
    private static JsonObject payload(String type, JsonObject in, Object... fields) {
        JsonObject payload = obj(fields);
        payload.addProperty("__typename", type);
        payload.addProperty("clientMutationId", in.has("clientMutationId") ? str(in, "clientMutationId") : "");
        return payload;
    }

    /** Splits a multipart body at its boundary into the parts' contents, by part name. */
    private static Map<String, byte[]> parts(String type, byte[] body) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Map<String, byte[]> parts = new HashMap<>();
        // ISO-8859-1 maps every byte to one char and back, so file bytes survive the split.
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
            if (headersEnd >= 0 && name.find() && name.start() < headersEnd && part.endsWith("\r\n")) {
                parts.put(name.group(1), part.substring(headersEnd + 4, part.length() - 2).getBytes(ISO_8859_1));
            }
        }
        return parts;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Integer num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    private static int num0(JsonObject o, String key) {
        Integer n = num(o, key);
        return n == null ? 0 : n;
    }

    /** A JSON object from key, value pairs; a value is a JsonElement, Number, Boolean, String or null. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement e ? e : v instanceof Number n ? new JsonPrimitive(n)
                    : v instanceof Boolean b ? new JsonPrimitive(b) : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }
}
