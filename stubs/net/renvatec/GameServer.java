// Plain in-process stand-in of the game's server, behind the RouterClient stand-in: accounts,
// and per server address the stored runs, ordered by time.
package net.renvatec;

import java.util.Hashtable;
import java.util.Vector;

class GameServer {
    private static final Hashtable passwords = new Hashtable();
    /** Server address to a Vector of runs, fastest first. */
    private static final Hashtable servers = new Hashtable();
    private static int lastId;

    private static class Run {
        String id;
        String name;
        long time;
        byte[] data;
    }

    /** 0 when the name is registered with this password, 101 for an unknown name, 102 else. */
    static int logIn(String name, String password) {
        Object known = passwords.get(name);
        if (known == null) {
            return 101;
        }
        return known.equals(password) ? 0 : 102;
    }

    /** 0 when the name is new or has this password, 103 when another password holds it. */
    static int register(String name, String password) {
        if (passwords.get(name) == null) {
            passwords.put(name, password);
        }
        return logIn(name, password) == 0 ? 0 : 103;
    }

    private static Vector runs(String server) {
        Vector runs = (Vector) servers.get(server);
        if (runs == null) {
            runs = new Vector();
            servers.put(server, runs);
        }
        return runs;
    }

    static String store(String server, String name, long time, byte[] data) {
        Run run = new Run();
        run.id = String.valueOf(++lastId);
        run.name = name;
        run.time = time;
        run.data = data;
        Vector runs = runs(server);
        int rank = 0;
        while (rank < runs.size() && ((Run) runs.elementAt(rank)).time <= time) {
            rank++;
        }
        runs.insertElementAt(run, rank);
        return run.id;
    }

    /** The runs at indices first to last, cut to those stored. */
    static String[] list(String server, int first, int last) {
        Vector runs = runs(server);
        first = Math.max(0, first);
        last = Math.min(runs.size() - 1, last);
        String[] entries = new String[4 * Math.max(0, last - first + 1)];
        for (int i = first; i <= last; i++) {
            Run run = (Run) runs.elementAt(i);
            int p = 4 * (i - first);
            entries[p] = run.id;
            entries[p + 1] = String.valueOf(i + 1);
            entries[p + 2] = run.name;
            entries[p + 3] = String.valueOf(run.time);
        }
        return entries;
    }

    static String[] near(String server, String name, int from, int to) {
        Vector runs = runs(server);
        for (int i = 0; i < runs.size(); i++) {
            if (((Run) runs.elementAt(i)).name.equals(name)) {
                return list(server, i + from, i + to);
            }
        }
        return new String[0];
    }

    static byte[] data(String server, String id) {
        Vector runs = runs(server);
        for (int i = 0; i < runs.size(); i++) {
            if (((Run) runs.elementAt(i)).id.equals(id)) {
                return ((Run) runs.elementAt(i)).data;
            }
        }
        return null;
    }
}
