/*
 * Runs the plugin end to end through ConsoleServer. Each test feeds command lines in as standard
 * input, captures everything printed, and checks the chat lines, sounds and level changes that
 * come out. Every run starts from the same players: alice at level 10, bob at 3 and carol at 5.
 * Carol's leading dash makes her sender answer false to every permission check.
 */
package com.privelio.xptransfer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import server.ConsoleServer;

public class XpTransferTest {

    private static final String HINT = "\u00A7cYou did something wrong!  Type '/xptransfer help' for help.\n";
    private static final String USAGE = "/xptransfer <username> <levels>\n";

    /**
     * Runs the whole server once over the given input, where each line is a sender name followed
     * by the command and its words, and returns what was printed. System.out is put back in
     * finally so that a failing run does not leave later output going into this buffer.
     */
    private static String run(String console) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out));
        System.setIn(new ByteArrayInputStream(console.getBytes()));
        try {
            ConsoleServer.main(new String[] {"alice=10", "bob=3", "-carol=5"});
        } finally {
            System.setOut(stdout);
        }
        return out.toString();
    }

    @Test
    public void enablesThenDisables() throws Exception {
        // With empty input the read loop never runs, so main goes straight from onEnable to
        // onDisable; (?s) lets .* cross line breaks.
        assertTrue(run("").matches("(?s).*XpTransfer v1\\.0 is enabled!.*XpTransfer v1\\.0 is disabled!.*"));
    }

    @Test
    public void helpAnswersByPermission() throws Exception {
        String out = run("alice xptransfer\ncarol xptransfer\n");
        assertTrue(out, out.contains("[alice] \u00A77Type '/xptransfer <username> <levels>' to transfer your levels!\n"
                + "[carol] \u00A7cYou do not have permission!\n"));
        assertFalse(out, out.contains(HINT));
    }

    @Test
    public void sendMovesLevels() throws Exception {
        // Alice drops from 10 to 6 and bob rises from 3 to 7; both sounds are printed before
        // either level change.
        assertTrue(run("alice xptransfer bob 4\n").contains("[alice] \u00A7aSending 4 XP levels to bob\n"
                + "[bob] \u00A7aYou have received 4 XP levels from alice!\n"
                + "[alice] hears ORB_PICKUP at volume 10.0 and pitch 1.0\n"
                + "[bob] hears ORB_PICKUP at volume 10.0 and pitch 1.0\n"
                + "[alice] is now at level 6\n[bob] is now at level 7\n"));
    }

    @Test
    public void refusedSendsKeepLevels() throws Exception {
        // In order, the inputs are an offline target, alice herself, 11 levels when alice has 10,
        // a negative count, a count that is not a number, an extra argument, a sender without
        // permission, and the console, which is not a player.
        String out = run("alice xptransfer dave 1\nalice xptransfer alice 1\nalice xptransfer bob 11\n"
                + "alice xptransfer bob -1\nalice xptransfer bob x\nalice xptransfer bob 4 5\ncarol xptransfer bob 1\nconsole xptransfer bob 1\n");
        // Each of the three malformed sends expects the hint followed by the usage line that
        // ConsoleServer prints when onCommand returns false.
        String refused = "[alice] " + HINT + "[alice] " + USAGE;
        assertTrue(out, out.contains("[alice] \u00A7cThe player dave is not online at the moment and cannot accept your transfer.\n"
                + "[alice] \u00A7cYou cannot send XP levels to yourself!\n"
                + "[alice] \u00A7cYou cannot send more levels than you have!\n"
                + refused + refused + refused
                + "[carol] \u00A7cYou do not have permission!\n[carol] " + HINT + "[carol] " + USAGE
                + "[console] \u00A7cOnly players can send XP levels!\n"));
        // ConsolePlayer.setLevel prints this phrase, so its absence shows that no refused send
        // changed any level.
        assertFalse(out, out.contains("now at level"));
    }
}
