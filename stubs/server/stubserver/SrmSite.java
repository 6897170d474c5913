// Stand-in for the app's server (SRM): the calls of rest/Functional under one path prefix, answered
// from what was received (kept in memory).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One SRM prefix (/srm or /srm-test): tokens, devices, received bodies, avatars and the server's
 * configuration. Paths are matched without case, as the app writes /public/SRM/messages.
 */
class SrmSite {
    record Reply(int status, String type, String body) {}

    private record Session(String instanceId, long expires) {}

    /** What one device uploaded at one time, counted for the avatar stats. */
    private record Upload(String instanceId, long time, int wifi, int cell, int tests) {}

    private static final class Device {
        final int id;
        JsonObject description;

        Device(int id, JsonObject description) {
            this.id = id;
            this.description = description;
        }
    }

    private static final class Link {
        final String instanceId;
        final String deviceName;
        final long start;
        final boolean withAnonymous;
        Long end;

        Link(String instanceId, String deviceName, long start, boolean withAnonymous) {
            this.instanceId = instanceId;
            this.deviceName = deviceName;
            this.start = start;
            this.withAnonymous = withAnonymous;
        }
    }

    private static final class Avatar {
        final String username;
        String password;
        String image;
        final List<Link> links = new ArrayList<>();

        Avatar(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    private static final long TOKEN_LIFETIME_MS = 24L * 60 * 60 * 1000;
    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String testSuffix;
    private final String disclaimer;
    private JsonObject configuration;
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> received = new HashMap<>();
    private final List<Upload> uploads = new ArrayList<>();
    private final Map<String, Avatar> avatars = new LinkedHashMap<>();

    /** testSuffix replaces the configuration's #ISTEST# placeholder: "" or "-test". */
    SrmSite(String testSuffix, String configurationTemplate, String disclaimer) {
        this.testSuffix = testSuffix;
        this.disclaimer = disclaimer;
        setConfiguration(configurationTemplate);
    }

    synchronized List<JsonObject> received(String kind) {
        return new ArrayList<>(received.getOrDefault(kind, List.of()));
    }

    synchronized void invalidateTokens() {
        tokens.clear();
    }

    synchronized String configurationHash() {
        return configuration.get("hash").getAsString();
    }

    /** The hash is computed from the template without its hash, so both prefixes share it. */
    synchronized void setConfiguration(String template) {
        JsonObject withoutHash = JsonParser.parseString(template).getAsJsonObject();
        withoutHash.remove("hash");
        String hash = sha1(withoutHash.toString());
        configuration = JsonParser.parseString(withoutHash.toString().replace("#ISTEST#", testSuffix)).getAsJsonObject();
        configuration.addProperty("hash", hash);
    }

    synchronized Reply handle(String method, String path, String authorization, String body, String callerAddress) {
        String route = path.toLowerCase(Locale.ROOT);
        if (route.equals("/contributors/mobile"))
            return new Reply(200, HTML, contributorsPage());
        if (route.startsWith("/disclaimer"))
            return disclaimer == null ? new Reply(404, HTML, "") : new Reply(200, HTML, disclaimer);
        if (route.equals("/public/srm/networkinfo") && method.equals("GET")) {
            // Public: the app's blocking variant sends no headers at all.
            JsonObject info = new JsonObject();
            info.addProperty("reportedip", callerAddress);
            info.addProperty("useraddress", callerAddress);
            return json(200, info);
        }
        JsonObject in;
        try {
            in = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return json(400, message("The request body is not a JSON object"));
        }
        String kind = route.substring(route.lastIndexOf('/') + 1);
        if (route.equals("/public/srm/authenticate") && method.equals("POST")) {
            store(kind, in);
            return authenticate(in);
        }
        Session session = session(authorization);
        if (session == null)
            return json(401, message("Authorization has been denied for this request."));

        switch (method + " " + route) {
            case "POST /public/srm/getconfigurationinfo": {
                store(kind, in);
                JsonObject out = new JsonObject();
                boolean reload = !configurationHash().equals(text(in, "hash"));
                out.addProperty("needreload", reload);
                if (reload)
                    out.add("newconfiguration", configuration.deepCopy());
                return json(200, out);
            }
            case "POST /public/srm/sendmeasures":
                store(kind, in);
                uploads.add(new Upload(session.instanceId, System.currentTimeMillis(),
                        size(in, "wifimeasures"), size(in, "cellmeasures"), 0));
                return json(200, new JsonObject());
            case "POST /public/srm/sendspeedtest":
                store(kind, in);
                uploads.add(new Upload(session.instanceId, System.currentTimeMillis(), 0, 0, 1));
                return json(200, new JsonObject());
            case "POST /public/srm/sendcellinfo":
            case "POST /public/srm/sendwifiinfo":
            case "POST /public/srm/messages":
                store(kind, in);
                return json(200, new JsonObject());
            case "POST /nb/api/cellular/up-measures":
            case "POST /nb/api/gnss/up-event-bin":
            case "POST /nb/api/gnss/up-status-bin":
                // an envelope with no encoded stream is refused in the reply's status
                if (in.entrySet().stream().noneMatch(e -> e.getKey().startsWith("encoded")
                        && !e.getValue().isJsonNull() && !e.getValue().getAsString().isEmpty())) {
                    JsonObject refused = new JsonObject();
                    refused.addProperty("status", "ERROR");
                    refused.addProperty("error", "The envelope carries no encoded data");
                    return json(200, refused);
                }
                if (kind.equals("up-measures"))
                    uploads.add(new Upload(session.instanceId, System.currentTimeMillis(), 0, 1, 0));
                return uploaded(kind, in);
            case "POST /public/srm/getmeasures":
                store(kind, in);
                return json(200, measures(in));
            case "POST /public/srm/getpushmessages":
                store(kind, in);
                return json(200, pushMessages(text(in, "hash"), in.has("count") ? in.get("count").getAsInt() : 0));
            case "POST /public/srm/avatar/checkusername":
            case "POST /public/srm/avatar/update":
            case "POST /public/srm/avatar/login":
            case "POST /public/srm/avatar/get":
            case "POST /public/srm/avatar/logout":
            case "DELETE /nb/api/avatarextension":
                store(kind, in);
                return avatarCall(kind, in, session.instanceId);
            default:
                return json(404, message("No such call: " + method + " " + path));
        }
    }

    private Reply authenticate(JsonObject in) {
        String instanceId = String.valueOf(text(in, "instanceid"));
        Device device = devices.get(instanceId);
        if (device == null)
            devices.put(instanceId, new Device(devices.size() + 1, in));
        else
            device.description = in;
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        long now = System.currentTimeMillis();
        tokens.put(token, new Session(instanceId, now + TOKEN_LIFETIME_MS));
        JsonObject out = new JsonObject();
        out.addProperty("access_token", token);
        out.addProperty("token_type", "bearer");
        out.addProperty("expires_in", TOKEN_LIFETIME_MS); // read as milliseconds by the app
        out.addProperty("issued", iso(now));
        out.addProperty("expires", iso(now + TOKEN_LIFETIME_MS));
        out.addProperty("userName", instanceId);
        return json(200, out);
    }

    private Session session(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7))
            return null;
        Session session = tokens.get(authorization.substring(7).trim());
        return session != null && session.expires > System.currentTimeMillis() ? session : null;
    }

