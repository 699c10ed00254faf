/*
 * JUnit rule around WeatherServer serving the data folder: before starts it, url gives tests its
 * address for API_HOST, and after stops it and clears that property.
 */
package com.melrivik.xiangyu.weather;

import com.melrivik.xiangyu.weather.config.EnvSetting;
import java.io.File;
import java.io.IOException;
import org.junit.rules.ExternalResource;
import weatherserver.WeatherServer;

/** The stand-in server on its bundled data folder, for one test class; after it, the app's host setting is cleared. */
public final class StandInServer extends ExternalResource {
    private WeatherServer server;

    @Override
    protected void before() throws IOException {
        // Port 0 is passed, so the address must be read from url() after start rather than
        // assumed. The relative folder path resolves against the working directory of the test
        // run.
        server = WeatherServer.start(new File("stubs/weatherserver/data"), 0);
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(EnvSetting.API_HOST);
    }

    public String url() {
        return server.url();
    }
}
