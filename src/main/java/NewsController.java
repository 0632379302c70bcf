/*
 * Wraps a RouterClient for a MIDlet: outgoing calls (connect, send, room and list requests) go
 * through routerClient, and replies arrive through the MessageListener callbacks, which update
 * shared fields read by the UI. stateFlags holds bit flags for connected, waiting, busy, retry and
 * network error. pendingRequests counts outstanding requests; it is raised on each request and
 * lowered by the callbacks, and sendPacket refuses to send while it is above zero. Login runs
 * connectServer then handleInt, news lists run beginNewsLoad then handleTaggedStrings, which fills
 * the TrackRow array, and headlines arrive through handleTable.
 */
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import app.ui.FocusManager;
import app.ui.TrackRow;
import core.SaveData;
import net.renvatec.MessageListener;
import net.renvatec.NetworkSettings;
import net.renvatec.RouterClient;

public class NewsController
  implements MessageListener
{
  /**
   * tick calls NetworkSettings.update once every pollInterval+1 calls: from 20 it counts down to 0
   * over 20 calls, and the 21st call resets the countdown and updates.
   */
  private byte pollInterval         = 20;
  private byte pollCountdown         = pollInterval;

   /**
    * Bit values combined in stateFlags. A bit is cleared by subtraction, so each clear is guarded
    * by a check that the bit is set.
    */
   public static long flagConnected      =    1;
   public static long flagSpare2         =    2;
   public static long flagSpare4         =    4;
   public static long flagSpare8         =    8;
   public static long flagWaiting        =   16;
   public static long flagStopped        =   32;
   public static long flagBusy           =  128;
   public static long flagRetry          =  256;
   public static long flagNetworkError   =  512;

  public static final String serviceUrl = "cns://cloud_commander-None-";
  private String login0 = "";
  private String login1 = "";

  private long minutes = 0;
  private int seconds = 0;
  private String msg0 = "";
  private String msg1 = "";

  public long stateFlags = 0;

  public String statusText;
  /**
   * Raised for each request sent and lowered by the handler callbacks; several handlers reset it
   * to zero on errors or byte replies.
   */
  public int pendingRequests = 0;

  public String[] newsResults = null;
  public String userName, password;
  public RouterClient routerClient = null;

  MIDlet midlet;
  Canvas canvas;

  String currentKey;
  byte[] responseData;
  String lastRoom;

  TrackRow[] listItems;
  FocusManager listener;
  private boolean awaitingList;

  public String ticker;
  /**
   * Return code that handleTable treats as a news headline; handleTaggedStrings also reacts to
   * 114.
   */
  private final static byte newsResultCode = 114;
  public String[] headlines;
  public boolean newsReady;

  public NewsController(MIDlet midlet, Canvas canvas)
  {
    this.midlet         = midlet;
    this.canvas         = canvas;

    pendingRequests      = 0;
    RouterClient.initialized = false;
    responseData         = null;
    listItems            = null;
    listener             = null;
    stateFlags          = 0;
    currentKey           = null;
    //*** Timeouts gesetzt
    NetworkSettings.udpTimeout = 600000;
    NetworkSettings.tcpTimeout   = 600000;

    byte[] mappingID =   { 0x00, 0x00, 0x00, 0x13 };
    String serverAddr = "YOUR_APP_ID";
    String pw = "YOUR_PASSWORD";
    // This object is passed as the listener, so replies reach the handle methods below.
    routerClient = new RouterClient(this.midlet, serviceUrl, mappingID, serverAddr, pw, this);

    awaitingList = false;
    lastRoom     = "";
    ticker = "+++ Motoraver News  +++";
    // Four rolling headline slots, filled from the end by handleTable.
    headlines = new String[4];
    for (int i=0; i<headlines.length; i++)
      headlines[i] = "";
    newsReady = false;
  }

  /**
   * Keeps only the connected bit, dropping the waiting, busy, retry and error states.
   */
  public void updateConnectionState()
  {
    if ((stateFlags & flagConnected) > 0)
    {
      stateFlags = flagConnected;
    } else
    {
      stateFlags = 0;
    }
  }

  public void connectRouter()
  {
    if (routerClient != null)
    {
      routerClient.connectRouter("http://test.neutron.exit-games.com/router/");
    }
  }

  public void tick()
  {
    if (pollCountdown < 1)
    {
      pollCountdown = pollInterval;
      NetworkSettings.update();
    } else
    {
      pollCountdown--;
      //*** Hier kann ein Ping geschickt werden ***
    }
  }

  public boolean isBusy()
  {
    if ((stateFlags & flagBusy) > 0)
    {
      return true;
    }
    return false;
  }

  public boolean hasPendingRequests()
  {
    if (pendingRequests > 0)
    {
      return true;
    }
    return false;
  }

  public void sendPacket(long clientTime, byte[] data)
  {
    if (routerClient != null)
    {
      // Only one request at a time: nothing is sent while disconnected or while a reply is
      // outstanding, and the data is then dropped without notice.
      if (isConnected() && !hasPendingRequests())
      {
        routerClient.send(clientTime, data, (byte) 0, new String[] {}, "");
        pendingRequests++;
      }
    }
  }

  public void sendPacketTo(long clientTime, byte[] data, String serverIdString)
  {
    if (routerClient != null)
    {
      if (isConnected() && !hasPendingRequests())
      {
        routerClient.setTarget(serverIdString);
        routerClient.send(clientTime, data, (byte) 0, new String[] {}, "");
        pendingRequests++;
      }
    }
  }

  /**
   * Busy doubles as "response ready". Asking again for the last requested room while its data is
   * held just sets busy again, with no network call; any other room clears responseData and waits
   * for handleBytes.
   */
  public void requestRoom(String gameName, String serverIdString)
  {
    if ((stateFlags & flagBusy) > 0)
    {
      stateFlags -= flagBusy;
    }
    if (lastRoom.compareTo(gameName) == 0 && responseData != null)
    {
      stateFlags += flagBusy;
    } else
    {
      if (routerClient != null)
      {
        responseData = null;
        routerClient.setTarget(serverIdString);
        routerClient.requestData(gameName);
        lastRoom = gameName;
        pendingRequests++;
      }
    }
  }

  public byte[] getResponseData()
  {
    return responseData;
  }

  public void handleBytes(int ec, byte[] resp)
  {
    if (ec == 0)
    {
      // Only a zero result stores the data and sets busy; any result frees one pending request,
      // and the count never drops below zero. Busy may be set already, so it is ORed in.
      responseData = resp;
      stateFlags |= flagBusy;
    }

    if (pendingRequests > 0)
    {
      pendingRequests--;
    }
  }

  /**
   * Clears the headlines first. A new connect starts only when no connect is waiting and either
   * there is no connection or user differs from the stored userName; when connected, user.equals
   * is called, so user must be non-null then.
   */
  public void connectServer(String user, String password)
  {
    newsReady = false;
    for (int i=0; i<headlines.length; i++)
      headlines[i] = "";

    if (routerClient != null)
    {
      if (!isWaiting()&&(!isConnected() || !user.equals(userName)))
      {
        this.userName = user;
        this.password = password;
        // SaveData.language picks the language tag passed to connect. A language outside 0..5
        // connects nothing but still sets flagWaiting and counts a pending request.
        switch (SaveData.language)
        {
          case 0:
          {
            // Default: Deutsch
            routerClient.connect(user, password, "de-ip");
        	  break;
          }
          case 1:
          {
            // English
            routerClient.connect(user, password, "en-ip");
      	  	break;
          }
          case 2:
          {
            // français
            routerClient.connect(user, password, "fr-ip");
      	  	break;
          }
          case 3:
          {
            // italiano
            routerClient.connect(user, password, "it-ip");
      	  	break;
          }
          case 4:
          {
            // español
            routerClient.connect(user, password, "es-ip");
      	  	break;
          }
          case 5:
          {
            // türkce
            routerClient.connect(user, password, "tu-ip");
      	  	break;
          }
        }
        stateFlags |= flagWaiting;
        pendingRequests++;
      }
    }
  }

  public void onStart()
  {
  }

  /**
   * Reply to a connect. While waiting, 0 marks the connection, clears waiting and retry, and
   * configures the client; each listed error code sets retry, clears waiting and loads a status
   * text from SaveData.texts. Outside a waiting state, the pending count is zeroed and a 0 result
   * disconnects.
   */
  public void handleInt(int ec)
  {
    if ((stateFlags & flagWaiting) > 0)
    {
      switch (ec)
      {
        case 0:
          // OK
          stateFlags |= flagConnected;
          stateFlags -= flagWaiting;
          if ((stateFlags & flagRetry) > 0)
          {
            stateFlags -=  flagRetry;
          }
          routerClient.configure((byte)1, (byte)99, (byte)1);
          break;

        case 101:
          stateFlags |= flagRetry;
          if ((stateFlags & flagWaiting) > 0)
          {
            stateFlags -= flagWaiting;
          }
          statusText = SaveData.texts.getString(43);
          break;

        case 102:
          stateFlags |= flagRetry;
          if ((stateFlags & flagWaiting) > 0)
          {
            stateFlags -= flagWaiting;
          }
          statusText = SaveData.texts.getString(45);
          break;

        case 103:
          stateFlags |= flagRetry;
          stateFlags -= flagWaiting;
          if ((stateFlags & flagWaiting) > 0)
          {
            stateFlags -= flagWaiting;
          }
          statusText = SaveData.texts.getString(49);
          break;

        case 117:
          stateFlags |= flagRetry;
          if ((stateFlags & flagWaiting) != 0)
          {
            stateFlags -= flagWaiting;
          }
          statusText = SaveData.texts.getString(47);
          break;

        case 119:
          stateFlags |= flagRetry;
          if ((stateFlags & flagWaiting) != 0)
          {
            stateFlags -= flagWaiting;
          }
          statusText = SaveData.texts.getString(43);
          break;

        case 120:
          stateFlags |= flagRetry;
          if ((stateFlags & flagWaiting) > 0)
          {
            stateFlags -= flagWaiting;
          }
          statusText = SaveData.texts.getString(42);
          break;

        // A setup error here leaves waiting set and only flags the network error.
        case RC_NETWORK_SETUP_ERROR:
          stateFlags |= flagNetworkError;
          pendingRequests = 0;
          break;
      }

      if (pendingRequests > 0)
      {
        pendingRequests--;
      }

    } else
    {
      pendingRequests = 0;
      if (ec == 0)
      {
        routerClient.disconnect();
      }
    }
  }

  /**
   * Unlike connectServer, connects without checking the waiting or connected state and clears
   * retry; the result then comes through handleInt.
   */
  public void connectServerDirect(String user, String password)
  {
    if (routerClient != null) {
      this.userName = user;
      this.password = password;
      switch (SaveData.language)
      {
        case 0:
        {
          // Default: Deutsch
          routerClient.connectDirect(user, password, "de-ip");
        	break;
        }
        case 1:
        {
          // English
          routerClient.connectDirect(user, password, "en-ip");
      	  break;
        }
        case 2:
        {
          // français
          routerClient.connectDirect(user, password, "fr-ip");
      	  break;
        }
        case 3:
        {
          // italiano
          routerClient.connectDirect(user, password, "it-ip");
      	  break;
        }
        case 4:
        {
          // español
          routerClient.connectDirect(user, password, "es-ip");
      	  break;
        }
        case 5:
        {
          // türkce
          routerClient.connectDirect(user, password, "tu-ip");
        	  break;
        }
      }

      stateFlags |= flagWaiting;
      if ((stateFlags & flagRetry) != 0)
      {
        stateFlags -= flagRetry;
      }
      pendingRequests++;
    }
  }

  /**
   * When not connected, this only drops a waiting connect. newsResults is cleared in both cases.
   */
  public void disconnect()
  {
    if (isConnected() && (routerClient != null))
    {
      stateFlags -= flagConnected;
      routerClient.disconnect();
      pendingRequests++;
    } else
    {
      if ((stateFlags & flagWaiting) > 0)
       stateFlags -= flagWaiting;
    }
    newsResults = null;
  }

  /**
   * Returns false without a request when not connected; keyHandler and track are stored either way
   * for handleTaggedStrings. The request passes the range -7 to 7 around userName.
   */
  public boolean beginNewsLoad(String gameName, TrackRow[] track, FocusManager keyHandler)
  {
    listener  = keyHandler;
    listItems = track;

    if ((routerClient != null) && isConnected()) {
      newsResults = null;
      routerClient.setTarget(gameName);
      track[track.length-1].setSelectable(true);
      routerClient.requestListNear(userName, -7, 7, "{i}$${p}$${u}$${s}", "o", 0);
      awaitingList = true;
      pendingRequests++;
      return true;
    }
    return false;
  }

  public void handleTaggedStrings(int ec, String[] res)
  {
    switch(ec)
    {
      case 0:
      {
        newsResults = res;
        int p;
        int l;
        long t;

        if ((newsResults != null) && (listItems != null))
        {
          l = newsResults.length;

          // On the first reply to beginNewsLoad, an empty list triggers a follow-up request for a
          // single entry. So does a list of at least two entries whose first rank is not 1, which
          // also makes the last row unselectable. The follow-up's reply lands here with
          // awaitingList false.
          if (awaitingList)
          {
            if (newsResults.length == 0)
            {
              routerClient.requestList(1, 1, "{i}$${p}$${u}$${s}", "o", 0);
              pendingRequests++;
            } else
            if ((newsResults.length > 5) && (Integer.parseInt(newsResults[1]) != 1))
            {
              listItems[listItems.length-1].setSelectable(false);
              routerClient.requestList(1, 1, "{i}$${p}$${u}$${s}", "o", 0);
              pendingRequests++;
            }
          }
          awaitingList = false;

          // each entry consists of four strings: id, rank, name, time in ms
          for (p=0; p < l; p+=4)
          {
            // The time in ms is split into minutes, seconds and hundredths: 83450 gives min 1, sec
            // 23, mil 45 and the text "1:23.45", and 61050 gives "1:01.05" through the zero
            // padding.
            t = Long.parseLong(newsResults[p+3]);
            int min = (int)t / 60000;
            int sec = (int)t / 1000 - min*60;
            int mil = (int)((t - min*60*1000 - sec*1000) / 10);

            String timesText = "";
            timesText += min+":";
            if (sec < 10) {timesText += "0"+sec+"."; } else {timesText += sec+".";}
            if (mil < 10) {timesText += "0"; }
            timesText +=mil;

            // Entry n fills row length-1-n, so rows are filled from the bottom up; the array needs
            // at least as many rows as there are entries.
            listItems[listItems.length-1-p/4].setTexts(newsResults[p+1], newsResults[p]);
            listItems[listItems.length-1-p/4].setNameAndTime(newsResults[p+2],timesText);
          }

        }
        break;
      }
      // Falls through into the empty default.
      case 114:
      {
          routerClient.requestList(-1, 7, "{i}$${p}$${u}$${s}", "o", 0);
          pendingRequests++;
      }
      default:
        {
        }
    }
    // Runs for every return code, so listener must already be set by beginNewsLoad.
    listener.setFocusIndex(1*2);
    if (pendingRequests > 0)
    {
      pendingRequests--;
    }
  }

  public void handleBoolean(int a, boolean b)
  {
  }

  public void handleComposite(int a, byte b, byte c, String[] d, byte[] e)
  {
  }

  public void handleStringByte(int a, String b, byte c)
  {
  }

  public void handleCase(int a)
  {
  }

  public void handleTable(int ec, Hashtable t)
  {
    String buf = "";
    Enumeration keys = t.keys();

    switch (ec)
    {
      // Shifts the headlines up one slot, dropping the oldest, and stores the table's value under
      // key Byte 11 in the last slot.
      case newsResultCode:
        System.out.println("----------------- RC_NEWS empfangen"+t.toString());
        for (int i=1; i<headlines.length; i++)
          headlines[i-1] = headlines[i];

        headlines[headlines.length-1] = (String)t.get(new Byte((byte)11));
        newsReady = true;
        break;
      default:
        // Other codes only log the keys, each cast to String.
        while (keys.hasMoreElements())
        {
          String key = (String) keys.nextElement();
          System.out.println(key);
        }
    }
  }

  public void handleShort(int a, short b)
  {
  }

  public void handleStringArray(int a, String[] b)
  {
  }

  public void handleCode(int a)
  {
  }

  public void handleStrings(int a, String[] b)
  {
  }

  public void handleIntPairAlt(int a, int b)
  {
  }

  /**
   * Any byte reply clears all outstanding requests.
   */
  public void handleByte(int a)
  {
        pendingRequests = 0;
  }

  public void handleNetworkStatus(int ec, int arg)
  {
    System.out.println("networkStatusReturn"+ec);
    switch (ec) {
      case 0:
        {
          System.out.println("Netzwerk - Retry: "+arg);
          // Neuer Verbindungsversuch
          break;
        }
      // A loss marks the client disconnected, sets the error flag and clears outstanding requests.
      case RC_NETWORK_LOSS:
        {
          System.out.println("Netzwerk - Loss: "+arg);
          routerClient.setConnected(false);
          if ((stateFlags&flagNetworkError)==0)
          { stateFlags |= flagNetworkError; }
          pendingRequests = 0;
          break;
        }
      case RC_NETWORK_SETUP_ERROR:
        {
          System.out.println("Netzwerk - RC_NETWORK_SETUP_ERROR: ");
          // Fehler beim Verbindungsaufbau
          if ((stateFlags&flagNetworkError) == 0)
          { stateFlags |= flagNetworkError; }
          pendingRequests = 0;
          break;
        }
      default:
        {
        }
    }
  }

  public void handleTry(int evt)
  {
    switch(evt)
    {
      // Event 0 acknowledges on the client's connection; other events are ignored.
      case 0:{
          // acknowledge
          routerClient.connection.acknowledge();
          break;
        }
      default:
    }
  }

  public void handleChar(int a)
  {
  }

  public void onBytes(byte[] bytes)
  {
  }

  public void handleNew(int a)
  {
  }

  public void handleEmpty(int a)
  {
  }

  /**
   * Any string reply frees one outstanding request, and the count never goes below zero.
   */
  public void handleString(int a, String b)
  {
    if (pendingRequests > 0) {
      pendingRequests--;
    }
  }

  public void handleIntInt(int a, int b)
  {
  }

  public void handleDo(int a)
  {
  }

  public void handleFor(int evt)
  {
    switch (evt)
    {
      default:
        return;
    }
  }

  public boolean isConnected()
  {
    if ((stateFlags&flagConnected) == 0)
    {
      return false;
    }
    return true;
  }

  public boolean isWaiting()
  {
    if ((stateFlags&flagWaiting) == 0)
    {
      return false;
    }
    return true;
  }

  public boolean isStopped()
  {
    if ((stateFlags&flagStopped) == 0)
    {
      return false;
    }
    return true;
  }

  /**
   * Resets the static network settings and applies them again at once.
   */
  public void resetNetwork()
  {
    NetworkSettings.reset();
    NetworkSettings.update();
  }

}
