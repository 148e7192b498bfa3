package weatherapi;

/**
 * Starts the stand-in weather API server on port 8080 (weather-api.example in the tests' hosts
 * file) once per test JVM, whichever test class asks first. The mark is a system property, so it
 * holds across Robolectric's class loaders.
 */
public final class StandInServer {

    private StandInServer() {
    }

    public static synchronized void ensureStarted() {
        if (System.getProperty("weatherapi.port") == null) {
            WeatherApiServer.start(8080);
            System.setProperty("weatherapi.port", "8080");
        }
    }
}
