package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

/** The store (tables of JSON records seeded from seed.json) and one small handler per call of backend-api.md. */
final class Api {
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    record Route(String method, String[] segments, Handler handler) {
    }

    record Token(String user, long expires) {
    }

    static final class Unauthorized extends RuntimeException {
        Unauthorized(String message) {
            super(message);
        }
    }

    private static final String MEDIA = StubServer.FILES + "/media";
    private static final String[] DATA_FILES = {"HZ-HOMEPAGE-CATEGORIES", "HZ-MAIN-CATEGORIES", "HZ-COMMUNITY-MASTER", "HZ-REVBIDDING"};
    private static final DateTimeFormatter REVIEW_DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    private final Map<String, String> emailCodes = new HashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final Random random = new Random();
    private int counter = 5000;

    Api(JsonObject seed) {
        for (String table : seed.keySet()) {
            seed.getAsJsonArray(table).forEach(e -> t(table).add(e.getAsJsonObject()));
        }
        on("POST", "/uaa/oauth/token", this::token);
        on("GET", "/thirdPartyServices/sendOtp", r -> sendOtp(r, false));
        on("GET", "/thirdPartyServices/resendOtp", r -> sendOtp(r, true));
        on("GET", "/thirdPartyServices/verifyOtp", this::verifyOtp);
        on("POST", "/accounts", this::createUser);
        on("GET", "/accounts/checkUserExists/*", r -> ok(user(r.p(0)) != null ? "UserExists" : "UserNotExists"));
        on("POST", "/accounts/user/ForgotPwdNew", this::forgotPwdNew);
        on("GET", "/accounts/current", r -> ok(userOut(user(me(r)))));
        on("PUT", "/accounts/current", this::updateUser);
        on("GET", "/accounts/getUserRole", r -> ok(s(user(me(r)), "role")));
        on("POST", "/accounts/user/updatePwdForLoggedInUser", this::updatePassword);
        on("POST", "/accounts/user/updatePwd", this::updatePassword);
        on("POST", "/accounts/user/resetPassword", this::resetPassword);
        on("GET", "/accounts/user/changePassword", this::checkResetLink);
        on("POST", "/accounts/user/savePassword", this::savePassword);
        on("POST", "/accounts/saveLocation", this::saveLocation);
        on("GET", "/accounts/savedLocations", r -> okList(mine("savedLocations", me(r)).collect(Collectors.toList())));
        on("DELETE", "/accounts/savedLocations/*", r -> remove("savedLocations", "savedLocationId", r.p(0), me(r), "Location deleted successfully."));
        on("POST", "/accounts/checkIn", this::checkIn);
        on("GET", "/accounts/checkIns", r -> okList(entityRows("checkIns", me(r))));
        on("POST", "/accounts/bookmark", r -> mark(r, "bookmarks", "Bookmark added successfully."));
        on("GET", "/accounts/bookmarks", r -> okList(entityRows("bookmarks", me(r))));
        on("DELETE", "/accounts/bookmark/*", r -> remove("bookmarks", "entityId", r.p(0), me(r), "Bookmark deleted successfully."));
        on("POST", "/accounts/favorite", r -> mark(r, "favorites", "Added to favourites successfully."));
        on("GET", "/accounts/favorites", r -> okList(entityRows("favorites", me(r))));
        on("GET", "/accounts/unfavorite/*", r -> remove("favorites", "entityId", r.p(0), me(r), "Favourite has been removed successfully."));
        on("POST", "/accounts/contactMeCustomerDetails", r -> contact(r, "contactRequests", "Please contact me"));
        on("POST", "/accounts/customerQuery", r -> contact(r, "customerQueries", "Customer query"));
        on("POST", "/accounts/uploadBase64", this::uploadProfilePicture);
        on("GET", "/accounts/userSettings", r -> ok(settings(me(r))));
        on("PUT", "/accounts/userSettings", this::updateSettings);
        on("GET", "/accounts/userCategories", r -> ok(categoryPrefs(me(r))));
        on("PUT", "/accounts/userCategories", this::updateCategoryPrefs);
        on("POST", "/accounts/pushNotification", this::registerDevice);
        on("GET", "/accounts/verifyEmail/*", this::verifyEmail);
        on("GET", "/accounts/validateEmailToken/*/*", this::validateEmail);
        on("GET", "/accounts/appDetails/*/*/*", this::appDetails);
        on("GET", "/accounts/helpAndFAQ/*", r -> ok(obj("version", r.p(0), "faqs", array(t("faqs")))));
        on("GET", "/accounts/luckyDrawNumberByDayRange/*", this::luckyDraws);
        on("POST", "/notification/notify/shortUrl", this::shortUrl);
        on("POST", "/notification/notify/sendEmail", this::sendEmail);
        on("GET", "/s/*", this::openShortUrl);
        on("GET", "/listings/entity/searchAndGetSponseredEntitySummary/page", this::search);
        on("GET", "/listings/entity/categoryWithKeywordsList", r -> okList(t("categories").stream().map(c -> obj("categoryId", s(c, "categoryId"),
                "categoryName", s(c, "categoryName"), "keywords", List.of(s(c, "categoryTags").split(",")))).collect(Collectors.toList())));
        on("GET", "/listings/entity/version/category", r -> ok(obj("versionName", version("HZ-MAIN-CATEGORIES"))));
        on("GET", "/listings/entity/getActiveOffersByEntityId/*", r -> okList(activeOffers(r.p(0)).map(this::offerOut).collect(Collectors.toList())));
        on("POST", "/listings/entity/claimOffer", this::claimOffer);
        on("GET", "/listings/entity/getRedemptionDetailsByUserIdAndStatus/*", this::redemptions);
        on("GET", "/listings/entity/qrcode/*", r -> entityReply(one("listings", "qrCodeId", r.p(0)), null));
        on("POST", "/listings/entity/googleNearByApiDetails", r -> store("googlePlaceDetails", r.body, me(r), "Saved."));
        on("GET", "/listings/entity/getPostsByEntity/*", this::posts);
        on("GET", "/listings/entity/findEntitiesByCreatedByUserSort/*/*", this::createdByMe);
        on("POST", "/listings/entity/createNewEntityLite", this::createLiteEntity);
        on("GET", "/listings/entity/*", r -> entityReply(one("listings", "entityId", r.p(0)), optMe(r)));
        on("GET", "/listings/campaign/find", this::campaigns);
        on("GET", "/listings/bidding/bidRequestByUserId", r -> okList(mine("bidRequests", "userId", me(r)).collect(Collectors.toList())));
        on("POST", "/listings/bidding/bidRequest", this::createBidRequest);
        on("GET", "/listings/bidding/bidResponse/*", this::bidResponses);
        on("GET", "/listings/bidding/bidRequestJsonVersion/*", this::dataFileVersion);
        on("POST", "/listings/bidding/myRequirments", this::createRequirement);
        on("GET", "/listings/bidding/myRequirementsByUserId", r -> okList(mine("requirements", "createdBy", me(r))
                .filter(q -> "Y".equals(s(q, "isActive"))).sorted(newest("dateCreated")).collect(Collectors.toList())));
        on("PUT", "/listings/bidding/deleteMyRequirments/*", this::deleteRequirement);
        on("GET", "/listings/bidding/myRequirementsResponseByRequirementRequestIdAndLocation", this::requirementResponses);
        on("POST", "/listings/bidding/myRequirmentsResponse", r -> ok(addResponse("CONSUMER", me(r), r.b("requirementId"), r.b("entityId"), r.b("requirementResponseText"), r.body)));
        on("POST", "/review_rating/review", this::review);
        on("GET", "/review_rating/review/user/*", this::reviewsByUser);
        on("GET", "/review_rating/review/entity/page/*", this::reviewsOfEntity);
        on("GET", "/maps/api/place/nearbysearch/json", this::nearbyPlaces);
        on("GET", "/maps/api/place/details/json", this::placeDetails);
        // The stored or generated image for the photo reference is served directly, and key,
        // maxwidth and maxheight are not read; Google's photo service instead answers with a
        // redirect to an image scaled to the requested size.
        on("GET", "/maps/api/place/photo", r -> file("/media/place/" + r.q("photo_reference") + ".png"));
        on("GET", "/complete/search", this::suggestions);
    }

