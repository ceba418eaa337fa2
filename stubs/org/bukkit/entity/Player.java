// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    int getLevel();

    void setLevel(int level);

    Location getLocation();

    void playSound(Location location, Sound sound, float volume, float pitch);
}