    /** Stores an envelope and answers NewApiUploadResponse with the id it got. */
    private Reply uploaded(String kind, JsonObject in) {
        int id = store(kind, in);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        JsonArray data = new JsonArray();
        data.add(item);
        JsonObject out = new JsonObject();
        out.addProperty("status", "SUCCESS");
        out.add("data", data);
        return json(200, out);
    }

    /** Keeps a body under its call's kind; returns its id (1-based within the kind). */
    private int store(String kind, JsonObject in) {
        List<JsonObject> list = received.computeIfAbsent(kind, k -> new ArrayList<>());
        list.add(in);
        return list.size();
    }

    /**
     * The stored Wi-Fi measures inside the box, one point per bssid (the mean of its positions),
     * nearest to lat/lon first, at most count of them; opened=true keeps the open networks only.
     */
    private JsonObject measures(JsonObject in) {
        double minLat = number(in, "minlat"), maxLat = number(in, "maxlat");
        double minLon = number(in, "minlon"), maxLon = number(in, "maxlon");
        boolean openedOnly = in.has("opened") && in.get("opened").getAsBoolean();
        Map<String, JsonObject> sources = new HashMap<>();
        for (JsonObject wifi : received.getOrDefault("sendwifiinfo", List.of()))
            sources.put(text(wifi, "signalsourceid"), wifi);

        Map<String, JsonObject> points = new LinkedHashMap<>();
        Map<String, double[]> sums = new HashMap<>();
        for (JsonObject request : received.getOrDefault("sendmeasures", List.of())) {
            if (!(request.get("wifimeasures") instanceof JsonArray))
                continue;
            for (JsonElement element : request.getAsJsonArray("wifimeasures")) {
                JsonObject measure = element.getAsJsonObject();
                JsonObject source = sources.get(text(measure, "signalsourceid"));
                if (source == null || !(measure.get("location") instanceof JsonObject))
                    continue;
                JsonObject location = measure.getAsJsonObject("location");
                double lat = number(location, "loclat"), lon = number(location, "loclng");
                boolean opened = source.has("opened") && source.get("opened").getAsBoolean();
                if (lat < minLat || lat > maxLat || lon < minLon || lon > maxLon || (openedOnly && !opened))
                    continue;
                String bssid = text(source, "bssid");
                JsonObject point = points.computeIfAbsent(bssid, b -> new JsonObject());
                point.addProperty("bssid", bssid);
                point.addProperty("ssid", text(source, "ssid"));
                point.addProperty("iscluster", false);
                if (text(measure, "time") != null)
                    point.addProperty("time", text(measure, "time"));
                point.addProperty("opened", opened);
                double[] sum = sums.computeIfAbsent(bssid, b -> new double[3]);
                sum[0] += lat;
                sum[1] += lon;
                sum[2]++;
                point.addProperty("lat", sum[0] / sum[2]);
                point.addProperty("lon", sum[1] / sum[2]);
            }
        }
        double lat = number(in, "lat"), lon = number(in, "lon");
        List<JsonObject> nearest = new ArrayList<>(points.values());
        nearest.sort((a, b) -> Double.compare(distance(a, lat, lon), distance(b, lat, lon)));
        int count = in.has("count") ? in.get("count").getAsInt() : nearest.size();
        JsonArray wifi = new JsonArray();
        nearest.stream().limit(Math.max(count, 0)).forEach(wifi::add);
        JsonObject out = new JsonObject();
        out.add("cell", new JsonArray());
        out.add("wifi", wifi);
        return out;
    }

