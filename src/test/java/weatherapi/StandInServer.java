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
            // Kept as a Runnable, a class all of Robolectric's class loaders share, for stop().
            System.getProperties().put("weatherapi.stop", (Runnable) WeatherApiServer.start(8080)::stop);
            System.setProperty("weatherapi.port", "8080");
        }
    }

    /** Stops the server, as a device without network finds it; the next ensureStarted starts it again. */
    public static synchronized void stop() {
        ((Runnable) System.getProperties().get("weatherapi.stop")).run();
        System.clearProperty("weatherapi.port");
    }
}
