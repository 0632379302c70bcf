// Stand-in for the vendor's network SDK client (net.renvatec), which no registry serves. Only the
// members the game calls. Requests are answered by the in-process GameServer; the answers wait
// in a queue until the game polls update(), as the SDK's network thread would hand them over.
package net.renvatec;

import java.util.Hashtable;
import java.util.Vector;

public class NetworkSettings {
    public static int udpTimeout;
    public static int tcpTimeout;

    static final int REPLY_INT = 0;
    static final int REPLY_STRING = 1;
    static final int REPLY_BYTES = 2;
    static final int REPLY_LIST = 3;
    static final int REPLY_TABLE = 4;

    /** Replies not yet handed to their listener, oldest first. */
    private static final Vector replies = new Vector();

    private static class Reply {
        MessageListener listener;
        int kind;
        int code;
        Object value;
    }

    static void post(MessageListener listener, int kind, int code, Object value) {
        Reply reply = new Reply();
        reply.listener = listener;
        reply.kind = kind;
        reply.code = code;
        reply.value = value;
        replies.addElement(reply);
    }

    /**
     * Hands every queued reply to its listener, in the order the requests were made.
     */
    public static void update() {
        while (!replies.isEmpty()) {
            Reply reply = (Reply) replies.elementAt(0);
            replies.removeElementAt(0);
            switch (reply.kind) {
            case REPLY_INT:
                reply.listener.handleInt(reply.code);
                break;
            case REPLY_STRING:
                reply.listener.handleString(reply.code, (String) reply.value);
                break;
            case REPLY_BYTES:
                reply.listener.handleBytes(reply.code, (byte[]) reply.value);
                break;
            case REPLY_LIST:
                reply.listener.handleTaggedStrings(reply.code, (String[]) reply.value);
                break;
            default:
                reply.listener.handleTable(reply.code, (Hashtable) reply.value);
            }
        }
    }

    /**
     * The in-process connection has no timers to restart; queued replies stay queued.
     */
    public static void reset() {
    }
}
