/*
 * Stand-in for the weather API server at http://weather-api.example:8080/api/ (di/AppModule.kt),
 * which cannot be had here. It serves every endpoint of data/remote/api/PmeService.kt from its own
 * data file (data.json next to this file) and works each answer out from the request and that data:
 * texts in the asked language, the nearest city to a coordinate, search by name, alert regions as
 * encoded polylines, a route with weather along it between two cities. The JSON keys and date
 * formats are the ones the app's Gson models read.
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

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class WeatherApiServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter CURRENT_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", Locale.US);
    private static final DateTimeFormatter ALERT_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);
    private static final DateTimeFormatter DAY_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US);
    private static final double EARTH_RADIUS_KM = 6371.0;
    private static final double ROAD_SPEED_KMH = 100.0;

    // ---- data file (data.json) ----
    static class Data {
        int defaultCityId;
        Map<String, List<String>> iconTexts;
        Report dailyReport;
        List<Region> regions;
        List<CityData> cities;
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
        String nameAr, nameEn, phenomenaAr, phenomenaEn, icon, windDirAr, windDirEn, sunrise, sunset;
        String temperature, min, max, humidity, windSpeed, visibility, dewPoint, pressure;
        double lat, lng;
        List<Day> forecast;
    }

    static class Day {
        String icon, max, min;
    }

    // ---- routing: method + path pattern (matched case-insensitively, without the leading "/") ----
    /** One request: the matched path (group 1 is the language on the PmeService routes) and the query. */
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

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    private void get(String path, Handler handler) {
        routes.add(new Route("GET", Pattern.compile(path + "/?", Pattern.CASE_INSENSITIVE), handler));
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
                body = route.handler().handle(new Req(m, query(exchange.getRequestURI().getRawQuery()), exchange));
                code = 200;
            } catch (NotFound e) {
                body = obj("message", e.getMessage());
            } catch (RuntimeException e) {
                code = 400;
                body = obj("message", String.valueOf(e));
            }
            break;
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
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
