// Stand-in for a Bukkit server, run from standard input.
package server;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer implements Server {

    private final Map<String, Player> players = new HashMap<>();

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer();
        for (String arg : args) {
            ConsolePlayer player = new ConsolePlayer(arg.split("="));
            server.players.put(player.getName(), player);
        }
        Bukkit.setServer(server);

        PluginDescriptionFile description = new PluginDescriptionFile(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.onEnable();

        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            String line = console.nextLine();
            String[] words = line.trim().split("\\s+");
            CommandSender sender = words[0].equals("console") ? new ConsoleSender("console") : server.getPlayer(words[0]);
            Map<String, Object> command = words.length < 2 ? null : description.getCommands().get(words[1]);
            if (sender != null && command != null && !plugin.onCommand(sender, new Command(), words[1], Arrays.copyOfRange(words, 2, words.length))) {
                sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", words[1]));
            }
        }
        plugin.onDisable();
    }

    public Logger getLogger() {
        return new Logger("server", null) {
            public void log(LogRecord record) {
                System.out.println(record.getMessage());
            }
        };
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    private static class ConsoleSender implements CommandSender {

        private final String name;
        private final boolean permitted;

        ConsoleSender(String name) {
            this.name = name.replaceFirst("^-", "");
            permitted = this.name.equals(name);
        }

        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }

        /**
         * Gives one answer for every permission node, whereas Bukkit's answer depends on the node.
         */
        public boolean hasPermission(String permission) {
            return permitted;
        }

        public String getName() {
            return name;
        }
    }

    private static class ConsolePlayer extends ConsoleSender implements Player {

        private int level;

        ConsolePlayer(String[] parts) {
            super(parts[0]);
            level = Integer.parseInt(parts[1]);
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
            // Bukkit's setLevel sends the player no such message.
            sendMessage("is now at level " + level);
        }

        public Location getLocation() {
            // A blank Location with no world or coordinates, not the player's position.
            return new Location();
        }

        public void playSound(Location location, Sound sound, float volume, float pitch) {
            // Prints a line instead of playing a sound.
            sendMessage("hears " + sound + " at volume " + volume + " and pitch " + pitch);
        }
    }
}