    // ---- routing, envelope, store helpers

    private void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.substring(1).split("/"), handler));
    }

    Reply dispatch(Req r) throws Exception {
        String[] segments = r.path.substring(1).split("/");
        for (Route route : routes) {
            if (!route.method().equals(r.method) || route.segments().length != segments.length) {
                continue;
            }
            List<String> params = new ArrayList<>();
            for (int i = 0; i < segments.length && params != null; i++) {
                if (route.segments()[i].equals("*")) {
                    params.add(Req.decode(segments[i], false));
                } else if (!route.segments()[i].equals(segments[i])) {
                    params = null;
                }
            }
            if (params == null) {
                continue;
            }
            r.params.addAll(params);
            try {
                Object out = route.handler().handle(r);
                return out instanceof Reply ? (Reply) out : Reply.json(200, (JsonElement) out);
            } catch (Unauthorized e) {
                JsonObject body = fail(401, e.getMessage());
                body.addProperty("error", "invalid_token");
                return new Reply(401, Map.of("WWW-Authenticate", "Bearer error=\"invalid_token\"", "Content-Type", "application/json"),
                        body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return Reply.json(404, fail(404, "Requested service not found: " + r.method + " " + r.path));
    }

    static JsonObject envelope(int code, String message, JsonArray result) {
        return obj("responseCode", code, "responseMsg", message, "result", result);
    }

    static JsonObject ok(Object... items) {
        JsonArray result = new JsonArray();
        for (Object item : items) {
            result.add(el(item));
        }
        return envelope(200, "OK", result);
    }

    static JsonObject okList(Collection<JsonObject> items) {
        return envelope(200, "OK", array(items));
    }

    static JsonObject fail(int code, String message) {
        return envelope(code, message, new JsonArray());
    }

    static JsonArray array(Collection<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], el(keysAndValues[i + 1]));
        }
        return o;
    }

    private static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return ((JsonElement) v).deepCopy();
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            ((Collection<?>) v).forEach(x -> a.add(el(x)));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(String s, double fallback) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    private static JsonObject child(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JsonObject one(String table, String key, String value) {
        return t(table).stream().filter(o -> value.equals(s(o, key))).findFirst().orElse(null);
    }

    private Stream<JsonObject> mine(String table, String user) {
        return mine(table, "userName", user);
    }

    private Stream<JsonObject> mine(String table, String key, String user) {
        return t(table).stream().filter(o -> user.equalsIgnoreCase(s(o, key)));
    }

    private static Comparator<JsonObject> newest(String key) {
        return Comparator.comparing((JsonObject o) -> s(o, key)).reversed();
    }

    private String newId(String prefix) {
        return prefix + (++counter);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private JsonObject store(String table, JsonObject body, String user, String message) {
        JsonObject record = body.deepCopy();
        record.addProperty("userName", user);
        record.addProperty("dateCreated", now());
        t(table).add(record);
        return ok(message);
    }

    private JsonObject remove(String table, String key, String value, String user, String message) {
        boolean removed = t(table).removeIf(o -> value.equals(s(o, key)) && user.equalsIgnoreCase(s(o, "userName")));
        return removed ? ok(message) : fail(404, "Nothing to delete.");
    }

    // ---- users, tokens, OTP, mail

    /** The user whose name or email this is (logins use either), or null. */
    JsonObject user(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        return t("users").stream().filter(u -> name.equalsIgnoreCase(s(u, "username")) || name.equalsIgnoreCase(s(u, "emailId")))
                .findFirst().orElse(null);
    }

    /** The token's user; 401 (so the app refreshes its token) when the token is missing, unknown or stale. */
    private String me(Req r) {
        String user = optMe(r);
        if (user == null) {
            throw new Unauthorized("Full authentication is required to access this resource.");
        }
        return user;
    }

    private String optMe(Req r) {
        String token = r.q("access_token");
        if (token.isEmpty()) {
            return null;
        }
        Token t = tokens.get(token);
        if (t == null || t.expires() < now()) {
            throw new Unauthorized("Invalid access token: " + token);
        }
        return t.user();
    }

    private static JsonObject userOut(JsonObject u) {
        JsonObject out = u.deepCopy();
        out.remove("password");
        out.addProperty("userName", s(u, "username"));
        out.addProperty("profileImageStorageLocation", MEDIA + "/profile");
        return out;
    }

    private Object token(Req r) {
        String grant = r.f("grant_type");
        String user;
        String refresh;
        if (grant.equals("password")) {
            JsonObject u = user(r.f("username"));
            if (u == null || !s(u, "password").equals(r.f("password"))) {
                return Reply.json(400, obj("error", "invalid_grant", "error_description", "Bad credentials"));
            }
            user = s(u, "username");
            refresh = UUID.randomUUID().toString();
        } else if (grant.equals("refresh_token") && refreshTokens.containsKey(r.f("refresh_token"))) {
            refresh = r.f("refresh_token");
            user = refreshTokens.get(refresh);
        } else {
            return Reply.json(400, obj("error", "invalid_grant", "error_description", "Invalid refresh token: " + r.f("refresh_token")));
        }
        String access = UUID.randomUUID().toString();
        tokens.put(access, new Token(user, now() + 43199000L));
        refreshTokens.put(refresh, user);
        return obj("access_token", access, "token_type", "bearer", "refresh_token", refresh, "expires_in", 43199, "scope", "ui");
    }

    private Object sendOtp(Req r, boolean resend) {
        String number = r.q("mobileNo");
        if (number.isEmpty()) {
            return obj("type", "error", "message", "Mobile number is required.");
        }
        String code = resend && otps.containsKey(number) ? otps.get(number) : String.format("%06d", random.nextInt(1000000));
        otps.put(number, code);
        System.out.println("[server] SMS to +" + number + ": <#> " + code + " is your HopZop verification code.");
        return obj("type", "success", "message", "OTP sent to " + number);
    }

    private Object verifyOtp(Req r) {
        String code = otps.get(r.q("mobileNo"));
        if (code == null || !code.equals(r.q("otp"))) {
            return obj("type", "error", "message", "OTP not match");
        }
        return obj("type", "success", "message", "OTP verified");
    }

    private JsonObject mail(String from, JsonArray to, JsonArray cc, String subject, String message) {
        JsonObject mail = obj("mailId", newId("M"), "from", from, "to", to, "cc", cc, "subject", subject, "message", message, "dateCreated", now());
        t("mails").add(mail);
        System.out.println("[server] mail to " + to + (cc.size() > 0 ? " cc " + cc : "") + ": " + subject + " | " + message);
        return mail;
    }

    JsonObject lastMail(String address) {
        JsonObject last = null;
        for (JsonObject m : t("mails")) {
            JsonArray all = arr(m, "to");
            all.addAll(arr(m, "cc"));
            for (JsonElement e : all) {
                if (e.getAsString().equalsIgnoreCase(address)) {
                    last = m;
                }
            }
        }
        return last;
    }

    private Object sendEmail(Req r) {
        JsonArray to = arr(r.body, "to");
        if (to.isEmpty()) {
            return obj("type", "error", "responseCode", 400, "responseMsg", "A recipient is required.", "result", new JsonArray());
        }
        mail(r.b("from"), to, arr(r.body, "cc"), r.b("subject"), r.b("message"));
        return obj("type", "success", "responseCode", 200, "responseMsg", "OK", "result", List.of("Mail sent"));
    }

    // ---- accounts

    private Object createUser(Req r) {
        if (r.b("username").isEmpty() || r.b("password").isEmpty()) {
            return fail(400, "Username and password are required.");
        }
        if (user(r.b("username")) != null) {
            return fail(409, "User already exists.");
        }
        JsonObject u = r.body.deepCopy();
        u.addProperty("userId", newId("U"));
        u.addProperty("role", s(u, "role").isEmpty() ? "USER" : s(u, "role"));
        u.addProperty("profileImage", "");
        u.addProperty("isEmailVerified", "N");
        t("users").add(u);
        return ok(userOut(u));
    }

    private Object forgotPwdNew(Req r) {
        JsonObject u = user(r.b("username"));
        if (u == null) {
            return fail(404, "User not found.");
        }
        u.addProperty("password", r.b("newPwd"));
        return ok("Password updated successfully.");
    }

    private Object updateUser(Req r) {
        JsonObject u = user(me(r));
        for (String key : r.body.keySet()) {
            if (!Set.of("username", "userName", "password", "role", "userId").contains(key)) {
                u.add(key, r.body.get(key).deepCopy());
            }
        }
        return envelope(200, "Profile updated successfully.", array(List.of(userOut(u))));
    }

    private Object updatePassword(Req r) {
        JsonObject u = user(me(r));
        if (!s(u, "password").equals(r.b("existingPwd"))) {
            return fail(400, "The existing password is incorrect.");
        }
        if (r.b("newPwd").isEmpty()) {
            return fail(400, "The new password is empty.");
        }
        u.addProperty("password", r.b("newPwd"));
        return ok("Password updated successfully.");
    }

    private Object resetPassword(Req r) {
        JsonObject u = user(r.q("userName"));
        if (u == null) {
            return fail(404, "User not found.");
        }
        String token = UUID.randomUUID().toString();
        resetTokens.put(token, s(u, "username"));
        String email = s(u, "emailId").isEmpty() ? s(u, "username") : s(u, "emailId");
        mail("noreply@listings.example", (JsonArray) el(List.of(email)), new JsonArray(), "Reset your password",
                "Open https://listings.example/resetPassword?email=" + email + "&token=" + token + " to choose a new password.");
        return ok("A link to reset your password was sent to " + email + " successfully.");
    }

    private Object checkResetLink(Req r) {
        String owner = resetTokens.get(r.q("token"));
        JsonObject u = user(r.q("email"));
        return ok(owner != null && u != null && owner.equals(s(u, "username")) ? "Valid Token" : "This link is invalid or has expired.");
    }

    private Object savePassword(Req r) {
        JsonObject u = user(resetTokens.remove(r.b("token")));
        if (u == null) {
            return fail(400, "This link is invalid or has expired.");
        }
        u.addProperty("password", r.b("password"));
        return ok("Password saved successfully.");
    }

    private Object saveLocation(Req r) {
        JsonObject place = obj("savedLocationId", newId("L"), "userName", me(r), "locationName", r.b("locationName"), "userAddress", r.b("userAddress"),
                "latitude", num(r.b("latitude"), 0), "longitude", num(r.b("longitude"), 0));
        t("savedLocations").add(place);
        return ok("Location saved successfully.");
    }

    private Object checkIn(Req r) {
        String user = me(r);
        JsonObject l = one("listings", "entityId", r.b("entityId"));
        if (l == null) {
            return fail(404, "Business not found.");
        }
        String time = r.b("checkedInDateTime").isEmpty() ? LocalDateTime.now().toString() : r.b("checkedInDateTime");
        t("checkIns").add(obj("checkInId", newId("CI"), "userName", user, "entityId", s(l, "entityId"), "entityName", s(l, "entityName"),
                "checkedInDateTime", time, "dateCreated", now()));
        return ok("Checked in at " + s(l, "entityName") + " successfully.");
    }

    private Object mark(Req r, String table, String message) {
        String user = me(r);
        JsonObject l = one("listings", "entityId", r.b("entityId"));
        if (l == null) {
            return fail(404, "Business not found.");
        }
        if (mine(table, user).noneMatch(o -> s(o, "entityId").equals(s(l, "entityId")))) {
            t(table).add(obj("userName", user, "entityId", s(l, "entityId"), "entityName", s(l, "entityName"), "dateCreated", now()));
        }
        return ok(message);
    }

    /** Favourites, bookmarks and check-ins of a user, newest first, as the app's ReviewsBo rows. */
    private List<JsonObject> entityRows(String table, String user) {
        return mine(table, user).sorted(newest("dateCreated")).map(o -> {
            JsonObject row = summary(one("listings", "entityId", s(o, "entityId")));
            row.addProperty("checkedInDateTime", s(o, "checkedInDateTime"));
            return row;
        }).collect(Collectors.toList());
    }

    private Object contact(Req r, String table, String subject) {
        String user = me(r);
        JsonObject l = one("listings", "entityId", r.b("entityId"));
        if (l == null) {
            return fail(404, "Business not found.");
        }
        store(table, r.body, user, "");
        mail("noreply@listings.example", (JsonArray) el(List.of(s(l, "businessOwnerEmailId"))), new JsonArray(), subject + ": " + s(l, "entityName"),
                r.b("firstName") + " " + r.b("lastName") + ", " + r.b("mobileNumber") + ", " + r.b("emailId") + ": "
                        + (table.equals("customerQueries") ? r.b("customerQuery") : "contact by " + r.b("preferredModeOfCommunication")));
        return ok("Your request has been sent successfully.");
    }

    private Object uploadProfilePicture(Req r) {
        JsonObject u = user(me(r));
        String image = r.form.values().stream().max(Comparator.comparingInt(String::length)).orElse("");
        String name = r.form.entrySet().stream().filter(e -> e.getKey().toLowerCase(Locale.ROOT).contains("name")).map(Map.Entry::getValue)
                .findFirst().orElse("profile_" + now() + ".jpg");
        saveMedia("profile/" + name, image);
        u.addProperty("profileImage", name);
        return ok(name);
    }

    private JsonObject settings(String user) {
        JsonObject saved = one("settings", "userName", user);
        return saved != null ? saved : obj("userName", user, "searchRadius", 5, "searchRadiusUnit", "Km", "tempratureUnit", "Celsius",
                "pushNotificationSwitch", "Y", "nearBySwitch", "Y");
    }

    private Object updateSettings(Req r) {
        JsonObject settings = settings(me(r));
        t("settings").remove(settings);
        for (String key : List.of("searchRadius", "searchRadiusUnit", "tempratureUnit", "pushNotificationSwitch", "nearBySwitch")) {
            if (r.body.has(key)) {
                settings.add(key, r.body.get(key).deepCopy());
            }
        }
        t("settings").add(settings);
        return ok(settings);
    }

    private JsonObject categoryPrefs(String user) {
        JsonObject saved = one("categoryPreferences", "userName", user);
        return saved != null ? saved : obj("userName", user, "categoryList", new JsonArray());
    }

    private Object updateCategoryPrefs(Req r) {
        JsonObject prefs = categoryPrefs(me(r));
        t("categoryPreferences").remove(prefs);
        prefs.add("categoryList", arr(r.body, "categoryList"));
        t("categoryPreferences").add(prefs);
        return ok(prefs);
    }

    private Object registerDevice(Req r) {
        String user = me(r);
        t("devices").removeIf(d -> s(d, "deviceId").equals(r.b("deviceId")));
        store("devices", r.body, user, "");
        return ok("Device registered.");
    }

    private Object verifyEmail(Req r) {
        JsonObject u = user(r.p(0));
        if (u == null) {
            return fail(404, "User not found.");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        emailCodes.put(s(u, "username"), code);
        String email = s(u, "emailId").isEmpty() ? s(u, "username") : s(u, "emailId");
        mail("noreply@listings.example", (JsonArray) el(List.of(email)), new JsonArray(), "Your security code", code + " is your security code.");
        return ok("Security code sent to " + email + ".");
    }

    private Object validateEmail(Req r) {
        JsonObject u = user(r.p(0));
        if (u == null || !r.p(1).equals(emailCodes.get(s(u, "username")))) {
            return ok("The security code is not valid.");
        }
        u.addProperty("isEmailVerified", "Y");
        return ok("Valid Token");
    }

    private Object appDetails(Req r) {
        return t("appDetails").stream().filter(a -> s(a, "appName").equalsIgnoreCase(r.p(0)) && s(a, "platform").equalsIgnoreCase(r.p(1)))
                .findFirst().<Object>map(Api::ok).orElse(fail(404, "Unknown app."));
    }

    private Object luckyDraws(Req r) {
        String user = me(r);
        long since = r.p(0).matches("\\d+") ? now() - Long.parseLong(r.p(0)) * 86400000L : 0;
        return okList(mine("luckyDraws", user).filter(d -> d.get("dateCreated").getAsLong() >= since).sorted(newest("dateCreated"))
                .collect(Collectors.toList()));
    }

    private Object shortUrl(Req r) {
        String longUrl = r.b("longUrl");
        if (longUrl.isEmpty()) {
            return obj("kind", "SHORT_URL_FAILURE", "message", "longUrl is required.");
        }
        JsonObject link = one("shortUrls", "longUrl", longUrl);
        if (link == null) {
            link = obj("code", Integer.toString(++counter, 36), "longUrl", longUrl, "dateCreated", now());
            t("shortUrls").add(link);
        }
        return obj("kind", "SHORT_URL_SUCCESS", "id", "https://listings.example:" + StubServer.PORT + "/s/" + s(link, "code"), "longUrl", longUrl);
    }

    private Object openShortUrl(Req r) {
        JsonObject link = one("shortUrls", "code", r.p(0));
        return link == null ? Reply.json(404, fail(404, "Unknown short link.")) : new Reply(302, Map.of("Location", s(link, "longUrl")), new byte[0]);
    }

    // ---- listings

    private static boolean isOpen(JsonObject l) {
        if (s(l, "openingHourType").equalsIgnoreCase("24H7")) {
            return true;
        }
        LocalDateTime now = LocalDateTime.now();
        String day = now.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        String time = now.toLocalTime().toString().substring(0, 5);
        for (JsonElement d : arr(l, "openingTimes")) {
            if (s(d.getAsJsonObject(), "dayOfWeek").equalsIgnoreCase(day)) {
                for (JsonElement slot : arr(d.getAsJsonObject(), "slot")) {
                    JsonObject sl = slot.getAsJsonObject();
                    if (!s(sl, "slotName").equalsIgnoreCase("Closed") && s(sl, "from").compareTo(time) <= 0 && time.compareTo(s(sl, "to")) < 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private double averageRating(String entityId) {
        double avg = mine("reviews", "entityId", entityId).mapToDouble(v -> v.get("noOfStars").getAsDouble()).average().orElse(0);
        return Math.round(avg * 10) / 10.0;
    }

    private Stream<JsonObject> activeOffers(String entityId) {
        return mine("offers", "entityId", entityId).filter(o -> "Y".equals(s(o, "isActive")) && o.get("offerExpiryDate").getAsLong() > now());
    }

    private static String mediaOf(String what, String id) {
        return MEDIA + "/" + what + "/" + id;
    }

    /** The entity detail the app reads (ResultBo), with the ratings, flags and media location computed for this user. */
    private JsonObject entityOut(JsonObject l, String user) {
        JsonObject o = l.deepCopy();
        String id = s(l, "entityId");
        o.addProperty("entityRichMediaStorageLocation", mediaOf("entity", id));
        o.addProperty("isOpen", isOpen(l));
        o.addProperty("averageRating", averageRating(id));
        o.addProperty("totalNumberOfReviews", mine("reviews", "entityId", id).count());
        o.addProperty("isMarkedFavouriteByCurrentUser", user != null && mine("favorites", user).anyMatch(f -> id.equals(s(f, "entityId"))) ? "Y" : "N");
        o.addProperty("isBookmarkedByCurrentUser", user != null && mine("bookmarks", user).anyMatch(f -> id.equals(s(f, "entityId"))) ? "Y" : "N");
        o.addProperty("isOfferAvailable", activeOffers(id).findAny().isPresent() ? "Y" : "N");
        return o;
    }

    private Object entityReply(JsonObject l, String user) {
        return l == null ? fail(404, "Not found") : ok(entityOut(l, user));
    }

    /** A search or list row (Result_list_Bo); distance in metres, negative when unknown. */
    private JsonObject row(JsonObject l, double distance, int number) {
        JsonObject o = entityOut(l, null);
        JsonObject richMedia = child(l, "entityRichMedia");
        o.addProperty("logoImageSource", s(richMedia, "logoImageReference"));
        o.addProperty("backgroundImageSource", s(richMedia, "backgroundImageSource"));
        o.add("entityImages", arr(richMedia, "entityImages"));
        o.addProperty("categoryId", arr(l, "categories").isEmpty() ? "" : arr(l, "categories").get(0).getAsString());
        o.addProperty("issponsoredListing", s(l, "isSponsoredListing").isEmpty() ? "N" : s(l, "isSponsoredListing"));
        o.addProperty("distance_double", Math.max(distance, 0));
        o.addProperty("distance", distance < 0 ? "" : String.format(Locale.ROOT, "%.2f km", distance / 1000));
        o.addProperty("entityCountId", number);
        return o;
    }

    /** An entity as the app's ReviewsBo rows show it (favourites, bookmarks, check-ins, my reviews). */
    private JsonObject summary(JsonObject l) {
        String id = s(l, "entityId");
        JsonObject richMedia = child(l, "entityRichMedia");
        JsonObject address = child(l, "entityAddress");
        String phone = s(l, "contactNumber").isEmpty() ? s(l, "mobileNumberCountryCode") + s(l, "mobileNumber") : s(l, "contactNumberCountryCode") + s(l, "contactNumber");
        return obj("entityId", id, "entityName", s(l, "entityName"), "entityShortDescription", s(l, "entityShortDescription"),
                "logoImageSource", mediaOf("entity", id) + "/" + s(richMedia, "logoImageReference"),
                "backgroundImageSource", mediaOf("entity", id) + "/" + s(richMedia, "backgroundImageSource"),
                "averageRating", averageRating(id), "noOfStars", Math.round(averageRating(id)), "entityPhoneNumber", phone,
                "address", Stream.of("addressLine1", "addressLine2", "city", "state", "zipCode", "country").map(k -> s(address, k))
                        .filter(v -> !v.isEmpty()).collect(Collectors.joining(", ")));
    }

    /** Metres between a point and a record's GeoJSON location ([lng, lat]). */
    private static double distance(double lat, double lng, JsonObject located) {
        JsonArray c = arr(child(located, "location"), "coordinates");
        if (c.size() < 2) {
            return Double.MAX_VALUE;
        }
        double dLat = Math.toRadians(c.get(1).getAsDouble() - lat);
        double dLng = Math.toRadians(c.get(0).getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(c.get(1).getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Object search(Req r) {
        String keyword = r.q("keyword").trim().toLowerCase(Locale.ROOT);
        List<String> categoryIds = new ArrayList<>();
        for (String c : r.q("category").split(",")) {
            if (!c.trim().isEmpty()) {
                categoryIds.add(c.trim());
                t("categories").stream().filter(k -> c.trim().equalsIgnoreCase(s(k, "categoryName")) || c.trim().equalsIgnoreCase(s(k, "categoryShortName")))
                        .forEach(k -> categoryIds.add(s(k, "categoryId")));
            }
        }
        boolean located = !r.q("latitude").isEmpty() && !r.q("longitude").isEmpty();
        double lat = num(r.q("latitude"), 0);
        double lng = num(r.q("longitude"), 0);
        double radius = num(r.q("searchRadius"), 0) > 0 ? num(r.q("searchRadius"), 0) : 5000;
        int page = (int) num(r.q("page"), 0);
        int size = (int) num(r.q("size"), 30);
        Map<JsonObject, Double> hits = new LinkedHashMap<>();
        for (JsonObject l : t("listings")) {
            double d = located ? distance(lat, lng, l) : -1;
            String text = Stream.of(s(l, "entityName"), s(l, "entityShortDescription"), s(l, "entityDescription"), s(l, "category"), s(l, "keywords"),
                    s(l, "services")).collect(Collectors.joining(" ")).toLowerCase(Locale.ROOT);
            if (d <= radius && Stream.of(keyword.split("\\s+")).allMatch(text::contains)
                    && (categoryIds.isEmpty() || arr(l, "categories").asList().stream().anyMatch(c -> categoryIds.stream().anyMatch(c.getAsString()::equalsIgnoreCase)))) {
                hits.put(l, d);
            }
        }
        List<JsonObject> sorted = hits.keySet().stream().sorted(Comparator.comparing((JsonObject l) -> !"Y".equals(s(l, "isSponsoredListing")))
                .thenComparingDouble(hits::get)).collect(Collectors.toList());
        List<JsonObject> rows = new ArrayList<>();
        for (int i = page * size; i < Math.min(sorted.size(), (page + 1) * size); i++) {
            rows.add(row(sorted.get(i), hits.get(sorted.get(i)), i + 1));
        }
        JsonObject out = okList(rows);
        out.addProperty("isLast", (page + 1) * size >= sorted.size() ? "Y" : "N");
        return out;
    }

    private JsonObject offerOut(JsonObject offer) {
        JsonObject o = offer.deepCopy();
        o.addProperty("offerImageStorageLocation", mediaOf("offer", s(offer, "offerId")));
        return o;
    }

    private Object claimOffer(Req r) {
        String user = me(r);
        JsonObject offer = one("offers", "offerId", r.b("offerId"));
        if (offer == null) {
            return fail(404, "Offer not found.");
        }
        if (activeOffers(s(offer, "entityId")).noneMatch(offer::equals)) {
            return fail(400, "This offer has expired.");
        }
        if (mine("redemptions", "userId", user).filter(x -> s(x, "offerId").equals(s(offer, "offerId"))).count() >= offer.get("limitPerUser").getAsInt()) {
            return fail(400, "You have already claimed this offer.");
        }
        String code = "HZ" + Long.toString(100000000L + random.nextInt(900000000), 36).toUpperCase(Locale.ROOT);
        t("redemptions").add(obj("redemptionId", newId("RD"), "redemptionCode", code, "offerId", s(offer, "offerId"), "offerName", s(offer, "offerName"),
                "entityId", s(offer, "entityId"), "entityName", s(one("listings", "entityId", s(offer, "entityId")), "entityName"), "userId", user,
                "redemptionClaimDate", now(), "redemptionStatus", "CLAIMED"));
        return ok(code);
    }

    private Object redemptions(Req r) {
        String user = me(r);
        return okList(mine("redemptions", "userId", user).filter(x -> r.p(0).equalsIgnoreCase("ALL") || r.p(0).equalsIgnoreCase(s(x, "redemptionStatus")))
                .sorted(newest("redemptionClaimDate")).collect(Collectors.toList()));
    }

    private Object posts(Req r) {
        return okList(mine("posts", "entityId", r.p(0)).filter(p -> "Y".equals(s(p, "isActive")))
                .sorted(Comparator.comparing((JsonObject p) -> !"Y".equals(s(p, "pinThisPost"))).thenComparing(newest("dateCreated"))).map(p -> {
                    JsonObject o = p.deepCopy();
                    o.addProperty("postImageStorageLocation", mediaOf("post", s(p, "postId")));
                    return o;
                }).collect(Collectors.toList()));
    }

    private Object createdByMe(Req r) {
        Comparator<JsonObject> order = Comparator.comparingDouble(l -> num(s(l, r.p(0)), 0));
        List<JsonObject> mine = mine("listings", "createdBy", me(r)).sorted(r.p(1).equalsIgnoreCase("DESC") ? order.reversed() : order)
                .collect(Collectors.toList());
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < mine.size(); i++) {
            rows.add(row(mine.get(i), -1, i + 1));
        }
        return okList(rows);
    }

    /** Decodes the base64 images of a body and serves them under media/{where}; returns the names. */
    private JsonArray saveImages(String where, JsonObject body, String namesKey, String imagesKey) {
        JsonArray names = arr(body, namesKey);
        JsonArray images = arr(body, imagesKey);
        for (int i = 0; i < names.size() && i < images.size(); i++) {
            saveMedia(where + "/" + names.get(i).getAsString(), images.get(i).getAsString());
        }
        return names;
    }

    private void saveMedia(String path, String base64) {
        try {
            if (!base64.isEmpty()) {
                media.put(path, Base64.getMimeDecoder().decode(base64));
            }
        } catch (IllegalArgumentException e) {
            System.out.println("[server] not base64: " + path);
        }
    }

    private Object createLiteEntity(Req r) {
        String user = me(r);
        if (r.b("etName").isEmpty()) {
            return fail(400, "The business name is required.");
        }
        String id = newId("E");
        JsonArray images = saveImages("entity/" + id, r.body, "listImagesName", "listImages");
        String first = images.isEmpty() ? "" : images.get(0).getAsString();
        List<String> names = arr(r.body, "categories").asList().stream().map(c -> {
            JsonObject category = one("categories", "categoryId", c.getAsString());
            return category == null ? c.getAsString() : s(category, "categoryName");
        }).collect(Collectors.toList());
        JsonObject address = child(r.body, "address");
        JsonObject l = obj("entityId", id, "entityName", r.b("etName"), "entityShortDescription", "", "entityDescription", "",
                "categories", arr(r.body, "categories"), "category", names, "subCategory", r.b("subCategory"), "keywords", arr(r.body, "keywords"),
                "buildingId", r.b("building_Market_Society_name"), "isCreatedAtLocation", r.b("isCreatedAtLocation"), "isSponsoredListing", "N",
                "location", obj("type", "Point", "coordinates", arr(child(r.body, "location"), "coordinates")), "entityCountryCode", s(address, "country"),
                "entityAddress", obj("city", s(address, "city"), "state", s(address, "state"), "zipCode", s(address, "zipCode"), "country", s(address, "country")),
                "contactPersonName", r.b("contactPersonName"), "mobileNumberCountryCode", r.b("mobileCCode"), "mobileNumber", r.b("mobileNumber"),
                "businessOwnerEmailId", "noreply@listings.example", "openingHourType", "", "openingTimes", new JsonArray(),
                "entityRichMedia", obj("backgroundImageSource", first, "logoImageReference", first, "entityImages", images, "entityVideos", new JsonArray(),
                        "entityDocss", new JsonArray()),
                "paymentMethodsAccepted", new JsonArray(), "services", new JsonArray(), "entitySocialMedia", null, "eComOffersAndBuyDetails", new JsonArray(),
                "eCommerceURLDetails", new JsonArray(), "externalVideoUrl", new JsonArray(), "isCallToBookEnabled", "N", "isRealTimeManaged", "N",
                "createdBy", user, "dateCreated", now(), "dateModified", now());
        t("listings").add(l);
        return envelope(200, "Business created successfully.", array(List.of(obj("entityId", id))));
    }

    private Object campaigns(Req r) {
        String today = LocalDate.now().toString();
        boolean located = !r.q("latitude").isEmpty() && !r.q("longitude").isEmpty();
        return okList(t("campaigns").stream().filter(c -> (s(c, "targetCity").isEmpty() || s(c, "targetCity").equalsIgnoreCase(r.q("city")))
                && (s(c, "targetCountry").isEmpty() || iso2(s(c, "targetCountry")).equalsIgnoreCase(iso2(r.q("country"))))
                && s(c, "startDate").compareTo(today) <= 0 && today.compareTo(s(c, "endDate")) <= 0
                && (!located || one("listings", "entityId", s(c, "entityId")) == null
                || distance(num(r.q("latitude"), 0), num(r.q("longitude"), 0), one("listings", "entityId", s(c, "entityId"))) <= c.get("searchRadius").getAsInt() * 1000.0))
                .sorted(Comparator.comparingInt(c -> c.get("sequenceId").getAsInt())).collect(Collectors.toList()));
    }

    /** A country given by name, ISO2 or ISO3 as its ISO2 code (from the community data). */
    private String iso2(String country) {
        return t("communities").stream().filter(c -> Stream.of("name", "iso2", "iso3").anyMatch(k -> s(c, k).equalsIgnoreCase(country)))
                .map(c -> s(c, "iso2")).findFirst().orElse(country);
    }

    // ---- bidding, requirements, data files

    private Object createBidRequest(Req r) {
        String user = me(r);
        String today = LocalDate.now().toString();
        JsonObject bid = obj("bidRequestId", newId("BR"), "bidRequestDate", today, "bidRequiredByDate", r.b("bidRequiredByDate"), "product", r.b("product"),
                "productCategory", r.b("productCategory"), "productDetails1", r.b("productDetails1"), "productDetails2", r.b("productDetails2"),
                "city", r.b("city"), "userId", user, "isSentForBidding", "Y", "isActive", "Y", "dateCreated", today, "dateModified", today,
                "createdBy", user, "modifiedBy", user);
        t("bidRequests").add(bid);
        return ok(bid);
    }

    private Object bidResponses(Req r) {
        JsonObject bid = one("bidRequests", "bidRequestId", r.p(0));
        if (bid == null || !s(bid, "userId").equalsIgnoreCase(me(r))) {
            return fail(404, "Bid request not found.");
        }
        return okList(mine("bidResponses", "bidRequestId", r.p(0)).map(b -> {
            JsonObject l = one("listings", "entityId", s(b, "biddingEntityId"));
            JsonObject o = b.deepCopy();
            JsonObject row = summary(l);
            o.addProperty("biddingEntityName", s(l, "entityName"));
            o.addProperty("biddingEntityPhoneNumber", s(row, "entityPhoneNumber"));
            o.addProperty("biddingEntityRating", averageRating(s(l, "entityId")));
            o.addProperty("biddingEntityLocation", s(row, "address"));
            o.addProperty("backgroundImageSource", s(row, "backgroundImageSource"));
            o.add("biddingEntityCoordinates", arr(child(l, "location"), "coordinates"));
            return o;
        }).collect(Collectors.toList()));
    }

    private Object createRequirement(Req r) {
        String user = me(r);
        if (r.b("etName").isEmpty()) {
            return fail(400, "Please describe your requirement.");
        }
        String id = newId("RQ");
        JsonArray categories = arr(r.body, "categories").isEmpty() ? arr(r.body, "categoryIds") : arr(r.body, "categories");
        t("requirements").add(obj("requirementId", id, "requirementText", r.b("etName"), "entityCategory", categories,
                "location", obj("type", "Point", "coordinates", arr(child(r.body, "location"), "coordinates")), "city", r.b("city"), "country", r.b("country"),
                "requiredByDate", r.b("requiredByDate"), "requirementImagesName", saveImages("requirement/" + id, r.body, "listImagesName", "listImages"),
                "requirmentImageStorageLocation", mediaOf("requirement", id), "isActive", "Y", "dateCreated", now(), "dateModified", now(),
                "createdBy", user, "modifiedBy", user));
        return envelope(200, "Requirement posted successfully.", array(List.of(obj("requirementId", id))));
    }

    private Object deleteRequirement(Req r) {
        JsonObject q = one("requirements", "requirementId", r.p(0));
        if (q == null || !s(q, "createdBy").equalsIgnoreCase(me(r))) {
            return fail(404, "Requirement not found.");
        }
        q.addProperty("isActive", "N");
        q.addProperty("dateModified", now());
        return ok("Requirement deleted successfully.");
    }

    /** A response to a requirement, by the consumer (chat reply) or by a business; returns it, or a failure envelope. */
    JsonElement addResponse(String sourceApp, String author, String requirementId, String entityId, String text, JsonObject body) {
        JsonObject q = one("requirements", "requirementId", requirementId);
        JsonObject l = one("listings", "entityId", entityId);
        if (q == null || l == null) {
            return fail(404, q == null ? "Requirement not found." : "Business not found.");
        }
        String id = newId("RR");
        JsonObject response = obj("requirementResponseId", id, "requirementId", requirementId, "entityId", entityId, "entityName", s(l, "entityName"),
                "entityAddress", child(l, "entityAddress"), "entityCategory", arr(q, "entityCategory"),
                "location", body.has("location") ? body.get("location") : l.get("location"),
                "contactNumberCountryCode", s(l, "contactNumberCountryCode"), "contactNumber", s(l, "contactNumber"),
                "mobileNumberCountryCode", s(l, "mobileNumberCountryCode"), "mobileNumber", s(l, "mobileNumber"),
                "businessOwnerPhoneNumberCountryCode", s(l, "mobileNumberCountryCode"), "businessOwnerPhoneNumber", s(l, "mobileNumber"),
                "entityBackgroundImageSource", s(summary(l), "backgroundImageSource"), "requirementResponseText", text,
                "requirementResponseImagesName", saveImages("response/" + id, body, "requirementResponseImagesName", "requirementResponseImages"),
                "requirementResponseImageStorageLocation", mediaOf("response", id), "sourceApp", sourceApp, "userId", s(q, "createdBy"),
                "createdBy", author, "modifiedBy", author, "dateCreated", now(), "dateModified", now(), "isActive", "Y");
        t("requirementResponses").add(response);
        return response;
    }

    private Object requirementResponses(Req r) {
        JsonObject q = one("requirements", "requirementId", r.q("requirementRequestId"));
        if (q == null || !s(q, "createdBy").equalsIgnoreCase(me(r))) {
            return fail(404, "Requirement not found.");
        }
        double lat = num(r.q("latitude"), 0);
        double lng = num(r.q("longitude"), 0);
        double radius = num(r.q("searchRadius"), 25000);
        return okList(mine("requirementResponses", "requirementId", s(q, "requirementId"))
                .filter(x -> distance(lat, lng, one("listings", "entityId", s(x, "entityId"))) <= radius).collect(Collectors.toList()));
    }

    private JsonElement dataFile(String name) {
        switch (name) {
            case "HZ-HOMEPAGE-CATEGORIES":
                return array(t("homeCategories"));
            case "HZ-MAIN-CATEGORIES":
                return array(t("categories"));
            case "HZ-COMMUNITY-MASTER":
                return array(t("communities"));
            case "HZ-REVBIDDING":
                return t("revBidding").get(0);
            default:
                return null;
        }
    }

    private String version(String name) {
        return Integer.toHexString(dataFile(name).toString().hashCode());
    }

    private Object dataFileVersion(Req r) {
        if (dataFile(r.p(0)) == null) {
            return fail(404, "No data file " + r.p(0) + "; known: " + String.join(", ", DATA_FILES));
        }
        return ok(obj("bidRequestJsonURL", StubServer.FILES + "/files/" + r.p(0) + ".json", "bidRequestJsonVersion", version(r.p(0))));
    }

    /** Plain-http side: /files/{name}.json (raw JSON, no envelope) and /media/... (uploaded images, else a generated PNG). */
    Reply file(String path) throws IOException {
        if (path.startsWith("/files/") && path.endsWith(".json") && dataFile(path.substring(7, path.length() - 5)) != null) {
            return Reply.json(200, dataFile(path.substring(7, path.length() - 5)));
        }
        if (path.startsWith("/media/")) {
            byte[] stored = media.get(path.substring(7));
            if (stored != null) {
                return new Reply(200, Map.of("Content-Type", "image/jpeg"), stored);
            }
            if (path.matches("(?i).*\\.(png|jpe?g)")) {
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f)));
                g.fillRect(0, 0, 64, 64);
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return new Reply(200, Map.of("Content-Type", "image/png"), png.toByteArray());
            }
        }
        return Reply.json(404, fail(404, "Not found: " + path));
    }

    // ---- Google's Places web service (nearby search, details, photos) from "places", and its query suggestions from the store's words

    private Object nearbyPlaces(Req r) {
        // Any non-empty key is accepted here, while Google's service also answers REQUEST_DENIED
        // for a key it does not know.
        if (r.q("key").isEmpty()) {
            return obj("html_attributions", new JsonArray(), "results", new JsonArray(), "status", "REQUEST_DENIED");
        }
        // A missing or unreadable location or radius falls back to 0 here, while Google answers
        // INVALID_REQUEST. With radius 0 only places exactly at the point match, and a place
        // without coordinates never matches because its distance is Double.MAX_VALUE. rankby is
        // not read.
        String[] at = r.q("location").split(",");
        double lat = num(at[0], 0), lng = num(at.length > 1 ? at[1] : "", 0), radius = Math.min(num(r.q("radius"), 0), 50000);
        // Keyword matching is a plain substring test, unlike Google's matching against its own
        // index of the place. Each word is lower-cased and loses a trailing "s" or "ies", and it
        // must then occur in the place's name, types or vicinity. For example, "Coffee shops"
        // needs both "coffee" and "shop".
        List<String> words = Stream.of(r.q("keyword").replace('+', ' ').toLowerCase(Locale.ROOT).split("\\s+")).filter(w -> !w.isEmpty())
                .map(w -> w.replaceAll("(ie)?s$", "")).collect(Collectors.toList());
        // All matches come back at once, nearest first. Google ranks by prominence unless
        // rankby=distance is given, and it returns at most 20 results per page with a
        // next_page_token.
        List<JsonObject> results = t("places").stream().filter(p -> distance(lat, lng, p) <= radius)
                .filter(p -> words.stream().allMatch((s(p, "name") + " " + s(p, "types") + " " + s(p, "vicinity")).toLowerCase(Locale.ROOT)::contains))
                .sorted(Comparator.comparingDouble(p -> distance(lat, lng, p))).map(p -> place(p, false)).collect(Collectors.toList());
        return obj("html_attributions", new JsonArray(), "results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    private Object placeDetails(Req r) {
        JsonObject p = one("places", "place_id", r.q("place_id"));
        if (r.q("key").isEmpty() || p == null) {
            return obj("html_attributions", new JsonArray(), "status", r.q("key").isEmpty() ? "REQUEST_DENIED" : "NOT_FOUND");
        }
        return obj("html_attributions", new JsonArray(), "result", place(p, true), "status", "OK");
    }

    /** A place as Google answers it: the nearby search's fields, and with details its address, phone, website, hours, reviews and photos. */
    private JsonObject place(JsonObject p, boolean details) {
        JsonArray c = arr(child(p, "location"), "coordinates");
        JsonArray reviews = arr(p, "reviews");
        String time = LocalDateTime.now().toLocalTime().toString().substring(0, 5);
        // Every weekday line repeats the same opens and closes values, and open_now compares only
        // the "HH:mm" strings of today's time; Google lists each day's own opening periods.
        List<String> week = Stream.of(DayOfWeek.values()).map(d -> d.getDisplayName(TextStyle.FULL, Locale.ENGLISH) + ": " + s(p, "opens") + " – " + s(p, "closes"))
                .collect(Collectors.toList());
        // rating is the mean of the stored reviews' ratings rounded to one decimal, and
        // user_ratings_total is their count. For example, ratings 4 and 5 give 4.5 with a total of
        // 2. Google's figures cover all ratings of the place, not only the reviews it returns.
        double rating = reviews.asList().stream().mapToDouble(v -> v.getAsJsonObject().get("rating").getAsDouble()).average().orElse(0);
        JsonObject o = obj("place_id", s(p, "place_id"), "reference", s(p, "place_id"), "name", s(p, "name"), "vicinity", s(p, "vicinity"),
                "types", arr(p, "types"), "icon", MEDIA + "/place/icon.png", "geometry", obj("location", obj("lat", c.get(1), "lng", c.get(0))),
                "opening_hours", obj("open_now", s(p, "opens").compareTo(time) <= 0 && time.compareTo(s(p, "closes")) < 0, "weekday_text", week),
                "rating", Math.round(rating * 10) / 10.0, "user_ratings_total", reviews.size());
        if (details) {
            for (String key : List.of("formatted_address", "formatted_phone_number", "website")) {
                o.addProperty(key, s(p, key));
            }
            long now = System.currentTimeMillis() / 1000;
            // relative_time_description is always in whole days here: a review 30 days old reads
            // "30 days ago", where Google writes phrases such as "a month ago". reviews is a deep
            // copy from arr, so the stored place does not keep this field.
            reviews.forEach(v -> v.getAsJsonObject().addProperty("relative_time_description", (now - v.getAsJsonObject().get("time").getAsLong()) / 86400 + " days ago"));
            // Every stored review is returned, while Google's details give at most five.
            o.add("reviews", reviews);
            // Each photo gets a fixed 64 by 64 size, which matches the generated images, and no
            // html_attributions, unlike Google's photo entries.
            o.add("photos", el(arr(p, "photos").asList().stream().map(ref -> obj("photo_reference", ref, "height", 64, "width", 64)).collect(Collectors.toList())));
        }
        return o;
    }

    /** Completions of the typed text (parameter q) from the listings' names and keywords and the category names, as the toolbar XML. */
    private Object suggestions(Req r) {
        String typed = r.q("q").replace('+', ' ').trim().toLowerCase(Locale.ROOT);
        Set<String> terms = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        t("listings").forEach(l -> {
            terms.add(s(l, "entityName"));
            arr(l, "keywords").forEach(k -> terms.add(k.getAsString()));
        });
        t("categories").forEach(c -> terms.add(s(c, "categoryName")));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><toplevel>");
        // Google's suggest service completes from its own queries, but here the terms come from
        // listing names, listing keywords and category names. A term matches when the typed text
        // begins one of its words, ignoring case: "piz" matches "Best Pizza" and "izz" does not.
        // At most ten matches come back, in alphabetical order, and empty text gives none.
        terms.stream().filter(w -> !typed.isEmpty() && (" " + w.toLowerCase(Locale.ROOT)).contains(" " + typed)).limit(10).forEach(w -> xml
                .append("<CompleteSuggestion><suggestion data=\"").append(w.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")).append("\"/></CompleteSuggestion>"));
        return new Reply(200, Map.of("Content-Type", "text/xml; charset=utf-8"), xml.append("</toplevel>").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- reviews

    private Object review(Req r) {
        String user = me(r);
        JsonObject l = one("listings", "entityId", r.b("entityId"));
        if (l == null) {
            return fail(404, "Business not found.");
        }
        JsonObject review = mine("reviews", "userId", user).filter(v -> s(v, "entityId").equals(s(l, "entityId"))).findFirst().orElse(null);
        if (review == null) {
            review = obj("reviewId", newId("R"), "userId", user, "entityId", s(l, "entityId"));
            t("reviews").add(review);
        }
        review.addProperty("entityName", s(l, "entityName"));
        review.addProperty("noOfStars", Math.round(num(r.b("noOfStars"), 0)));
        for (String key : List.of("loveIt", "prosReview", "consReview")) {
            review.addProperty(key, r.b(key));
        }
        review.addProperty("dateModified", LocalDateTime.now().format(REVIEW_DATE));
        return ok("Review submitted successfully.");
    }

    private Object reviewsByUser(Req r) {
        return okList(mine("reviews", "userId", r.p(0)).sorted(newest("dateModified")).map(v -> {
            JsonObject row = summary(one("listings", "entityId", s(v, "entityId")));
            for (String key : List.of("reviewId", "noOfStars", "prosReview", "loveIt", "dateModified")) {
                row.add(key, v.get(key));
            }
            return row;
        }).collect(Collectors.toList()));
    }

    private Object reviewsOfEntity(Req r) {
        JsonObject l = one("listings", "entityId", r.p(0));
        if (l == null) {
            return fail(404, "Not found");
        }
        int page = (int) num(r.q("page"), 0);
        int size = (int) num(r.q("size"), 15);
        List<JsonObject> all = mine("reviews", "entityId", r.p(0)).sorted(newest("dateModified")).collect(Collectors.toList());
        JsonObject summary = summary(l);
        List<JsonObject> rows = all.stream().skip((long) page * size).limit(size).map(v -> {
            JsonObject author = user(s(v, "userId"));
            return obj("reviewId", s(v, "reviewId"), "userId", s(v, "userId"), "noOfStars", v.get("noOfStars"), "prosReview", s(v, "prosReview"),
                    "consReview", s(v, "consReview"), "loveIt", s(v, "loveIt"), "dateModified", s(v, "dateModified"),
                    "userProfilePic", s(author, "profileImage").isEmpty() ? "" : MEDIA + "/profile/" + s(author, "profileImage"),
                    "logoImageSource", s(summary, "logoImageSource"), "entityPhoneNumber", s(summary, "entityPhoneNumber"));
        }).collect(Collectors.toList());
        JsonObject out = okList(rows);
        out.addProperty("isLast", (page + 1) * size >= all.size() ? "Y" : "N");
        return out;
    }
}
