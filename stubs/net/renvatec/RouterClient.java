// Stand-in for the vendor's network SDK client (net.renvatec), which no registry serves. Only the
// members the game calls. It talks to the in-process GameServer instead of a network, and its
// replies reach the listener through NetworkSettings.update().
package net.renvatec;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class RouterClient {
    public static boolean initialized;
    public Connection connection = new Connection();
    private MessageListener listener;
    private boolean connected;
    private String user;
    /** Server address that list, data and send requests go to. */
    private String target;

    public static class Connection {
        /** The in-process server needs no acknowledgement. */
        public void acknowledge() {
        }
    }

    public RouterClient(MIDlet midlet, String service, byte[] mapping, String appId, String password,
            MessageListener listener) {
        this.listener = listener;
    }

    /** There is no router in process: the game's server is reached directly. */
    public void connectRouter(String url) {
    }

    /** Logs in when the name is registered with this password. */
    public void connect(String user, String password, String language) {
        logIn(user, GameServer.logIn(user, password));
    }

    /** Registers the name with its password, then logs in. */
    public void connectDirect(String user, String password, String language) {
        logIn(user, GameServer.register(user, password));
    }

    private void logIn(String name, int code) {
        if (code == 0) {
            connected = true;
            user = name;
        }
        NetworkSettings.post(listener, NetworkSettings.REPLY_INT, code, null);
    }

    /** Poll settings; the in-process server needs none. */
    public void configure(byte a, byte b, byte c) {
    }

    public void setTarget(String server) {
        target = server;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void disconnect() {
        if (connected) {
            connected = false;
            NetworkSettings.post(listener, NetworkSettings.REPLY_INT, 0, null);
        }
    }

    /**
     * Stores the player's run on the target server and reports it back as news.
     */
    public void send(long time, byte[] data, byte flags, String[] receivers, String message) {
        String id = GameServer.store(target, user, time, data);
        NetworkSettings.post(listener, NetworkSettings.REPLY_STRING, 0, id);
        Hashtable news = new Hashtable();
        news.put(new Byte((byte) 11), user + " " + time);
        NetworkSettings.post(listener, NetworkSettings.REPLY_TABLE, 114, news);
    }

    public void requestData(String id) {
        byte[] data = GameServer.data(target, id);
        NetworkSettings.post(listener, NetworkSettings.REPLY_BYTES, data == null ? 404 : 0, data);
    }

    /** Runs from rank from on, count of them, four strings each: id, rank, name, time. */
    public void requestList(int from, int count, String format, String order, int flags) {
        NetworkSettings.post(listener, NetworkSettings.REPLY_LIST, 0,
                GameServer.list(target, from - 1, from + count - 2));
    }

    /** Runs from rank own + from to own + to, around the user's best run; none when it has none. */
    public void requestListNear(String user, int from, int to, String format, String order, int flags) {
        NetworkSettings.post(listener, NetworkSettings.REPLY_LIST, 0, GameServer.near(target, user, from, to));
    }
}
