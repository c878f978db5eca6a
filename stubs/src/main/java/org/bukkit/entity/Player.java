// Stand-in for the Bukkit API (not the real one).
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final InetSocketAddress address;
    private final World world;
    private Location location;

    public Player(String name, InetSocketAddress address, World world) {
        super(EntityType.PLAYER);
        this.name = name;
        this.address = address;
        this.world = world;
        location = world.getSpawnLocation();
    }

    public String getName() {
        return name;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    /**
     * Bukkit fires a cancellable PlayerTeleportEvent first; here the location is just set and
     * printed.
     */
    public boolean teleport(Location location) {
        this.location = location;
        Bukkit.getServer().print(name + " is at " + location);
        return true;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location;
    }

    public void kickPlayer(String message) {
        Bukkit.getServer().kick(this, message);
    }

    public boolean isOnline() {
        return Bukkit.getServer().getPlayer(name) == this;
    }
}
