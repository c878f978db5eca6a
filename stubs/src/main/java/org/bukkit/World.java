// Stand-in for the Bukkit API (not the real one).
package org.bukkit;

public class World {
    public Location getSpawnLocation() {
        return new Location(0, 64, 0);
    }

    public void strikeLightningEffect(Location location) {
        Bukkit.server.print("Lightning at " + location);
    }

    public void playEffect(Location location, Effect effect, int data, int radius) {
        Bukkit.server.print(effect + " at " + location);
    }
}
