/*
 * Runs the online menu scene: a login and registration dialog, a choice of four servers, a list of
 * ten track rows filled by the session, and an offer to upload a finished run, all drawn over a
 * cycling 3D background. start builds the widgets and three focus groups (main, server choice,
 * track rows) whose entries fire MenuAction indices. update, called each frame with key bits,
 * polls the session, moves the dialog states on, and then either waits on pending requests, shows
 * the upload offer, hands off to scenes[3] or passes keys to the FocusManager. setSession must
 * come before start, and stop frees what start built.
 */
import app.ui.Action;
import app.ui.CenteredRowLayout;
import app.ui.FocusController;
import app.ui.FocusManager;
import app.ui.ScrollTextBox;
import app.ui.SpreadLayout;
import app.ui.SpriteWidget;
import app.ui.StateAction;
import app.ui.TextBox;
import app.ui.TextLabel;
import app.ui.TrackRow;
import app.ui.Widget;
import core.ImageLoader;
import core.SaveData;
import core.Scene;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class Character extends Scene {

    /**
     * Gate checked first in update; set at the end of start so a half-built scene is never
     * updated.
     */
    private boolean running;
    private long startTime;
    private FocusManager menuController;

    boolean loaded;

    InputForm messageBox;

    MIDlet midlet;
    Canvas canvas;

    private String selectedServer;
    public String rivalName;
    public String rivalTime;


    public String rivalRank;
    public long runTime;
    public byte[] runData;
    /**
     * Set by setRun and cleared once the upload offer is answered with either key.
     */
    boolean waitingForData;

    private Image skipImage;
    private Image okImage;

    private Image quitImage;
    private Image logoImage;

    /**
     * Four server addresses built in start; selectedIndex 0 to 3 picks one.
     */
    private String[] serverUrls;
    /**
     * Server index 0 to 3. It is also turned into SaveData.progress as 10 plus this value before
     * the race scene starts.
     */
    private int selectedIndex;
    /**
     * The STATE_ values are single bits, but state is only ever compared with ==, so exactly one
     * of them (or 0) holds at a time.
     */
    public static final int STATE_LOGIN = 1;
    public static final int STATE_REGISTER = 2;
    public static final int STATE_SERVER_LIST = 4;

    public static final int STATE_LOGIN_FORM = 8;
    public static final int STATE_REGISTER_FORM = 16;
    public static final int STATE_CONFIRM = 32;
    /**
     * 0 at construction and after a network error or a cancelled wait.
     */
    public int state;
    /**
     * Ten rows; row i fires MenuAction 8 + i, and the last row is the solo game entry.
     */
    TrackRow[] items;
    TextBox topLabel;
    TextBox bottomLabel;
    /**
     * Frames to wait before the cancel key is accepted while requests are pending; reset to 10 on
     * start and after a cancel.
     */
    public int countdown;
    public NewsController session;
    private int textWidth;
    private String scrollText;
    private long lastTime;
    private long currentTime;
    private long frameDelta;
    /**
     * Never reset in start, so it keeps its leftover value between visits; the first update
     * measures frameDelta from currentTime 0 and so drives it negative at once.
     */
    private long refreshTimer;

    /**
     * X offset of the group 2 hint ticker. The -10000 start is below any text width, so the first
     * frame on group 2 wraps it to screenWidth.
     */
    private int scrollX;
    /**
     * Milliseconds between stage switches of the background, set to 10000 in the static block.
     */
    private static final int REFRESH_INTERVAL;


    /**
     * Only stores the MIDlet and canvas and clears fields; the session is supplied later through
     * setSession.
     */
    public Character( MIDlet midlet, Canvas canvas )
    {
        session = null;
        items = null;
        menuController = null;
        scrollX = -10000;
        startTime = System.currentTimeMillis();
        state = 0;
        messageBox = null;
        this.midlet = midlet;
        this.canvas = canvas;
        selectedServer = null;
        rivalName = null;
        rivalTime = null;
        rivalRank = null;
        serverUrls = null;
        topLabel = null;
        selectedIndex = 0;
        runTime = 0L;
        runData = null;
        waitingForData = false;
        skipImage = null;
        okImage = null;
        quitImage = null;
        countdown = 10;
    }

    public void setSession( NewsController session ) {
        this.session = session;
    }

    public void setState( int state ) {
        this.state = state;
    }

    /**
     * Reloads rows for the current selectedIndex. Needs start to have run, since serverUrls, items
     * and menuController are built there. Unlike the server-choice action it ignores
     * beginNewsLoad's result and always moves focus to group 2.
     */
    private void resetServerList() {
        selectedServer = serverUrls[selectedIndex];
        session.beginNewsLoad( selectedServer, items, menuController );
        // Each row is blanked and hidden so stale results from another server never show; the last
        // row is then restored with its label so the solo game stays reachable.
        for ( int i = 0; i < items.length; ++i ) {
            items[i].setTexts( "", "" );
            items[i].setVisible( false );
            items[i].setSelectable( true );
        }
        items[items.length - 1].setTexts( "!            Lonely Battle            !", "" );
        items[items.length - 1].setVisible( true );
        menuController.setFocusIndex( 2 );
    }

    public void start() {
        // A failed load is swallowed and leaves that image null.
        try {
            skipImage = ImageLoader.loadDecryptedImage( "/data/interface/soft_skip.png" );
            okImage = ImageLoader.loadDecryptedImage( "/data/interface/haken_button.png" );
            quitImage = ImageLoader.loadDecryptedImage( "/data/interface/soft_quit.png" );
            logoImage = ImageLoader.loadDecryptedImage( "/data/interface/cloud_comm_logo.png" );
        } catch ( Exception ex ) {}
        countdown = 10;
        loaded = false;
        items = new TrackRow[10];
        serverUrls = new String[4];
        serverUrls[0] = "hts://cloud_commander-mp1";
        serverUrls[1] = "hts://cloud_commander-mp2";
        serverUrls[2] = "hts://cloud_commander-mp3";
        serverUrls[3] = "hts://cloud_commander-mp4";

        menuController = new FocusManager();
        FocusController mainGroup = new FocusController();
        FocusController settingsGroup = new FocusController();
        FocusController trackGroup = new FocusController();
        FocusController exitGroup = new FocusController();
        messageBox = new InputForm( midlet, canvas );
        // Needs session to be set already, as does every later session call.
        session.updateConnectionState();
        // topLabel (text 48) is drawn while requests are pending; bottomLabel (text 41) is drawn
        // with the upload offer.
        topLabel = new TextBox( SaveData.screenGraphics, SaveData.texts, 48, 10, 30, SaveData.screenWidth - 20, SaveData.screenHeight );
        topLabel.enter( null );
        bottomLabel = new TextBox( SaveData.screenGraphics, SaveData.texts, 41, 10, 45, SaveData.screenWidth - 20, SaveData.screenHeight );
        bottomLabel.enter( null );

        // Index map: -1 leaves to scenes[0], 0 opens registration, 1 opens login, 2 returns from
        // the server list, 3 to 6 pick servers 0 to 3, and 8 upward pick track rows.
        class MenuAction implements Action {
            int index;

            public MenuAction( int index ) {
                this.index = index;
            }

            public void execute() {
                // Indices from 8 upward address the track rows
                if ( index > 7 ) {
                    // The last row starts a game without network data, but only when no news
                    // results exist. Otherwise every row, including the last, requests a room
                    // using that row's run id.
                    if ( index == 8 + items.length - 1 && ( session.newsResults == null || session.newsResults != null && session.newsResults.length == 0 ) ) {
                        session.resetNetwork();
                        // For example, server 2 gives progress 12. update uses the same formula.
                        SaveData.progress = 10 + selectedIndex;
                        ((RaceScreen)SaveData.scenes[3]).setGhostData( null );
                        SaveData.stateManager.setState( SaveData.scenes[3] );
                    } else {
                        // The row's title, name and time are kept in the public rival fields along
                        // with the room request.
                        session.requestRoom( items[index - 8].runId, selectedServer );
                        rivalRank = items[index - 8].title;
                        rivalName = items[index - 8].nameText;
                        rivalTime = items[index - 8].timeText;
                        // The rows stay up while the run loads; a busy session on group 2 starts
                        // the race.
                        menuController.setPending( 2 );
                    }
                    return;
                }
                switch ( index ) {
                // Back key of the main group: drops the connection and returns to scenes[0].
                case -1: {
                    session.disconnect();
                    session.resetNetwork();
                    SaveData.stateManager.setState( SaveData.scenes[0] );
                    break;
                }
                case 0: {
                    messageBox.setup( InputForm.MODE_LONG_TEXT, SaveData.texts.getString( 39 ) );
                    // STATE_REGISTER_FORM and STATE_LOGIN_FORM hold the update loop on the dialog
                    // until it closes.
                    state = STATE_REGISTER_FORM;
                    break;
                }
                case 1: {
                    messageBox.setup( InputForm.MODE_SHORT_TEXT, SaveData.texts.getString( 35 ) );
                    state = STATE_LOGIN_FORM;
                    break;
                }
                // Back key of the server group: passes 0 to setPending to return to the main
                // group.
                case 2: {
                    menuController.setPending( 0 );
                    break;
                }
                case 3:
                case 4:
                case 5:
                case 6: {
                    // Example: MenuAction(5) gives selectedIndex 2 and serverUrls[2].
                    selectedIndex = index - 3;
                    selectedServer = serverUrls[selectedIndex];
                    // If the load can't begin, setPending(0) returns to the main group and the
                    // rows are left as they were.
                    if ( !session.beginNewsLoad( selectedServer, items, menuController ) ) {
                        menuController.setPending( 0 );
                        break;
                    }
                    for ( int i = 0; i < items.length; ++i ) {
                        items[i].setTexts( "", "" );
                        items[i].setVisible( false );
                    }
                    items[items.length - 1].setTexts( "!            Lonely Battle            !", "" );
                    items[items.length - 1].setVisible( true );
                    menuController.setFocusIndex( 2 );
                    break;
                }
                }
            }

            public boolean isEnabled() {
                return true;
            }
        }

        // Main group: back key plus a centered list holding a text box (34) and the register (39)
        // and login (35) entries.
        mainGroup.attach( new SpriteWidget( SaveData.screenGraphics, "/data/interface/soft_back.png", 0, SaveData.screenHeight - 13, (short) 0, new MenuAction( -1 ) ) );
        Widget mainList = new CenteredRowLayout( SaveData.screenWidth, SaveData.screenHeight - 60, 0, 50, SaveData.screenGraphics );
        mainList.addChild( new TextBox( SaveData.screenGraphics, SaveData.texts, 34, 10, 30, SaveData.screenWidth - 20, SaveData.screenHeight ) );
        mainList.addChild( new TextLabel( SaveData.texts, 39, SaveData.screenGraphics, new MenuAction( 0 ) ) );
        mainList.addChild( new TextLabel( SaveData.texts, 35, SaveData.screenGraphics, new MenuAction( 1 ) ) );
        mainGroup.attach( mainList );
        settingsGroup.attach( new SpriteWidget( SaveData.screenGraphics, "/data/interface/soft_back.png", 0, SaveData.screenHeight - 13, (short) 0, new MenuAction( 2 ) ) );
        Widget settingsList = new CenteredRowLayout( SaveData.screenWidth, SaveData.screenHeight - 70, 0, 57, SaveData.screenGraphics );
        // Labels are added in reverse: the first entry (text 13) fires 6, which is server index 3,
        // and the last (text 7) fires 3, which is server index 0.
        settingsList.addChild( new TextLabel( SaveData.texts, 13, SaveData.screenGraphics, new MenuAction( 6 ) ) );
        settingsList.addChild( new TextLabel( SaveData.texts, 11, SaveData.screenGraphics, new MenuAction( 5 ) ) );
        settingsList.addChild( new TextLabel( SaveData.texts, 9, SaveData.screenGraphics, new MenuAction( 4 ) ) );
        settingsList.addChild( new TextLabel( SaveData.texts, 7, SaveData.screenGraphics, new MenuAction( 3 ) ) );
        settingsGroup.attach( settingsList );
        // The track group's back key uses StateAction with 1, not a MenuAction.
        trackGroup.attach( new SpriteWidget( SaveData.screenGraphics, "/data/interface/soft_back.png", 0, SaveData.screenHeight - 13, (short) 0, new StateAction( menuController, 1 ) ) );
        Widget trackList = new SpreadLayout( SaveData.screenWidth, SaveData.screenHeight, 0, 45, SaveData.screenGraphics );
        for ( int i = 0; i < items.length; ++i ) {
            // All rows but the last start hidden until a news load fills them.
            if ( i == items.length - 1 ) {
                items[i] = new TrackRow( "!            Lonely Battle            !", SaveData.screenGraphics, new MenuAction( 8 + i ) );
            } else {
                items[i] = new TrackRow( "!            highscoreDummy           !", SaveData.screenGraphics, new MenuAction( 8 + i ) );
                items[i].setVisible( false );
            }
            items[i].setSelectable( true );
            trackList.addChild( items[i] );
        }

        trackGroup.attach( trackList );
        exitGroup.attach( new SpriteWidget( SaveData.screenGraphics, "/data/interface/soft_back.png", 0, SaveData.screenHeight - 13, (short) 0, new StateAction( menuController, 1 ) ) );

        class ExitAction implements Action {
            /**
             * Opens a platform request through the MIDlet held as the state manager's listener,
             * then notifies that listener; any exception is ignored.
             */
            public void execute() {
                try {
                    ( (CCMIDlet) SaveData.stateManager.listener ).platformRequest( "http://wap.publisher.example/redirect/cloud_commander-None-/" );
                    SaveData.stateManager.notifyListener();
                } catch ( Exception ex ) {}
            }

            public boolean isEnabled() {
                return true;
            }
        }

        exitGroup.attach( new SpriteWidget( SaveData.screenGraphics, "/data/interface/haken_button.png", SaveData.screenWidth - 16, SaveData.screenHeight - 13, (short) 2, new ExitAction() ) );
        exitGroup.attach( new ScrollTextBox( SaveData.screenGraphics, SaveData.texts, 29, 10, 55, SaveData.screenWidth - 20, SaveData.screenHeight - 70 ) );
        // Groups are added in the order main, server choice, track, which matches the focus
        // indices 0, 1 and 2 used across this class.
        menuController.addItem( mainGroup );
        menuController.addItem( settingsGroup );
        menuController.addItem( trackGroup );
        menuController.reset();
        menuController.setPending( 0 );
        // STATE_SERVER_LIST set through setState before start reloads the list at once. Both this
        // and updateConnectionState above need setSession to have been called first.
        switch ( state ) {
        case STATE_SERVER_LIST: {
            resetServerList();
            break;
        }
        }
        // Zeroing currentTime makes the first frame's delta the full clock value, so the
        // background advances on that first frame.
        frameDelta = 0L;
        currentTime = 0L;
        lastTime = 0L;
        scrollText = null;
        // Three stage descriptions, which update cycles through every REFRESH_INTERVAL ms and stop
        // unloads.
        StageManager.loadStages( new int[][]{{1, 0, 0, 0, 2, 0, -1000, -500, 0, 2, 0, 1000, -200, 0, 4, 0, 0, 0, 0}, {1, 0, 0, 1, 2, 2, 0, 0, 0}, {1, 0, 0, 2, 7, 0, -1000, -500, 0, 7, 0, 1000, -200, 0, 7, 0, 500, 100, 1500, 10, 0, 0, 0, 0}} );
        running = true;
    }

    /**
     * Clearing running turns update into a no-op until start runs again.
     */
    public void stop()
    {
        running = false;
        serverUrls = null;
        items = null;
        messageBox = null;
        selectedServer = null;
        serverUrls = null;
        topLabel = null;
        skipImage = null;
        okImage = null;
        quitImage = null;
        logoImage = null;
        scrollText = null;
        // Pairs with the loadStages call in start.
        StageManager.unload();
        System.gc();
    }

    public boolean isRunning()
    {
        return running;
    }

    public void update( int keys )
    {
        // The session is ticked before any flag is read, so flags raised by this tick are handled
        // in the same frame.
        if ( !running ) return;
        session.tick();
        if ( ( session.stateFlags & NewsController.flagNetworkError ) != 0L ) {
            // Subtracting the bit clears it, which is correct only because the test above proved
            // it set.
            session.stateFlags -= NewsController.flagNetworkError;
            menuController.setFocusIndex( 0 );
            session.pendingRequests = 0;
            session.updateConnectionState();
            state = 0;
            return;
        }
        // A retry flag while logged in or registered reopens the same dialog with the session's
        // status text on a new line. The flag is cleared only after that dialog closes.
        if ( state == STATE_LOGIN && ( session.stateFlags & NewsController.flagRetry ) != 0L ) {
            messageBox.setup( InputForm.MODE_SHORT_TEXT, new StringBuffer().append( SaveData.texts.getString( 35 ) ).append( "\n" ).append( session.statusText ).toString() );
            state = STATE_LOGIN_FORM;
        }
        if ( state == STATE_REGISTER && ( session.stateFlags & NewsController.flagRetry ) != 0L ) {
            messageBox.setup( InputForm.MODE_LONG_TEXT, new StringBuffer().append( SaveData.texts.getString( 39 ) ).append( "\n" ).append( session.statusText ).toString() );
            state = STATE_REGISTER_FORM;
        }
        // While the dialog is shown the frame ends here. Once it closes, STATE_REGISTER_FORM falls
        // back to STATE_REGISTER and STATE_LOGIN_FORM to STATE_LOGIN. A null firstValue means no
        // input was given, so focus returns to group 0 and no connection is made.
        if ( state == STATE_REGISTER_FORM ) {
            if ( messageBox.shown == 1 )
                return;
            state = STATE_REGISTER;
            if ( messageBox.firstValue != null ) {
                session.connectServerDirect( messageBox.firstValue, messageBox.secondValue );
                menuController.setFocusIndex( 1 );
            } else {
                menuController.setFocusIndex( 0 );
            }
            if ( ( session.stateFlags & NewsController.flagRetry ) != 0L )
                session.stateFlags -= NewsController.flagRetry;
        }
        if ( state == STATE_LOGIN_FORM ) {
            if ( messageBox.shown == 1 )
                return;
            state = STATE_LOGIN;
            if ( messageBox.firstValue != null ) {
                session.connectServer( messageBox.firstValue, messageBox.secondValue );
                menuController.setFocusIndex( 1 );
            } else {
                menuController.setFocusIndex( 0 );
            }
            if ( ( session.stateFlags & NewsController.flagRetry ) != 0L )
                session.stateFlags -= NewsController.flagRetry;
        }
        // While requests are pending nothing else is drawn or handled. Only on group 1 can the
        // wait be cancelled: countdown drops by one per frame, so from 10 the cancel key 0x4000
        // works from the tenth pending frame on.
        if ( session.hasPendingRequests() ) {
            topLabel.paint();
            if ( menuController.getFocusIndex() == 1 ) {
                SaveData.screenGraphics.drawImage( quitImage, 0, SaveData.screenHeight - quitImage.getHeight(), 0 );
                --countdown;
                if ( countdown <= 0 && ( keys & 0x4000 ) != 0 ) {
                    countdown = 10;
                    session.pendingRequests = 0;
                    menuController.setFocusIndex( 0 );
                    session.disconnect();
                    session.updateConnectionState();
                    state = 0;
                }
            }
            return;
        }
        // Reached only when nothing is pending.
        session.resetNetwork();

        // Example: frames at 1000 and 1050 ms give frameDelta 50, so a full 10000 ms interval
        // needs about 200 such frames before the next stage switch.
        lastTime = currentTime;
        currentTime = System.currentTimeMillis();
        frameDelta = currentTime - lastTime;
        refreshTimer -= frameDelta;
        if ( refreshTimer < 0L ) {
            refreshTimer = REFRESH_INTERVAL;
            // After the last stage the cycle restarts instead of advancing.
            if ( StageManager.isLastStage() ) {
                StageManager.restartStage();
            } else {
                StageManager.advanceStage();
            }
        }

        // Drawing order: 3D scene, then logo and soft-key bar, then the ticker and the widgets
        // ticked below.
        renderScene();
        drawHeader();

        // Data passed to setRun is offered only in STATE_CONFIRM. Key 0x2000 sends it and key
        // 0x4000 drops it. Either way the server list reloads and the state becomes
        // STATE_SERVER_LIST. Pressing both keys sends once and reloads twice.
        if ( waitingForData && state == STATE_CONFIRM && runData != null ) {
            bottomLabel.paint();
            SaveData.screenGraphics.drawImage( okImage, SaveData.screenWidth - okImage.getWidth(), SaveData.screenHeight - okImage.getHeight(), 0 );
            SaveData.screenGraphics.drawImage( skipImage, 0, SaveData.screenHeight - skipImage.getHeight(), 0 );
            if ( ( keys & 0x2000 ) != 0 ) {
                waitingForData = false;
                session.sendPacket( runTime, runData );
                resetServerList();
                state = STATE_SERVER_LIST;
            }
            if ( ( keys & 0x4000 ) != 0 ) {
                waitingForData = false;
                resetServerList();
                state = STATE_SERVER_LIST;
            }
            return;
        }
        // A busy session while on group 2 or in STATE_SERVER_LIST starts the race, with the response
        // bytes as its ghost.
        if ( session.isBusy() && ( menuController.getFocusIndex() == 2 || state == STATE_SERVER_LIST ) ) {
            SaveData.progress = 10 + selectedIndex;
            byte[] bs = session.getResponseData();
            ((RaceScreen)SaveData.scenes[3]).setGhostData( bs );
            session.resetNetwork();
            SaveData.stateManager.setState( SaveData.scenes[3] );
            return;
        }
        // Each key bit is tested on its own, so several actions can fire in one frame;
        // menuController.tick runs after all of them.
        if ( ( keys & GameCanvas.FIRE_PRESSED ) != 0 )
            menuController.choose();
        if ( ( keys & GameCanvas.UP_PRESSED ) != 0 )
            menuController.focusPrevious();
        if ( ( keys & GameCanvas.DOWN_PRESSED ) != 0 )
            menuController.focusNext();
        // 0x4000 and 0x2000 request the left and right soft-key slots, 0 and 2, which match the
        // (short) 0 and (short) 2 given to the sprites.
        if ( ( keys & 0x4000 ) != 0 )
            menuController.requestSlot( (short) 0 );
        if ( ( keys & 0x2000 ) != 0 )
            menuController.requestSlot( (short) 2 );
        menuController.tick();
        // Group 1 draws the news ticker; other groups only rebuild its text when news arrives.
        if ( menuController.getFocusIndex() == 1 ) {
            drawScrollText( false );
        } else {
            drawScrollText( true );
        }
        if ( menuController.getFocusIndex() == 2 ) {
            // The clip leaves out the left 50 scaled pixels, where the back key sits, and covers
            // one font line at the bottom.
            SaveData.screenGraphics.setClip( ImageLoader.scaleWidth( 50 ), SaveData.screenHeight - SaveData.font.getHeight(), ( SaveData.screenWidth - ImageLoader.scaleWidth( 50 ) ), SaveData.font.getHeight() );
            SaveData.screenGraphics.setColor( 0 );
            // The black copy is drawn one pixel lower and to the right as a shadow; two
            // post-decrements move the text 2 pixels per frame.
            SaveData.screenGraphics.drawString( SaveData.texts.getString( 46 ), ImageLoader.scaleWidth( 50 ) + scrollX-- + 1, SaveData.screenHeight - SaveData.font.getHeight(), 0 );
            SaveData.screenGraphics.setColor( 16241949 );
            SaveData.screenGraphics.drawString( SaveData.texts.getString( 46 ), ImageLoader.scaleWidth( 50 ) + scrollX--, SaveData.screenHeight - SaveData.font.getHeight() - 1, 0 );
            // Wraps once the text's right end has passed x 0, starting again at the right edge.
            if ( scrollX <= -SaveData.font.stringWidth( SaveData.texts.getString( 46 ) ) ) {
                scrollX = SaveData.screenWidth;
            }
            SaveData.screenGraphics.setClip( 0, 0, SaveData.screenWidth, SaveData.screenHeight );
        }
    }

    /**
     * Builds the ticker from non-empty headlines when newsReady is set, and consumes that flag.
     * Example: headlines {"A", "", "B"} give "+++ A+++ B +++". With top true it only rebuilds,
     * setting textWidth to 1.5 times the text width, and draws nothing.
     */
    public void drawScrollText( boolean top ) {
        if ( top ) {
            if ( session.newsReady ) {
                session.newsReady = false;
                scrollText = "";
                for ( int i = 0; i < session.headlines.length; ++i )
                    if ( session.headlines[i].compareTo( "" ) != 0 )
                        scrollText = new StringBuffer().append( scrollText ).append( "+++ " ).append( session.headlines[i] ).toString();
                scrollText = new StringBuffer().append( scrollText ).append( " +++" ).toString();
                textWidth = SaveData.font.stringWidth( scrollText ) * 3 / 2;
                return;
            }
        } else {
            // textWidth is both the text width and the ticker's x offset: it starts at the full
            // width, drops 2 per frame, and resets to the width once at or below minus the width.
            if ( session.newsReady ) {
                session.newsReady = false;
                scrollText = "";
                for ( int i = 0; i < session.headlines.length; ++i )
                    if ( session.headlines[i].compareTo( "" ) != 0 )
                        scrollText = new StringBuffer().append( scrollText ).append( "+++ " ).append( session.headlines[i] ).toString();
                scrollText = new StringBuffer().append( scrollText ).append( " +++" ).toString();
                textWidth = SaveData.font.stringWidth( scrollText );
            }
            if ( scrollText != null ) {
                // One pixel narrower than the group 2 clip; the clip is restored to the full
                // screen afterwards so later drawing is not cut off.
                SaveData.screenGraphics.setClip( ImageLoader.scaleWidth( 50 ), SaveData.screenHeight - SaveData.font.getHeight(), ( SaveData.screenWidth - ImageLoader.scaleWidth( 50 ) - 1 ), SaveData.font.getHeight() );
                SaveData.screenGraphics.setColor( 0 );
                SaveData.screenGraphics.drawString( scrollText, ImageLoader.scaleWidth( 50 ) + textWidth-- + 1, SaveData.screenHeight - SaveData.font.getHeight() - 1, 0 );
                SaveData.screenGraphics.setColor( 16241949 );
                SaveData.screenGraphics.drawString( scrollText, ImageLoader.scaleWidth( 50 ) + textWidth--, SaveData.screenHeight - SaveData.font.getHeight(), 0 );
                if ( textWidth <= -SaveData.font.stringWidth( scrollText ) ) {
                    textWidth = SaveData.font.stringWidth( scrollText );
                }
                SaveData.screenGraphics.setClip( 0, 0, SaveData.screenWidth, SaveData.screenHeight );
            }
        }
    }

    /**
     * Sets waitingForData, but the offer is shown only while state is STATE_CONFIRM.
     */
    public void setRun( long runTime, byte[] runData )
    {
        this.runTime = runTime;
        this.runData = runData;
        waitingForData = true;
    }

    private void drawHeader()
    {
        // Logo is centered horizontally, 10 pixels from the top.
        SaveData.screenGraphics.drawImage( logoImage, SaveData.screenWidth >> 1, 10, Graphics.HCENTER | Graphics.TOP );
        SaveData.screenGraphics.setColor( 13381666 );
        // This 13-pixel bar sits behind the soft-key sprites placed at screenHeight - 13.
        SaveData.screenGraphics.fillRect( 0, SaveData.screenHeight - 13, SaveData.screenWidth, 13 );
        SaveData.screenGraphics.setColor( 0 );
        SaveData.screenGraphics.drawLine( 0, SaveData.screenHeight - 13, SaveData.screenWidth, SaveData.screenHeight - 13 );
    }

    /**
     * If binding fails the frame's 3D drawing is skipped entirely, so release is never called
     * without a bind. Flush comes before release so queued drawing reaches the screen.
     */
    private void renderScene()
    {
        try {
            SaveData.renderer3d.bind( SaveData.screenGraphics );
        } catch ( Exception ex ) {
            return;
        }
        StageManager.updateAndRender( currentTime, SaveData.renderer3d, SaveData.effect );
        SaveData.renderer3d.flush();
        try {
            SaveData.renderer3d.release( SaveData.screenGraphics );
        } catch ( Exception ex ) {}
    }

    static {
        // Stage switch period in milliseconds, read in update.
        REFRESH_INTERVAL = 10000;
    }
}
