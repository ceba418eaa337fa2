/*
 * Lets a player give some of their experience levels to another online player with /xptransfer.
 * onEnable stores the server logger and starts the stats reporter, and onDisable reuses that
 * logger. onCommand routes each command by its argument count to the help text or the transfer,
 * and a false result from either handler makes it add a hint.
 */
package com.privelio.xptransfer;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class XpTransfer extends JavaPlugin {

    /**
     * Set in onEnable and read in onDisable, so onDisable relies on onEnable having run first.
     */
    private Logger logger;
    
    /*
     * (non-Javadoc)
     * @see org.bukkit.plugin.Plugin#onEnable()
     */
    @Override
    public void onEnable() {
        
        logger = getServer().getLogger();
        logger.info(String.format("%s is enabled!\n", getDescription().getFullName()));
        
        // If the stats reporter fails to start, the failure is only logged and the plugin still
        // enables.
        try {

            MetricsLite metricsLite = new MetricsLite(this);
            metricsLite.start();
            
        } catch (IOException e) {

            logger.info(String.format("%s was unable to send stats to mcstats.org", getDescription().getFullName()));

        }
    }

    /*
     * (non-Javadoc)
     * @see org.bukkit.plugin.Plugin#onDisable()
     */
    @Override
    public void onDisable() {
        
        logger.info(String.format("%s is disabled!\n", getDescription().getFullName()));
    
    }
    
    /*
     * (non-Javadoc)
     * @see org.bukkit.plugin.java.JavaPlugin#onCommand(org.bukkit.command.CommandSender, org.bukkit.command.Command, java.lang.String, java.lang.String[])
     */
    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, String[] args) {

        boolean success = false;

        // The equals check is case-sensitive, so "/xptransfer Help" is not treated as help.
        if (args.length == 0 || args.length == 1 && args[0].equals("help")) {

            success = onHelpCommand(sender, command, label, args);
    
        } else if (args.length == 2) {
            
            success = onSendCommand(sender, command, label, args);
            
        }

        // A false result adds the red hint, and Bukkit then also shows the command's usage text.
        // Any other arguments end up here.
        if (!success) {
            
            sender.sendMessage(ChatColor.RED + "You did something wrong!  Type '/xptransfer help' for help.");
            return false;
            
        }
        
        return true;
    }
    
    /**
     * Send a message to the user
     * @param sender CommandSender
     * @param command Command
     * @param label String
     * @param args[] String
     * @return boolean success
     */
    boolean onHelpCommand(final CommandSender sender, final Command command, final String label, final String args[]) {
        
        // Returns true either way, so a sender without permission gets only the red notice, not
        // the hint or usage text.
        if (sender.hasPermission("xptransfer.send")) {
            
            sender.sendMessage(ChatColor.GRAY + "Type '/xptransfer <username> <levels>' to transfer your levels!");

        } else {
            
            sender.sendMessage(ChatColor.RED + "You do not have permission!");
            
        }
        
        return true;
        
    }
    
    /**
     * Transfer experience
     * @param sender CommandSender
     * @param command Command
     * @param label String
     * @param args[] String
     * @return boolean success
     */
    boolean onSendCommand(final CommandSender sender, final Command command, final String label, final String args[]) {
        
        // The lookup runs first, but its result is used only after the sender is known to be a
        // player with permission.
        Player receiver = Bukkit.getServer().getPlayer(args[0]);
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can send XP levels!");
            return true;
        }
        Player sendingPlayer = (Player) sender;
        int levelsToSend;
        try {
            levelsToSend = Integer.parseInt(args[1]);
        } catch (NumberFormatException e) {
            // A count such as "ten", "3.5" or one beyond int range is treated as misuse.
            return false;
        }
        
        if (sender.hasPermission("xptransfer.send")) {
        
            // Only the first failing check is reported. A count of 0 passes them all and runs the
            // transfer with no change in levels.
            if (receiver == null) {
                
                sender.sendMessage(ChatColor.RED + "The player " + args[0] + " is not online at the moment and cannot accept your transfer.");
                return true;
                
            } else if (receiver == sender) {
                
                sender.sendMessage(ChatColor.RED + "You cannot send XP levels to yourself!");
                return true;
                
            } else if (levelsToSend < 0) {
                
                // A negative amount would take levels away from the receiver
                return false;
                
            } else if (sendingPlayer.getLevel() < levelsToSend ) {
                
                sender.sendMessage(ChatColor.RED + "You cannot send more levels than you have!");
                return true;
                
            } else { 
                
                // Both messages echo the arguments as typed, so "/xptransfer Ann 007" reports
                // "007" levels and the name as entered.
                sender.sendMessage(ChatColor.GREEN  + "Sending " + args[1] + " XP levels to " + args[0]);
                receiver.sendMessage(ChatColor.GREEN + "You have received " + args[1] + " XP levels from " + sender.getName() + "!");
                // The sound plays at each player's own location, at volume 10 and pitch 1.
                sendingPlayer.playSound(sendingPlayer.getLocation(), Sound.ORB_PICKUP, 10, 1);
                receiver.playSound(receiver.getLocation(), Sound.ORB_PICKUP, 10, 1);
                // With the sender at level 10 and a count of 4, the sender ends at 6 and the
                // receiver gains 4.
                sendingPlayer.setLevel(sendingPlayer.getLevel() - levelsToSend);
                receiver.setLevel(receiver.getLevel() + levelsToSend);
                
                return true;
                
            }
        
        } else {
            
            sender.sendMessage(ChatColor.RED + "You do not have permission!");
            
            // Unlike the help path, this returns false, so the sender also gets the red hint and
            // the usage text.
            return false;
        
        }
    }
}