    private static double distance(JsonObject point, double lat, double lon) {
        double dLat = number(point, "lat") - lat, dLon = number(point, "lon") - lon;
        return dLat * dLat + dLon * dLon;
    }

    /** The stored message items after the one whose hash is given (all when it is unknown). */
    private JsonObject pushMessages(String afterHash, int count) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject request : received.getOrDefault("messages", List.of())) {
            if (!(request.get("messages") instanceof JsonArray))
                continue;
            for (JsonElement element : request.getAsJsonArray("messages")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject message = new JsonObject();
                message.addProperty("date", text(item, "time"));
                message.addProperty("hash", sha1(all.size() + ":" + item));
                message.addProperty("text", text(item, "message"));
                all.add(message);
            }
        }
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).get("hash").getAsString().equals(afterHash))
                from = i + 1;
        }
        List<JsonObject> after = all.subList(from, all.size());
        JsonArray messages = new JsonArray();
        after.stream().limit(count > 0 ? count : after.size()).forEach(messages::add);
        JsonObject out = new JsonObject();
        out.add("messages", messages);
        out.addProperty("totalcount", after.size());
        return out;
    }

    private Reply avatarCall(String kind, JsonObject in, String instanceId) {
        String username = text(in, "username") == null ? "" : text(in, "username").trim();
        Avatar avatar = avatars.get(username.toLowerCase(Locale.ROOT));
        String password = text(in, "currentpassword");
        switch (kind) {
            case "checkusername":
                if (username.isEmpty())
                    return json(400, message("The username is empty"));
                if (avatar != null)
                    return json(400, message("The username is already in use"));
                return json(200, message("The username is available"));
            case "update":
                if (password == null) { // creation
                    String newPassword = text(in, "newpassword");
                    if (username.isEmpty() || avatar != null || newPassword == null || newPassword.isEmpty())
                        return json(400, message("The avatar cannot be created"));
                    avatar = new Avatar(username, newPassword);
                    avatars.put(username.toLowerCase(Locale.ROOT), avatar);
                } else {
                    if (avatar == null || !avatar.password.equals(password))
                        return json(400, message("Wrong username or password"));
                    if (text(in, "newpassword") != null)
                        avatar.password = text(in, "newpassword");
                }
                if (text(in, "image") != null)
                    avatar.image = text(in, "image");
                if (flag(in, "linktodevice"))
                    link(avatar, instanceId, text(in, "devicename"), flag(in, "withanonymous"));
                return json(200, info(avatar, flag(in, "onlyactive")));
            case "login":
            case "get":
                if (avatar == null || !avatar.password.equals(password))
                    return json(400, message("Wrong username or password"));
                if (kind.equals("login"))
                    link(avatar, instanceId, text(in, "devicename"), flag(in, "withanonymous"));
                return json(200, info(avatar, flag(in, "onlyactive")));
            case "logout": {
                if (avatar == null)
                    return json(400, message("No such avatar"));
                for (Link link : avatar.links) {
                    if (link.instanceId.equals(instanceId) && link.end == null)
                        link.end = System.currentTimeMillis();
                }
                JsonObject out = new JsonObject();
                out.addProperty("username", avatar.username);
                return json(200, out);
            }
            default: { // DELETE avatarextension: the app's DELETE has no body, so the caller's avatar
                if (avatar == null)
                    avatar = avatars.values().stream().filter(a -> openLink(a, instanceId) != null).findFirst().orElse(null);
                JsonObject out = new JsonObject();
                if (avatar == null) {
                    out.addProperty("status", "ERROR");
                    out.addProperty("error", "No avatar to delete");
                    return json(404, out);
                }
                avatars.remove(avatar.username.toLowerCase(Locale.ROOT));
                out.addProperty("status", "SUCCESS");
                out.add("data", new JsonArray());
                return json(200, out);
            }
        }
    }

    /** Opens a link of the device to the avatar, closing the device's links to other avatars. */
    private void link(Avatar avatar, String instanceId, String deviceName, boolean withAnonymous) {
        long now = System.currentTimeMillis();
        for (Avatar other : avatars.values()) {
            Link open = openLink(other, instanceId);
            if (open != null && other != avatar)
                open.end = now;
        }
        if (openLink(avatar, instanceId) == null)
            avatar.links.add(new Link(instanceId, deviceName, now, withAnonymous));
    }

    private static Link openLink(Avatar avatar, String instanceId) {
        for (Link link : avatar.links) {
            if (link.instanceId.equals(instanceId) && link.end == null)
                return link;
        }
        return null;
    }

    /** AvatarInfoResponse: the links (open ones only when asked), their devices and the stats. */
    private JsonObject info(Avatar avatar, boolean onlyActive) {
        JsonArray links = new JsonArray();
        Set<String> linked = new LinkedHashSet<>();
        for (Link link : avatar.links) {
            if (onlyActive && link.end != null)
                continue;
            JsonObject item = new JsonObject();
            item.addProperty("starttime", iso(link.start));
            item.addProperty("endtime", link.end == null ? null : iso(link.end));
            item.addProperty("deviceid", devices.containsKey(link.instanceId) ? devices.get(link.instanceId).id : 0);
            item.addProperty("devicehash", sha1(link.instanceId));
            item.addProperty("devicename", link.deviceName);
            links.add(item);
            linked.add(link.instanceId);
        }
        JsonArray deviceList = new JsonArray();
        int rank = rank(avatar);
        JsonArray stats = new JsonArray();
        stats.add(stat(avatar, null, rank));
        for (String instanceId : linked) {
            Device device = devices.get(instanceId);
            JsonObject item = device == null ? new JsonObject() : device.description.deepCopy();
            for (String secret : new String[]{"instanceid", "secret", "nickname", "password"})
                item.remove(secret);
            item.addProperty("hash", sha1(instanceId));
            deviceList.add(item);
            stats.add(stat(avatar, instanceId, rank));
        }
        JsonObject out = new JsonObject();
        out.addProperty("username", avatar.username);
        out.addProperty("image", avatar.image);
        out.add("links", links);
        out.add("devices", deviceList);
        out.add("stats", stats);
        return out;
    }

    /** All-time stat of the avatar on one device (all its devices when instanceId is null). */
    private JsonObject stat(Avatar avatar, String instanceId, int rank) {
        int[] counts = counts(avatar, instanceId);
        JsonObject stat = new JsonObject();
        stat.addProperty("wifi", counts[0]);
        stat.addProperty("cell", counts[1]);
        stat.addProperty("tests", counts[2]);
        stat.addProperty("points", points(counts));
        stat.addProperty("rank", rank);
        stat.addProperty("devicehash", instanceId == null ? null : sha1(instanceId));
        return stat;
    }

    /**
     * Wi-Fi measures, cell measures and speed tests uploaded by the avatar's devices while linked
     * (or before, for a link made with anonymous data).
     */
    private int[] counts(Avatar avatar, String instanceId) {
        int[] counts = new int[3];
        for (Upload upload : uploads) {
            if (instanceId != null && !instanceId.equals(upload.instanceId))
                continue;
            for (Link link : avatar.links) {
                if (link.instanceId.equals(upload.instanceId)
                        && (link.withAnonymous || upload.time >= link.start)
                        && (link.end == null || upload.time <= link.end)) {
                    counts[0] += upload.wifi;
                    counts[1] += upload.cell;
                    counts[2] += upload.tests;
                    break;
                }
            }
        }
        return counts;
    }

    private static int points(int[] counts) {
        return counts[0] + counts[1] + 10 * counts[2];
    }

    private int rank(Avatar avatar) {
        int points = points(counts(avatar, null)), rank = 1;
        for (Avatar other : avatars.values()) {
            if (points(counts(other, null)) > points)
                rank++;
        }
        return rank;
    }

    private String contributorsPage() {
        List<Avatar> ranked = new ArrayList<>(avatars.values());
        ranked.sort((a, b) -> Integer.compare(points(counts(b, null)), points(counts(a, null))));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>Contributors</title></head><body><h1>Contributors</h1>");
        if (ranked.isEmpty())
            html.append("<p>No contributors yet.</p>");
        else {
            html.append("<table><tr><th>Rank</th><th>Avatar</th><th>Points</th></tr>");
            for (Avatar avatar : ranked) {
                html.append("<tr><td>").append(rank(avatar)).append("</td><td>")
                        .append(avatar.username.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                        .append("</td><td>").append(points(counts(avatar, null))).append("</td></tr>");
            }
            html.append("</table>");
        }
        return html.append("</body></html>").toString();
    }

    private static Reply json(int status, JsonObject body) {
        return new Reply(status, JSON, body.toString());
    }

    private static JsonObject message(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("message", text);
        return out;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static int size(JsonObject o, String key) {
        return o.get(key) instanceof JsonArray ? o.getAsJsonArray(key).size() : 0;
    }

    private static String iso(long time) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ROOT).format(new Date(time));
    }

    private static String sha1(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
