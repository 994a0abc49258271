/*
 * Builds an RSConfig from the bundled jav_config.ws resource, then overrides its world settings
 * from system properties. fetch reads key=value lines: lines without '=' and msg lines are
 * skipped, param lines fill the applet properties, and every other key goes to the class loader
 * properties. applyWorldOverride runs after parsing, so its values replace any codebase entry or
 * applet keys 13, 14 and 17 that the resource set.
 */
package net.runelite.client.rs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RenegaderspsClientConfigLoader {
    RSConfig fetch() throws IOException {
        RSConfig config = new RSConfig();

        try (BufferedReader in = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("/jav_config.ws")))) {
            String line;
            while ((line = in.readLine()) != null) {
                int idx = line.indexOf('=');
                if (idx == -1) {
                    continue;
                }

                String key = line.substring(0, idx);
                switch (key) {
                    case "msg":
                        continue;
                    case "param":
                        // A param line carries a second key=value after the first '='; for example
                        // param=13=x stores key 13 with value x in the applet properties, so the
                        // remainder must itself contain '='.
                        line = line.substring(idx + 1);
                        idx = line.indexOf('=');
                        key = line.substring(0, idx);
                        config.getAppletProperties().put(key, line.substring(idx + 1));
                        continue;
                }

                config.getClassLoaderProperties().put(key, line.substring(idx + 1));
            }
        }
        applyWorldOverride(config);
        return config;
    }

    private static void applyWorldOverride(RSConfig config) {
        String host = System.getProperty("renegadersps.world.host", "203.0.113.10").trim();
        String port = System.getProperty("renegadersps.world.port", "43594").trim();
        String worldId = System.getProperty("renegadersps.world.id", "1").trim();
        // A property set to blank text falls back to the same default as an unset one.
        if (host.isEmpty()) {
            host = "203.0.113.10";
        }
        if (port.isEmpty()) {
            port = "43594";
        }
        if (worldId.isEmpty()) {
            worldId = "1";
        }
        System.out.println("Selected world: " + worldId);
        System.out.println("Connecting to host: " + host);
        System.out.println("Connecting to port: " + port);
        // The host feeds the codebase, applet key 13 and a world-list URL on port 9292 under key
        // 17, while the world id goes to key 14.
        config.getClassLoaderProperties().put("codebase", "http://" + host + "/");
        config.getAppletProperties().put("13", host);
        config.getAppletProperties().put("14", worldId);
        config.getAppletProperties().put("17", "http://" + host + ":9292/worlds.ws");
    }
}
