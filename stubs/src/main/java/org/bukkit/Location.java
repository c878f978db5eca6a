// Stand-in for the Bukkit API (not the real one).
package org.bukkit;

public class Location {
    private final double x, y, z;
    private float yaw, pitch;

    public Location(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    @Override
    public String toString() {
        // Unlike Bukkit, only x y z.
        return x + " " + y + " " + z;
    }
}
