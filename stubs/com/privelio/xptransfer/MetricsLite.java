// Stand-in for the mcstats.org statistics client: it sends nothing.
package com.privelio.xptransfer;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {

    public MetricsLite(JavaPlugin plugin) throws IOException {
    }

    /**
     * Always false here; the mcstats client returns true once running.
     */
    public boolean start() {
        return false;
    }
}
