/*
 * Stand-in for the weather API server at http://weather-api.example:8080/api/ (di/AppModule.kt),
 * which cannot be had here. It serves every endpoint of data/remote/api/PmeService.kt from its own
 * data file (data.json next to this file) and works each answer out from the request and that data:
 * texts in the asked language, the nearest city to a coordinate, search by name, alert regions as
 * encoded polylines, a route with weather along it between two cities. The JSON keys and date
 * formats are the ones the app's Gson models read.
 * It also serves the methods of the older generation (net.dradevo.android.pme, app/Config.java:
 * api/Mobile/..., parameters in the query or, for POST, as a form): cities by code with each
 * user's favourites and push flags, right-now and next-days weather, the nearest city to a
 * coordinate, user ids and registration, radar and satellite frames, news and media pages, photo
 * uploads, polls and votes, warning details and daily reports per month; images it names are
 * served by api/Mobile/Image/ (an upload's bytes, or a plain image coloured after its name).
 *
 * Run (from the project root): java -cp <gson-2.8.5.jar> stubs/server/weatherapi/WeatherApiServer.java
 * Options: -Dport=8080 (or env PORT), -Dweatherapi.data=stubs/server/weatherapi/data.json
 * Tests start it in-process with WeatherApiServer.start(port) (0 = any free port) and stop().
 */
package weatherapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.chrono.HijrahDate;
import java.time.format.TextStyle;
import java.time.temporal.ChronoField;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public class WeatherApiServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter CURRENT_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", Locale.US);
    private static final DateTimeFormatter ALERT_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);
    private static final DateTimeFormatter DAY_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US);
    private static final double EARTH_RADIUS_KM = 6371.0;
    private static final double ROAD_SPEED_KMH = 100.0;
    private static final ZoneId RIYADH = ZoneId.of("Asia/Riyadh");
    private static final int PAGE_SIZE = 5;

    // ---- data file (data.json) ----
    static class Data {
        int defaultCityId;
        Map<String, List<String>> iconTexts;
        Report dailyReport;
        List<Region> regions;
        List<CityData> cities;
        List<News> news;
        List<MediaItem> media;
        List<Poll> polls;
    }

    static class Report {
        String ar, en, tomorrowAr, tomorrowEn;
    }

    static class Region {
        int id, mainCityId;
        String nameAr, nameEn;
        List<double[]> ring;
        Alert alert;
    }

    static class Alert {
        String typeId, typeAr, typeEn, statusAr, statusEn, descriptionAr, descriptionEn, color;
        int fromHours, toHours;
    }

    static class CityData {
        int id, regionId, phenomenaId;
        String code, nameAr, nameEn, phenomenaAr, phenomenaEn, icon, windDirAr, windDirEn, sunrise, sunset;
        String temperature, min, max, humidity, windSpeed, visibility, dewPoint, pressure;
        double lat, lng;
        List<Day> forecast;
    }

    static class Day {
        String icon, max, min;
    }

    static class News {
        int id, daysAgo;
        String titleAr, titleEn, textAr, textEn;
    }

    static class MediaItem {
        String id, kind, url, descriptionAr, descriptionEn;
        int cityId, daysAgo;
        transient byte[] bytes;
        transient long uploadedAt;
    }

    static class Poll {
        String id, questionAr, questionEn;
        List<Answer> answers;
    }

    static class Answer {
        String id, ar, en;
    }

    /** What the server keeps per user id of the older generation: registration, choices, votes. */
    static class User {
        String token, lang;
        boolean ksaWeather = true;
        final Set<String> favorites = new TreeSet<>(), noForecast = new TreeSet<>(), noWarning = new TreeSet<>();
        final Map<String, String> votes = new HashMap<>();
    }

    // ---- routing: method + path pattern (matched case-insensitively, without the leading "/") ----
    /** One request: the matched path (group 1 is the language on the PmeService routes) and the query (with a POST's form). */
    record Req(Matcher path, Map<String, String> query, HttpExchange exchange) {
        boolean ar() {
            return "ar".equalsIgnoreCase(path.group(1));
        }

        int intGroup(int group) {
            return Integer.parseInt(path.group(group));
        }
    }

    interface Handler {
        Object handle(Req req) throws NotFound;
    }

    record Route(String method, Pattern pattern, Handler handler) {
    }

    static class NotFound extends Exception {
        NotFound(String message) {
            super(message);
        }
    }

    private final Data data;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final List<MediaItem> media;

    private WeatherApiServer(Data data, int port) throws IOException {
        this.data = data;
        get("api/weather/GetWeatherData/(\\w+)", r ->
                data.cities.stream().map(c -> weatherModel(c, r.ar(), false)).collect(Collectors.toList()));
        get("api/weather/searchCities/(\\w+)", this::search);
        get("api/Weather/GetCities/(\\w+)", r -> data.cities.stream()
                .map(c -> obj("id", c.id, "name", pick(r.ar(), c.nameAr, c.nameEn), "lat", c.lat, "lng", c.lng))
                .collect(Collectors.toList()));
        get("api/weather/GetDailyReport/(\\w+)", this::dailyReport);
        get("api/weather/GetAlertRegionsNew/(\\w+)", r -> data.regions.stream().filter(g -> g.alert != null)
                .map(g -> obj("id", g.id, "name", pick(r.ar(), g.nameAr, g.nameEn), "encoded", encode(closed(g.ring)),
                        "title", pick(r.ar(), g.alert.typeAr, g.alert.typeEn), "color", g.alert.color))
                .collect(Collectors.toList()));
        get("api/Weather/GetWeatherById/(\\w+)/(-?\\d+)", this::weatherById);
        get("api/Weather/GetWeatherByLatLong/(\\w+)/([^/]+)/([^/]+)", this::weatherByLatLong);
        get("api/Weather/GetRoadWeather/(\\w+)/(-?\\d+)/(-?\\d+)", this::roadWeather);

        media = new CopyOnWriteArrayList<>(data.media);
        get("api/Mobile/GetUserId", r -> ok("userId", UUID.randomUUID().toString()));
        post("api/Mobile/RegisterUser", this::registerUser);
        post("api/Mobile/SetAppLanguage", r -> {
            user(r).lang = param(r, "lang");
            return ok();
        });
        get("api/Mobile/GetCities", r -> ok("mashaar_enabled", mashaarSeason(),
                "cities", data.cities.stream().map(c -> obj("city", cityModel(r, c), "cityWeather", weatherStatus(c),
                        "warningData", warningModel(c, regionOf(c)))).collect(Collectors.toList())));
        get("api/Mobile/GetCityRightNow", this::rightNow);
        get("api/Mobile/GetCityNextDays", this::nextDays);
        post("api/Mobile/SetUserLocation", r -> userCity(r, nearest(Double.parseDouble(param(r, "lat")), Double.parseDouble(param(r, "lng")))));
        post("api/Mobile/SetUserCity", r -> userCity(r, cityByCode(param(r, "cityCode"))));
        post("api/Mobile/AddFavoriteCity", r -> ok("done", user(r).favorites.add(cityByCode(param(r, "cityCode")).code)));
        post("api/Mobile/RemoveFavoriteCity", r -> ok("done", user(r).favorites.remove(cityByCode(param(r, "cityCode")).code)));
        get("api/Mobile/GetRadarImages", r -> frames(r, "radar-" + cityByCode(param(r, "cityCode")).code, 10));
        get("api/Mobile/GetSatelliteImages", r -> frames(r, "satellite", 30));
        get("api/Mobile/GetDailyFeeds", this::dailyFeeds);
        post("api/Mobile/GetNews", this::news);
        post("api/Mobile/GetMediaPerPage", this::mediaPage);
        post("api/Mobile/GetOneMedia", r -> ok("media", mediaJson(r, mediaItem(param(r, "mediaId")), true)));
        post("api/Mobile/UploadPhoto", this::uploadPhoto);
        get("api/Mobile/Image/([\\w-]+)\\.(png|gif)", this::image);
        get("api/Mobile/GetPolls", this::polls);
        post("api/Mobile/VotePoll", this::votePoll);
        post("api/Mobile/PushNotificationSetting", this::pushSetting);
        post("api/Mobile/KsaWeatherNotificationSetting", r -> {
            user(r).ksaWeather = Boolean.parseBoolean(param(r, "ksaWeatherFlag"));
            return ok();
        });
        post("api/Mobile/GetWarningDetails", this::warningDetails);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    private void get(String path, Handler handler) {
        routes.add(new Route("GET", Pattern.compile(path + "/?", Pattern.CASE_INSENSITIVE), handler));
    }

    private void post(String path, Handler handler) {
        routes.add(new Route("POST", Pattern.compile(path + "/?", Pattern.CASE_INSENSITIVE), handler));
    }

    public static WeatherApiServer start(int port) {
        String file = System.getProperty("weatherapi.data", "stubs/server/weatherapi/data.json");
        try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return new WeatherApiServer(GSON.fromJson(in, Data.class), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) {
        String env = System.getenv("PORT");
        WeatherApiServer s = start(Integer.parseInt(System.getProperty("port", env != null ? env : "8080")));
        System.out.println("Weather API stand-in listening on http://127.0.0.1:" + s.port() + "/api/");
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        int code = 404;
        Object body = obj("message", "No such endpoint: " + path);
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(path);
            if (!route.method().equalsIgnoreCase(exchange.getRequestMethod()) || !m.matches()) continue;
            try {
                Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
                if (route.method().equals("POST")) // a form body
                    params.putAll(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                body = route.handler().handle(new Req(m, params, exchange));
                code = 200;
            } catch (NotFound e) {
                body = obj("message", e.getMessage());
            } catch (RuntimeException e) {
                code = 400;
                body = obj("message", String.valueOf(e));
            }
            break;
        }
        byte[] bytes = body instanceof byte[] b ? b : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body instanceof byte[] b
                ? String.valueOf(URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(b))) : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---- endpoints ----
    private Object search(Req r) {
        String q = r.query().getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        return data.cities.stream()
                .filter(c -> c.nameAr.toLowerCase(Locale.ROOT).contains(q) || c.nameEn.toLowerCase(Locale.ROOT).contains(q))
                .map(c -> weatherModel(c, r.ar(), false)).collect(Collectors.toList());
    }

    private Object dailyReport(Req r) {
        String updated = CURRENT_DATE.format(ZonedDateTime.now());
        Report d = data.dailyReport;
        return obj("description", pick(r.ar(), d.ar, d.en), "updateDate", updated,
                "tomorowDescription", pick(r.ar(), d.tomorrowAr, d.tomorrowEn), "tomorowUpdateDate", updated);
    }

    /** The id is a region id (its main city, with the region's warning) or else a city id. */
    private Object weatherById(Req r) throws NotFound {
        int id = r.intGroup(2);
        Region region = data.regions.stream().filter(g -> g.id == id).findFirst().orElse(null);
        CityData c = city(region != null ? region.mainCityId : id);
        if (region == null) region = regionOf(c);
        boolean ar = r.ar();
        ZonedDateTime now = ZonedDateTime.now();
        Map<String, Object> m = weather(c, ar, now);
        ((Map<?, ?>) m.get("city")).remove("isFav"); // WeatherDetailsModel.City has no isFav
        Alert a = region == null ? null : region.alert;
        m.put("warning", a == null ? null : obj(
                "ADMIN", pick(ar, c.nameAr, c.nameEn), "ADMIN_NA_1", c.nameEn, "ADMIN_NAME", c.nameAr,
                "alertData", alertData(a, ar, now), "description", pick(ar, a.descriptionAr, a.descriptionEn),
                "FID", String.valueOf(region.id), "Field_1", "", "Name", pick(ar, region.nameAr, region.nameEn),
                "REGION", pick(ar, region.nameAr, region.nameEn), "REGION_COD", String.valueOf(region.id),
                "REGION_ID", String.valueOf(region.id), "REGION_N_1", region.nameEn, "REGION_NAM", region.nameAr,
                "Shape_Leng", String.format(Locale.US, "%.6f", perimeter(closed(region.ring)))));
        return m;
    }

    private Object weatherByLatLong(Req r) throws NotFound {
        CityData c = "0".equals(r.query().get("locationallowed")) ? city(data.defaultCityId)
                : nearest(Double.parseDouble(r.path().group(2)), Double.parseDouble(r.path().group(3)));
        return weatherModel(c, r.ar(), true);
    }

    private Object roadWeather(Req r) throws NotFound {
        CityData from = city(r.intGroup(2)), to = city(r.intGroup(3));
        boolean ar = r.ar();
        double km = distanceKm(from.lat, from.lng, to.lat, to.lng);
        int steps = (int) Math.max(3, Math.min(8, Math.round(km / 150))), sub = 4, n = steps * sub;
        List<double[]> points = new ArrayList<>();
        for (int k = 0; k <= n; k++) {
            double t = (double) k / n;
            points.add(new double[]{round5(from.lat + (to.lat - from.lat) * t), round5(from.lng + (to.lng - from.lng) * t)});
        }
        List<Object> stepList = new ArrayList<>();
        for (int i = 0; i < steps; i++) {
            List<double[]> part = points.subList(i * sub, (i + 1) * sub + 1);
            double[] start = part.get(0), end = part.get(part.size() - 1);
            CityData near = nearest(start[0], start[1]);
            stepList.add(obj("distance", distance(distanceKm(start[0], start[1], end[0], end[1]), ar),
                    "duration", duration(distanceKm(start[0], start[1], end[0], end[1]), ar),
                    "end_location", latLng(end), "html_instructions", pick(ar, "اتجه نحو ", "Head towards ") + pick(ar, to.nameAr, to.nameEn),
                    "polyline", obj("points", encode(part)), "start_location", latLng(start),
                    "travel_mode", "DRIVING", "maneuver", "", "locationData", locationData(near, ar)));
        }
        double minLat = points.stream().mapToDouble(p -> p[0]).min().orElse(0), maxLat = points.stream().mapToDouble(p -> p[0]).max().orElse(0);
        double minLng = points.stream().mapToDouble(p -> p[1]).min().orElse(0), maxLng = points.stream().mapToDouble(p -> p[1]).max().orElse(0);
        Map<String, Object> leg = obj("distance", distance(km, ar), "duration", duration(km, ar),
                "end_address", address(to, ar), "end_location", latLng(points.get(n)),
                "start_address", address(from, ar), "start_location", latLng(points.get(0)),
                "steps", stepList, "traffic_speed_entry", List.of(), "via_waypoint", List.of());
        Map<String, Object> route = obj("bounds", obj("northeast", obj("lat", maxLat, "lng", maxLng), "southwest", obj("lat", minLat, "lng", minLng)),
                "overview_polyline", obj("points", encode(points)), "legs", List.of(leg));
        return obj("geocoded_waypoints", List.of(waypoint(from), waypoint(to)), "routes", List.of(route), "status", "OK");
    }

    // ---- the older generation's methods (api/Mobile/...) ----
    private static String param(Req r, String key) {
        String value = r.query().get(key);
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Missing parameter " + key);
        return value;
    }

    private static boolean arabic(Req r) {
        return !"en".equals(r.query().get("lang"));
    }

    private User user(Req r) {
        return users.computeIfAbsent(r.query().getOrDefault("userid", ""), id -> new User());
    }

    /** BaseResponse: type "success" and code 200, with the given fields. */
    private static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> m = obj(keyValues);
        m.put("type", "success");
        m.put("code", 200);
        return m;
    }

    /** Al-Mashaar (the holy sites) matter in the Hajj month, Dhu al-Hijjah. */
    private static boolean mashaarSeason() {
        return HijrahDate.now().get(ChronoField.MONTH_OF_YEAR) == 12;
    }

    private Object registerUser(Req r) {
        param(r, "userid");
        User u = user(r);
        u.token = r.query().getOrDefault("firebaseToken", "");
        u.lang = r.query().get("lang");
        return ok("ksaWeatherFlag", u.ksaWeather);
    }

    private Object rightNow(Req r) throws NotFound {
        CityData c = cityByCode(param(r, "cityCode"));
        return ok("mashaar_enabled", mashaarSeason(), "rightNow", weatherStatus(c), "city", cityModel(r, c),
                "warningData", warningModel(c, regionOf(c)));
    }

    private Object nextDays(Req r) throws NotFound {
        CityData c = cityByCode(param(r, "cityCode"));
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < c.forecast.size(); i++) {
            Day d = c.forecast.get(i);
            days.add(obj("day", String.valueOf(i + 1), "maxTemp", d.max, "minTemp", d.min,
                    "phenomena", iconText(d.icon).get(1), "phenomenaAr", iconText(d.icon).get(0)));
        }
        return ok("city", cityModel(r, c), "next5DaysData", days);
    }

    /** SetUserCityResponse: the city that is now the user's, and its weather. */
    private Object userCity(Req r, CityData c) {
        Map<String, Object> city = cityModel(r, c);
        city.put("current", true);
        return ok("rightNow", weatherStatus(c), "city", city);
    }

    /** A loop of ten frames, every given minutes up to now, newest first, and its animated image. */
    private Object frames(Req r, String name, int minutes) {
        long step = minutes * 60_000L, last = System.currentTimeMillis() / step * step;
        List<Object> frames = new ArrayList<>();
        for (int i = 0; i < 10; i++) frames.add(obj("date", last - i * step));
        return ok("gif", obj("gif", imageUrl(r, name + ".gif"), "speed", 50), "radarImages", frames);
    }

    /** The month's days up to today, newest first, each with every city's forecast of that day. */
    private Object dailyFeeds(Req r) {
        YearMonth month = YearMonth.of(Integer.parseInt(param(r, "year")), Integer.parseInt(param(r, "month")));
        LocalDate today = LocalDate.now(RIYADH);
        List<Object> days = new ArrayList<>();
        for (LocalDate d = month.atDay(1); !d.isAfter(today) && !d.isAfter(month.atEndOfMonth()); d = d.plusDays(1))
            days.add(0, obj("date", d.atTime(6, 0).atZone(RIYADH).toInstant().toEpochMilli(),
                    "dayName", d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                    "dayNameAr", d.getDayOfWeek().getDisplayName(TextStyle.FULL, new Locale("ar")),
                    "weather", report(d, false), "weatherAr", report(d, true)));
        return ok("kingdomWeather", days);
    }

    private String report(LocalDate d, boolean ar) {
        return data.cities.stream().map(c -> {
            Day f = c.forecast.get(d.getDayOfMonth() % c.forecast.size());
            return pick(ar, c.nameAr, c.nameEn) + ": " + iconText(f.icon).get(ar ? 0 : 1) + " " + f.max + "/" + f.min;
        }).collect(Collectors.joining(pick(ar, "، ", "; ")));
    }

    private Object news(Req r) {
        boolean ar = arabic(r);
        return ok("news", page(data.news, Integer.parseInt(param(r, "page"))).stream().map(n -> obj(
                "newsTitle", pick(ar, n.titleAr, n.titleEn), "description", pick(ar, n.textAr, n.textEn),
                "imageUrl", imageUrl(r, "news-" + n.id + ".png"), "publishDate", daysAgo(n.daysAgo))).toList());
    }

    /** A page of images (AllMediaResponse) or videos (VideoResponse), newest first. */
    private Object mediaPage(Req r) {
        String kind = param(r, "mediaType");
        if (!kind.equals("image") && !kind.equals("video")) throw new IllegalArgumentException("No media type " + kind);
        List<MediaItem> items = media.stream().filter(m -> m.kind.equals(kind))
                .sorted(Comparator.comparingLong(WeatherApiServer::uploadedAt).reversed()).toList();
        int page = Integer.parseInt(param(r, "page"));
        return ok("isNext", page * PAGE_SIZE < items.size() ? 1 : 0,
                kind, page(items, page).stream().map(m -> mediaJson(r, m, kind.equals("video"))).toList());
    }

    /** ImageModel (uploade_at as text) or Media (uploade_at as a number). */
    private Map<String, Object> mediaJson(Req r, MediaItem m, boolean numericDate) {
        CityData c = data.cities.stream().filter(x -> x.id == m.cityId).findFirst().orElseThrow();
        boolean ar = arabic(r);
        return obj("media_id", m.id, "media_type", m.kind, "media_url", m.url != null ? m.url : imageUrl(r, "media-" + m.id + ".png"),
                "isYoutube", m.url != null && m.url.contains("youtube.com/") ? "1" : "0", "city_name", pick(ar, c.nameAr, c.nameEn),
                "description", pick(ar, m.descriptionAr, m.descriptionEn),
                "uploade_at", numericDate ? (Object) uploadedAt(m) : String.valueOf(uploadedAt(m)));
    }

    private MediaItem mediaItem(String id) throws NotFound {
        for (MediaItem m : media) if (m.id.equals(id)) return m;
        throw new NotFound("No media with id " + id);
    }

    private synchronized Object uploadPhoto(Req r) throws NotFound {
        MediaItem m = new MediaItem();
        m.cityId = cityByCode(param(r, "cityCode")).id;
        m.bytes = Base64.getMimeDecoder().decode(param(r, "image"));
        try {
            if (ImageIO.read(new ByteArrayInputStream(m.bytes)) == null) throw new IllegalArgumentException("Not an image");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        m.id = "u" + (media.size() + 1);
        m.kind = "image";
        m.descriptionAr = m.descriptionEn = r.query().getOrDefault("description", "");
        m.uploadedAt = System.currentTimeMillis();
        media.add(m);
        return ok("media_id", m.id);
    }

    /** An uploaded photo by its media name, or else a plain image in a colour made from its name. */
    private Object image(Req r) {
        String name = r.path().group(1);
        for (MediaItem m : media) if (m.bytes != null && name.equals("media-" + m.id)) return m.bytes;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, r.path().group(2), out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private Object polls(Req r) {
        User u = user(r);
        return ok("polls", data.polls.stream().map(q -> obj("questionId", q.id, "question", q.questionEn, "questionAr", q.questionAr,
                "voted", u.votes.containsKey(q.id), "answers", q.answers.stream().map(a -> obj("answerId", a.id, "Answer", a.en,
                        "answerAr", a.ar, "selected", a.id.equals(u.votes.get(q.id)))).toList())).toList());
    }

    /** Question and answer ids come comma-separated: the n-th answer is to the n-th question. */
    private Object votePoll(Req r) throws NotFound {
        String[] questions = param(r, "questionId").split(","), answers = param(r, "answerId").split(",");
        if (questions.length != answers.length) throw new IllegalArgumentException("One answer per question");
        Map<String, String> votes = new HashMap<>();
        for (int i = 0; i < questions.length; i++) {
            String q = questions[i], a = answers[i];
            Poll poll = data.polls.stream().filter(p -> p.id.equals(q)).findFirst().orElseThrow(() -> new NotFound("No question " + q));
            if (poll.answers.stream().noneMatch(x -> x.id.equals(a))) throw new IllegalArgumentException("No answer " + a + " to question " + q);
            votes.put(q, a);
        }
        user(r).votes.putAll(votes);
        return ok();
    }

    /** Sets the forecast or the warning notifications of one city, whichever flag is given. */
    private Object pushSetting(Req r) throws NotFound {
        User u = user(r);
        String code = cityByCode(param(r, "cityCode")).code, forecast = r.query().get("forecastFlag"), warning = r.query().get("warningFlag");
        if (forecast == null && warning == null) throw new IllegalArgumentException("Missing parameter forecastFlag or warningFlag");
        if (forecast != null) flag(u.noForecast, code, Boolean.parseBoolean(forecast));
        if (warning != null) flag(u.noWarning, code, Boolean.parseBoolean(warning));
        return ok();
    }

    private static void flag(Set<String> off, String code, boolean on) {
        if (on) off.remove(code);
        else off.add(code);
    }

    /** The warning id is the id of a region with an alert. */
    private Object warningDetails(Req r) throws NotFound {
        int id = Integer.parseInt(param(r, "warningId"));
        Region g = data.regions.stream().filter(x -> x.id == id && x.alert != null).findFirst()
                .orElseThrow(() -> new NotFound("No warning with id " + id));
        return ok("warning", warningModel(city(g.mainCityId), g));
    }

    /** CityModel; the favourite and push flags are the asking user's; its day and night pictures. */
    private Map<String, Object> cityModel(Req r, CityData c) {
        Region g = regionOf(c);
        User u = user(r);
        return obj("code", c.code, "name", c.nameEn, "nameAr", c.nameAr, "type", "1", "latitude", c.lat, "longitude", c.lng,
                "cityImgUrl", imageUrl(r, "city-" + c.code + "-day.png"), "cityImgNightUrl", imageUrl(r, "city-" + c.code + "-night.png"),
                "sunrise", c.sunrise, "sunset", c.sunset, "warning", g != null && g.alert != null, "current", false,
                "favorite", u.favorites.contains(c.code), "forcastPushFlag", !u.noForecast.contains(c.code),
                "warningPushFlag", !u.noWarning.contains(c.code));
    }

    /** WeatherStatus (also read as CityWeather), all text: wind in knots, visibility in metres (9999: 10 km or more). */
    private Map<String, Object> weatherStatus(CityData c) {
        List<String> sky = iconText(c.icon);
        return obj("temperature", c.temperature, "tempUnit", "C", "maxTemp", c.max, "minTemp", c.min, "humidity", c.humidity,
                "todayHumidity", c.humidity, "windSpeed", number(c.windSpeed) ? String.valueOf(Math.round(Double.parseDouble(c.windSpeed) / 1.852)) : "",
                "windDirection", c.windDirEn, "windDirectionAr", c.windDirAr, "pressure", c.pressure, "dewPoint", c.dewPoint,
                "visibility", number(c.visibility) ? String.valueOf(Math.min(9999, Math.round(Double.parseDouble(c.visibility) * 1000))) : "",
                "phenomena", c.phenomenaEn, "phenomenaAr", c.phenomenaAr, "cloudCoverage", sky.get(1), "cloudCoverageAr", sky.get(0),
                "todayPhenomena", sky.get(1), "todayPhenomenaAr", sky.get(0), "validity", String.valueOf(System.currentTimeMillis()));
    }

    /** WarningModel: level (type), phenomenon (status) and description in Arabic and English; dates in epoch ms. */
    private static Map<String, Object> warningModel(CityData c, Region g) {
        if (g == null || g.alert == null) return null;
        Alert a = g.alert;
        long now = System.currentTimeMillis();
        return obj("type", a.statusAr, "typeEn", a.statusEn, "announcementLocation", c.nameAr, "announcementLocationEn", c.nameEn,
                "region", g.nameAr, "regionEn", g.nameEn, "status", a.typeAr, "statusEn", a.typeEn,
                "statusDescription", a.descriptionAr, "statusDescriptionEn", a.descriptionEn,
                "startingDate", String.valueOf(now + a.fromHours * 3_600_000L), "endingDate", String.valueOf(now + a.toHours * 3_600_000L));
    }

    private List<String> iconText(String icon) {
        return data.iconTexts.getOrDefault(icon, List.of("", ""));
    }

    private CityData cityByCode(String code) throws NotFound {
        for (CityData c : data.cities) if (c.code.equalsIgnoreCase(code)) return c;
        throw new NotFound("No city with code " + code);
    }

    private static String imageUrl(Req r, String file) {
        return "http://" + r.exchange().getRequestHeaders().getFirst("Host") + "/api/Mobile/Image/" + file;
    }

    private static <T> List<T> page(List<T> items, int page) {
        int from = Math.min(items.size(), Math.max(0, (page - 1) * PAGE_SIZE));
        return items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }

    private static long daysAgo(int days) {
        return System.currentTimeMillis() - days * 86_400_000L;
    }

    private static long uploadedAt(MediaItem m) {
        return m.uploadedAt > 0 ? m.uploadedAt : daysAgo(m.daysAgo);
    }

    private static boolean number(String s) {
        return s != null && s.matches("-?\\d+(\\.\\d+)?");
    }

    // ---- answer parts ----
    /** WeatherModel: the common weather fields plus currentTemperature, isCurrentCity and the warning feature. */
    private Map<String, Object> weatherModel(CityData c, boolean ar, boolean currentCity) {
        ZonedDateTime now = ZonedDateTime.now();
        Map<String, Object> m = weather(c, ar, now);
        m.put("currentTemperature", c.temperature);
        m.put("isCurrentCity", currentCity);
        Region g = regionOf(c);
        m.put("warning", g == null || g.alert == null ? null : obj("encoded", encode(closed(g.ring)),
                "ADMIN_NA_1", c.nameEn, "ADMIN_NAME", c.nameAr, "REGION_NAM", g.nameAr, "REGION_N_1", g.nameEn,
                "fill", g.alert.color, "fill-opacity", 0.6, "alertData", alertData(g.alert, ar, now),
                "weatherData", obj("cityId", c.id, "cityNameAr", c.nameAr, "cityNameEn", c.nameEn, "temperature", c.temperature,
                        "windSpeed", c.windSpeed, "pressure", c.pressure, "humidity", c.humidity,
                        "windDirectionAr", c.windDirAr, "windDirectionEn", c.windDirEn)));
        return m;
    }

    /** Fields shared by WeatherModel and WeatherDetailsModel. */
    private Map<String, Object> weather(CityData c, boolean ar, ZonedDateTime now) {
        Region g = regionOf(c);
        Map<String, Object> city = obj("id", c.id, "name", pick(ar, c.nameAr, c.nameEn),
                "region", g == null ? "" : pick(ar, g.nameAr, g.nameEn), "latitude", String.valueOf(c.lat),
                "longitude", String.valueOf(c.lng), "nameAr", c.nameAr, "nameEn", c.nameEn, "isFav", false,
                "color", g == null || g.alert == null ? "" : g.alert.color);
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < c.forecast.size(); i++) {
            Day d = c.forecast.get(i);
            List<String> text = data.iconTexts.getOrDefault(d.icon, List.of("", ""));
            days.add(obj("icon", d.icon, "maxTemperature", d.max, "minTemperature", d.min,
                    "weatherPhenomena", pick(ar, text.get(0), text.get(1)), "date", DAY_DATE.format(now.plusDays(i + 1))));
        }
        String phenomena = pick(ar, c.phenomenaAr, c.phenomenaEn);
        return obj("city", city, "phenomena", phenomena, "phenomenaId", c.phenomenaId, "temperature", c.temperature,
                "minTemperature", c.min, "maxTemperature", c.max, "humidity", c.humidity, "windSpeed", c.windSpeed,
                "windDirection", pick(ar, c.windDirAr, c.windDirEn), "visibility", c.visibility, "dewPoint", c.dewPoint,
                "todayDate", DAY_DATE.format(now), "icon", c.icon, "skyStatus", phenomena,
                "currentDate", CURRENT_DATE.format(now), "forcastDays", days,
                "sunrise", epochSeconds(c.sunrise, now), "sunset", epochSeconds(c.sunset, now), "pressure", c.pressure);
    }

    private static Map<String, Object> alertData(Alert a, boolean ar, ZonedDateTime now) {
        return obj("alertTypeAr", a.typeAr, "alertTypeEn", a.typeEn, "alertStatusAr", a.statusAr, "alertStatusEn", a.statusEn,
                "descriptionAr", a.descriptionAr, "descriptionEn", a.descriptionEn,
                "fromDate", ALERT_DATE.format(now.plusHours(a.fromHours)), "alertType", pick(ar, a.typeAr, a.typeEn),
                "toDate", ALERT_DATE.format(now.plusHours(a.toHours)), "color", a.color);
    }

    private Map<String, Object> locationData(CityData c, boolean ar) {
        Region g = regionOf(c);
        Map<String, Object> alert = null;
        if (g != null && g.alert != null) {
            alert = alertData(g.alert, ar, ZonedDateTime.now());
            alert.put("alertTypeId", g.alert.typeId);
            alert.put("alertStatus", pick(ar, g.alert.statusAr, g.alert.statusEn));
            alert.put("description", pick(ar, g.alert.descriptionAr, g.alert.descriptionEn));
        }
        return obj("name", pick(ar, c.nameAr, c.nameEn), "temperature", c.temperature, "windSpeed", c.windSpeed,
                "pressure", c.pressure, "humidity", c.humidity, "windDirection", pick(ar, c.windDirAr, c.windDirEn),
                "adminEn", c.nameEn, "adminAr", c.nameAr, "regionEn", g == null ? "" : g.nameEn,
                "regionAr", g == null ? "" : g.nameAr, "alert", alert);
    }

    private static Map<String, Object> distance(double km, boolean ar) {
        return obj("text", Math.round(km) + pick(ar, " كم", " km"), "value", Math.round(km * 1000));
    }

    private static Map<String, Object> duration(double km, boolean ar) {
        long seconds = Math.round(km / ROAD_SPEED_KMH * 3600), minutes = Math.round(seconds / 60.0);
        String text = minutes >= 60
                ? (minutes / 60) + pick(ar, " ساعة ", " h ") + (minutes % 60) + pick(ar, " دقيقة", " min")
                : minutes + pick(ar, " دقيقة", " min");
        return obj("text", text, "value", seconds);
    }

    private String address(CityData c, boolean ar) {
        Region g = regionOf(c);
        return pick(ar, c.nameAr, c.nameEn) + (g == null ? "" : pick(ar, "، ", ", ") + pick(ar, g.nameAr, g.nameEn));
    }

    private static Map<String, Object> waypoint(CityData c) {
        return obj("geocoder_status", "OK", "place_id", "city-" + c.id, "types", List.of("locality", "political"));
    }

    private static Map<String, Object> latLng(double[] p) {
        return obj("lat", p[0], "lng", p[1]);
    }

    // ---- look-ups and geometry ----
    private CityData city(int id) throws NotFound {
        for (CityData c : data.cities) if (c.id == id) return c;
        throw new NotFound("No city or region with id " + id);
    }

    private Region regionOf(CityData c) {
        return data.regions.stream().filter(g -> g.id == c.regionId).findFirst().orElse(null);
    }

    private CityData nearest(double lat, double lng) {
        CityData best = null;
        for (CityData c : data.cities)
            if (best == null || distanceKm(lat, lng, c.lat, c.lng) < distanceKm(lat, lng, best.lat, best.lng)) best = c;
        return best;
    }

    /** Great-circle (haversine) distance. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static List<double[]> closed(List<double[]> ring) {
        List<double[]> r = new ArrayList<>(ring);
        double[] first = r.get(0), last = r.get(r.size() - 1);
        if (first[0] != last[0] || first[1] != last[1]) r.add(first);
        return r;
    }

    /** Length of the ring in degrees, as a shapefile's Shape_Leng in WGS 84. */
    private static double perimeter(List<double[]> ring) {
        double sum = 0;
        for (int i = 1; i < ring.size(); i++)
            sum += Math.hypot(ring.get(i)[0] - ring.get(i - 1)[0], ring.get(i)[1] - ring.get(i - 1)[1]);
        return sum;
    }

    /** Google encoded polyline: per point, lat and lng deltas at 1e-5 precision, 5-bit chunks plus 63. */
    static String encode(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long prevLat = 0, prevLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - prevLat, sb);
            encodeValue(lng - prevLng, sb);
            prevLat = lat;
            prevLng = lng;
        }
        return sb.toString();
    }

    private static void encodeValue(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    private static double round5(double v) {
        return Math.round(v * 1e5) / 1e5;
    }

    /** Epoch seconds, as an integer string, of today at the given local clock time ("HH:mm"). */
    private static String epochSeconds(String time, ZonedDateTime now) {
        return String.valueOf(now.with(LocalTime.parse(time)).toEpochSecond());
    }

    private static String pick(boolean ar, String arabic, String english) {
        return ar ? arabic : english;
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }
}
