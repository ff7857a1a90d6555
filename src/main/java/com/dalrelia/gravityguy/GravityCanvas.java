/*
 * Runs the game on its own thread and draws it on this full-screen canvas. Key codes and touches
 * arrive on the event thread and are stored. run() drains them on each pass, advances the timers,
 * the screen phase and the runner physics in the shared GameState, then repaints. The phase value
 * picks the screen: 0 shows developer.png, 3 is the language list, 1 the title menu, 100 play, 205
 * a short pause after a run ends, and 220 the sliding score panel. Every frame is drawn into an
 * off-screen buffer in a landscape layout, then painted through a Sprite that turns it 90 degrees
 * when the screen is taller than it is wide.
 */
package com.dalrelia.gravityguy;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

import unnamed.Obstacle;
import unnamed.Preferences;

/**
 * Also registered as the listener of the shared music player, so looping music restarts from
 * playerUpdate.
 */
public final class GravityCanvas extends GameCanvas implements Runnable, PlayerListener {

    /**
     * Told to stop through stopWhotMIDlet once the run loop exits.
     */
    private GravityGuyMIDlet midlet;
    /**
     * Level handed to VolumeControl.setLevel each time music starts.
     */
    private int volume = 100;
    /**
     * Set by touch handling and cleared by any key event; it picks the help hint, the score's
     * height, whether the touch menu icon is drawn and whether closing the menu resets the
     * highlight.
     */
    private boolean usingPointer;
    /**
     * Shared by the loop thread and the drawing code; phase, selection, menuOpen and showHelp
     * together decide what input does and what is drawn.
     */
    private GameState state;

    /**
     * Created on the first paint with landscape proportions, so in portrait its width is the
     * screen height.
     */
    private Image buffer;
    /**
     * Stays null until the first paint, and that null check triggers the one-time setup in paint.
     */
    private Sprite bufferSprite;
    private Graphics bufferGraphics;

    private TextRenderer textRenderer;
    /**
     * Becomes TRANS_ROT90 in portrait, and paint uses it to turn the buffer onto the screen.
     */
    private int transform = Sprite.TRANS_NONE;

    private Font font;
    /**
     * While true, paint draws only the loading screen.
     */
    private boolean loading;
    /**
     * Zero means no previous frame, so the next pass measures no elapsed time.
     */
    private long lastTime;
    /**
     * Time between the last two passes in seconds; every timer and movement step is scaled by it.
     */
    private double elapsedSeconds;

    private FrameSprite wallTiles;
    private FrameSprite background;
    private FrameSprite ninja;
    /**
     * Holds flags.png for the language list until loadGame replaces it with the runner sheet.
     */
    private FrameSprite numbers;
    private FrameSprite blackFilm;
    /**
     * Holds whichever single panel image the current screen needs: title, help page or game over.
     */
    private FrameSprite panel;
    private FrameSprite icons;
    /**
     * Drawn only while loading is true.
     */
    private FrameSprite loadingIcon;
    private FrameSprite enemies;
    /**
     * Frame 1 is the highlighted button and frame 0 the plain one.
     */
    private FrameSprite buttons;

    /**
     * Set once on the first paint; it decides how arrow keys and touch coordinates are turned.
     */
    private boolean portrait;
    /**
     * Lets one touch flip gravity only once, even though drags keep queuing presses; a release
     * clears it.
     */
    private boolean jumpHeld;
    /**
     * Holds only the most recent key code, so several presses between two loop passes collapse
     * into the last one.
     */
    private int pendingKey;
    // touches stored by the event thread for run(), oldest first: x, y, and 1 for a release
    private final Vector pendingTouches = new Vector();
    /**
     * Read through the synchronized isRunning, so a value written by another thread is seen by the
     * loop.
     */
    private static boolean running = true;
    /**
     * Written by other threads through setPaused and read by the loop through isPaused, both
     * holding the class lock.
     */
    private static boolean paused = false;

    public GravityCanvas(GravityGuyMIDlet midlet) {
        // Passing false to GameCanvas keeps key events flowing to keyPressed and keyReleased.
        super(false);
        setFullScreenMode(true);
        running = true;
        this.midlet = midlet;
        this.state = new GameState();
        // Phase 0 starts the run on the splash screen.
        this.state.phase = 0;
        this.state.showHelp = true;
        // A stored "sound" value of 0 means on, and toggleSound writes the same codes, so the
        // choice carries over between runs.
        if (Preferences.readInt("sound") == 0) {
            this.state.soundOn = true;
            this.playMusic("gamesound.mid");
        } else {
            this.state.soundOn = false;
        }
    }

    public final void run() {
        // Each pass handles input, updates state and repaints, so input takes effect before the
        // frame that shows it.
        while (isRunning()) {
            try {
                try {
                    // A 1 ms sleep yields to the event thread on every pass; the loop does not cap
                    // the frame rate further.
                    Thread.sleep(1L);

                    if (!isPaused()) {

                        int key;
                        // Reading and clearing inside one block holds the same monitor as
                        // setPendingKey, so a key stored by keyPressed can never land between the
                        // read and the reset and be lost.
                        synchronized (this) {
                            key = getPendingKey();
                            // -10000 marks that no key is pending
                            setPendingKey(-10000);
                        }
                        // An exception from any input handler is dropped here, and the timing and
                        // drawing below still run.
                        try {
                            // every stored touch is applied here, in the order it came
                            while (!this.pendingTouches.isEmpty()) {
                                int[] touch = (int[]) this.pendingTouches.elementAt(0);
                                this.pendingTouches.removeElementAt(0);
                                if (touch[2] == 1) {
                                    this.releasePointer(touch[0], touch[1]);
                                } else {
                                    this.handlePointer(touch[0], touch[1]);
                                }
                            }
                            // Key code -7 toggles sound directly, and -6 and -8 go to toggleMenu
                            // at the bottom of this chain.
                            if (key == -7) {
                                this.toggleSound();
                            } else if (key != -8 && key != -6) {
                                if (this.getGameAction(key) == GAME_B) {
                                    this.toggleSound();
                                } else if (this.getGameAction(key) == GAME_A) {
                                    this.toggleMenu();
                                } else if (key != LEFT && LEFT != this.getGameAction(key)) {
                                    if (key != RIGHT && RIGHT != this.getGameAction(key)) {
                                        if (key != UP && UP != this.getGameAction(key)) {
                                            if (key != DOWN && DOWN != this.getGameAction(key)) {
                                                if (key == FIRE || FIRE == this.getGameAction(key)) {
                                                    this.activateSelection();
                                                }
                                            } else if (this.portrait) {
                                                this.navigateNext();
                                            } else {
                                                this.selectNext();
                                            }
                                        } else if (this.portrait) {
                                            this.navigatePrevious();
                                        } else {
                                            this.selectPrevious();
                                        }
                                    } else if (this.portrait) {
                                        this.selectPrevious();
                                    } else {
                                        this.navigateNext();
                                    }
                                } else if (this.portrait) {
                                    this.selectNext();
                                } else {
                                    this.navigatePrevious();
                                }
                            } else {
                                this.toggleMenu();
                            }
                        } catch (Exception e) {
                        }
                        // All timing in this block is skipped if the clock reads earlier than
                        // lastTime.
                        long currentTimeMillis = System.currentTimeMillis();
                        if (this.lastTime <= currentTimeMillis) {
                            // On the first pass, and on the first after a pause, elapsed time
                            // comes out as 0 rather than the whole gap.
                            if (this.lastTime == 0L) {
                                this.lastTime = currentTimeMillis;
                            }

                            // For example, passes 16 ms apart give 0.016 s.
                            this.elapsedSeconds = (currentTimeMillis - this.lastTime) / 1000.0D;
                            this.lastTime = currentTimeMillis;
                            try {
                                // The shared timer counts milliseconds and wraps to 0 at 8000,
                                // which also drives the highlight pulse in drawMenu.
                                this.state.timer = this.state.timer + 1000.0F * (float) this.elapsedSeconds;
                                if (this.state.timer >= 8000.0F) {
                                    this.state.timer = 0.0F;
                                }

                                if (this.state.phase == 0) {
                                    // In phase 0 the elapsed time is added a second time, so from
                                    // a zero timer the 2000 threshold is met after about one
                                    // second of real time, and the language list opens.
                                    this.state.timer = (float) (this.state.timer + 1000.0D * this.elapsedSeconds);
                                    if (this.state.timer >= 2000.0F) {
                                        this.state.phase = 3;
                                    }
                                } else if (this.state.phase == 205) {
                                    // loadGameOver zeroes the timer, so the finished run stays in
                                    // view for about one second before the panel starts at x =
                                    // -350 and phase 220 begins.
                                    if (this.state.timer >= 1000.0F) {
                                        this.state.slide = -350;
                                        this.state.phase = 220;
                                    }
                                } else if (this.state.phase == 220) {
                                    // The panel moves 500 px per second and stops at x = 5; from
                                    // -350 that takes about 0.71 s.
                                    if (this.state.slide < 5) {
                                        this.state.slide = (int) (this.state.slide + 500.0F * (float) this.elapsedSeconds);
                                        if (this.state.slide > 5) {
                                            this.state.slide = 5;
                                        }
                                    }
                                } else if (this.state.phase == 100 && !this.state.showHelp && !this.state.menuOpen) {
                                    GameState state = this.state;
                                    double elapsed = this.elapsedSeconds;
                                    boolean gameOver = false;
                                    // Speed rises by 20 for every 5 points, using integer
                                    // division. A score of 12 gives 400 + 20 × 2 = 440. A score of
                                    // 30 gives 520, which is over 500 and drops back to 400.
                                    state.speed = 400.0F + (float) (20 * (state.score / 5));
                                    if (state.speed > 500.0F) {
                                        state.speed = 400.0F;
                                    }

                                    // At 400 px per second and 0.016 s the runner moves 6.4 px.
                                    state.player.x = state.player.x + state.speed * elapsed;
                                    // The chaser moves at 1.2 times the speed only while more than
                                    // 150 px behind, and is clamped to exactly 150 behind once it
                                    // closes the gap.
                                    if (state.player.x - state.chaser.x > 150.0D) {
                                        state.chaser.x = state.chaser.x + state.speed * elapsed * 1.2F;
                                        if (state.player.x - state.chaser.x < 150.0D) {
                                            state.chaser.x = state.player.x - 150.0D;
                                        }
                                    }

                                    // One point per 960 px of distance, about 2.4 s per point at
                                    // 400 px per second.
                                    state.score = (int) (state.player.x / 960.0D);
                                    double currentSpeed = state.speed;
                                    // Motion 3 moves the runner towards larger y and motion 1
                                    // towards smaller y; motions 0 and 2 are standing, so y does
                                    // not change.
                                    if (state.player.motion == 3) {
                                        state.player.y = (float) (state.player.y + currentSpeed * elapsed);
                                    } else if (state.player.motion == 1) {
                                        state.player.y = (float) (state.player.y - currentSpeed * elapsed);
                                    }

                                    // The chaser's y follows the runner's at half speed without
                                    // passing it, and is held between 48 and 336. For example, at
                                    // 400 px per second and 0.016 s it moves 3.2 px a pass.
                                    if (state.player.y > state.chaser.y) {
                                        state.chaser.y = (float) (state.chaser.y + currentSpeed * elapsed * 0.5D);
                                        if (state.chaser.y > state.player.y) {
                                            state.chaser.y = state.player.y;
                                        }

                                        if (state.chaser.y > 336.0F) {
                                            state.chaser.y = 336.0F;
                                        }
                                    } else if (state.player.y < state.chaser.y) {
                                        state.chaser.y = (float) (state.chaser.y - currentSpeed * elapsed * 0.5D);
                                        if (state.chaser.y < state.player.y) {
                                            state.chaser.y = state.player.y;
                                        }

                                        if (state.chaser.y < 48.0F) {
                                            state.chaser.y = 48.0F;
                                        }
                                    }

                                    // The column under the runner wraps over the obstacle array.
                                    // columnOffset is how far into that column the runner is, and
                                    // the second column, taken from wrapIndex(column), is only
                                    // tested once that offset reaches 48.
                                    int column = (int) (state.player.x / GameState.COLUMNWIDTH % state.obstacles.length);
                                    int columnOffset = (int) state.player.x % GameState.COLUMNWIDTH;
                                    Obstacle[] columns = new Obstacle[]{state.obstacles[column], state.obstacles[state.wrapIndex(column)]};
                                    boolean falling = true;

                                    // the first wall the player lands on ends the check
                                    for (int i = 0; i < columns.length && (i != 1 || columnOffset >= 48); ++i) {
                                        Obstacle current = columns[i];
                                        // Motions 2 and 3 can only land while gravityFlipped is
                                        // set, on a wall at or below the runner's y and within 96
                                        // px. For example, a wall at 300 with y = 220 is 80 px
                                        // away, so y becomes 204 and motion becomes 2. The ceiling
                                        // row is tried before the floor row.
                                        if (state.player.motion >= 2) {
                                            if (Obstacle.ceilingY[current.type] != -1) {
                                                if (state.gravityFlipped
                                                    && Obstacle.ceilingY[current.type] >= state.player.y
                                                    && Obstacle.ceilingY[current.type] - state.player.y <= 96.0F) {
                                                    state.player.y = Obstacle.ceilingY[current.type] - 96;
                                                    falling = false;
                                                    state.player.motion = 2;
                                                    break;
                                                }
                                            }

                                            if (Obstacle.floorY[current.type] != -1) {
                                                if (state.gravityFlipped
                                                    && Obstacle.floorY[current.type] >= state.player.y
                                                    && Obstacle.floorY[current.type] - state.player.y <= 96.0F) {
                                                    state.player.y = Obstacle.floorY[current.type] - 96;
                                                    falling = false;
                                                    state.player.motion = 2;
                                                    break;
                                                }
                                            }
                                        } else if (state.player.motion >= 0) {
                                            if (Obstacle.ceilingY[current.type] != -1) {
                                                if (!state.gravityFlipped
                                                    && Obstacle.ceilingY[current.type] <= state.player.y
                                                    && state.player.y - Obstacle.ceilingY[current.type] <= 48.0F) {
                                                    state.player.y = Obstacle.ceilingY[current.type] + 48;
                                                    falling = false;
                                                    state.player.motion = 0;
                                                    break;
                                                }
                                            }

                                            if (Obstacle.floorY[current.type] != -1) {
                                                if (!state.gravityFlipped
                                                    && Obstacle.floorY[current.type] <= state.player.y
                                                    && state.player.y - Obstacle.floorY[current.type] <= 48.0F) {
                                                    state.player.y = Obstacle.floorY[current.type] + 48;
                                                    falling = false;
                                                    state.player.motion = 0;
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // With no wall reached, the runner falls in the current
                                    // gravity direction: 3 (growing y) when flipped, and 1
                                    // otherwise.
                                    if (falling) {
                                        if (state.gravityFlipped) {
                                            state.player.motion = 3;
                                        } else {
                                            state.player.motion = 1;
                                        }
                                    }

                                    // Leaving the band from -130 to 680 ends the run; otherwise
                                    // reaching nextSectionAt moves the course on.
                                    if (state.player.y < -130.0F || state.player.y > 680.0F) {
                                        gameOver = true;
                                    } else if (state.player.x >= state.nextSectionAt) {
                                        state.advanceSection();
                                    }

                                    if (gameOver) {
                                        // Switches to phase 205, so the next passes run the
                                        // end-of-run sequence instead of physics.
                                        this.loadGameOver();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        // paint draws into the canvas's off-screen graphics, and flushGraphics
                        // then copies them to the display.
                        this.paint(this.getGraphics());
                        this.flushGraphics();
                    } else {
                        // the time spent paused is not played: the first pass after it adds none
                        this.lastTime = 0L;
                    }
                } catch (Exception e) {
                    // Exceptions are only printed and the loop carries on with its next pass.
                    System.out.println("Error: " + e.getMessage());
                }
            } catch (Throwable t) {
                // Anything that is not an Exception, such as an Error, is rethrown and ends this
                // thread.
                throw t;
            }
        }

        // Reached only when the loop ends: music is stopped and the MIDlet is told to stop.
        stopMusic();
        this.midlet.stopWhotMIDlet();

    }

    /**
     * Paints at once on the calling thread, so the loading screen is visible during the image
     * loads that follow.
     */
    private void beginLoading() {
        this.loading = true;
        this.paint(this.getGraphics());
        this.flushGraphics();
    }

    private void playMusic(String resource) {
        // The player is kept in a static field of GravityGuyMIDlet, so any previous one is freed
        // and closed before a new one replaces it.
        try {
            if (GravityGuyMIDlet.player != null) {
                GravityGuyMIDlet.player.deallocate();
                GravityGuyMIDlet.player.close();
                GravityGuyMIDlet.player = null;
            }

            InputStream inputStream = this.getClass().getResourceAsStream("/" + resource);
            // The content type comes from the file extension: .wav, .mp3, or MIDI for anything
            // else.
            String contentType = "audio/midi";
            if (resource.endsWith(".wav")) {
                contentType = "audio/x-wav";
            } else if (resource.endsWith(".mp3")) {
                contentType = "audio/mpeg";
            }

            GravityGuyMIDlet.player = Manager.createPlayer(inputStream, contentType);
            GravityGuyMIDlet.player.addPlayerListener(this);
            GravityGuyMIDlet.player.realize();
            GravityGuyMIDlet.player.prefetch();
            // A loop count of -1 asks the player to repeat without end.
            GravityGuyMIDlet.player.setLoopCount(-1);
            GravityGuyMIDlet.player.start();
            GravityGuyMIDlet.volumeControl = (VolumeControl) GravityGuyMIDlet.player.getControl("VolumeControl");
            GravityGuyMIDlet.volumeControl.setLevel(this.volume);
        } catch (Exception e) {
            System.out.println("Error Playing Music");
        }

    }

    /**
     * Called on the media thread; at end of media the track is rebuilt and started again through
     * playMusic.
     */
    public final void playerUpdate(Player player, String event, Object eventData) {
        if (event.equals("endOfMedia")) {
            this.playMusic("gamesound.mid");
        }

    }

    private static void stopMusic() {
        try {
            // Exceptions, such as having no player yet, are ignored, so stopping is always a quiet
            // no-op when nothing plays.
            GravityGuyMIDlet.player.stop();
        } catch (Exception e) {
        }

    }

    /**
     * Called on the event thread; a drag is queued just like a press, so handlePointer sees every
     * point of the movement.
     */
    protected final void pointerDragged(int x, int y) {
        this.pendingTouches.addElement(new int[]{x, y, 0});
    }

    protected final void pointerPressed(int x, int y) {
        this.pendingTouches.addElement(new int[]{x, y, 0});
    }

    /**
     * Queued with flag 1, so run() sends it to releasePointer after any presses that came before
     * it.
     */
    protected final void pointerReleased(int x, int y) {
        this.pendingTouches.addElement(new int[]{x, y, 1});
    }

    /**
     * Acts on release: it uses the selection that handlePointer set during the press, then clears
     * it to -1 and allows the next gravity flip.
     */
    private void releasePointer(int x, int y) {
        this.usingPointer = true;
        // map screen coordinates into the rotated 640x480 layout
        // a landscape touch is first turned as the rotated layout expects it
        if (!this.portrait) {
            int screenX = x;
            x = FrameSprite.screenHeight - y;
            y = screenX;
        }
        // After both steps, a landscape touch gives y = screenX × designWidth / screenWidth and x
        // = screenY × designHeight / screenHeight. A portrait touch gives y = screenY ×
        // designWidth / screenWidth and x = (screenHeight − screenX) × designHeight /
        // screenHeight.
        y = y * FrameSprite.designWidth / FrameSprite.screenWidth;
        x = (FrameSprite.screenHeight - x) * FrameSprite.designHeight / FrameSprite.screenHeight;
        // With the menu open, touches below y = 320 hit three bands: 150–250 closes the menu, and
        // the other two bands activate the highlighted item.
        if (this.state.menuOpen) {
            if (y > 320) {
                if (x > 150 & x < 250) {
                    this.toggleMenu();
                } else if (x > 250 & x < 350) {
                    this.activateSelection();
                } else if (x > 350 & x < 450) {
                    this.activateSelection();
                }
            }
        } else if (this.state.phase == 220) {
            if (y > 320) {
                if (x > 250 & x < 350) {
                    this.activateSelection();
                } else if (x > 350 & x < 450) {
                    this.activateSelection();
                }
            }
        } else if (this.state.phase == 1) {
            if (y > 320) {
                if (x > 250 & x < 350) {
                    this.activateSelection();
                } else if (x > 350 & x < 450) {
                    this.activateSelection();
                }
            }
        } else if (this.state.phase == 3) {
            // On the language list, a release anywhere across the five 80-px rows confirms the row
            // picked on press.
            if (x > 40 & x < 440) {
                this.activateSelection();
            }
        } else if (this.state.showHelp) {
            this.activateSelection();
        } else if (this.state.phase == 100) {
            // During play, the top-left 200 × 200 corner, where the touch menu icon sits, opens
            // the menu; handlePointer leaves that corner out of gravity flips.
            if (x < 200 && y < 200) {
                this.toggleMenu();
            }
        }

        this.state.selection = -1;
        this.jumpHeld = false;
    }

    /**
     * Loads the title-screen images and moves to phase 1. A failed image load is only printed, and
     * the phase still changes.
     */
    private void loadMenu() {
        this.state.stage = 2;
        this.beginLoading();

        try {
            this.background = new FrameSprite("background.png", 320, 240);
            this.panel = new FrameSprite("title.png", 120, 120);
            this.icons = new FrameSprite("icons.png", 40, 40);
            this.buttons = new FrameSprite("buttons.png", 160, 50);
            this.state.menuOpen = false;
            System.out.println("Loaded loadMainOptions");
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.state.phase = 1;
        this.loading = false;
    }

    /**
     * Resets the run and sets phase 100 before the loading screen shows; loading stays true, so
     * paint keeps showing the loading frame until the loads finish.
     */
    private void loadGame() {
        GameState state = this.state;
        state.reset();
        state.score = 0;
        state.phase = 100;
        this.beginLoading();

        try {
            this.state.stage = 2;

            // stage was just set to 2, so this loads stage2.png.
            this.background = new FrameSprite("stage" + this.state.stage + ".png", 320, 240);

            this.wallTiles = new FrameSprite("walls.png", 48, 24);
            this.ninja = new FrameSprite("ninja.png", 48, 48);
            this.enemies = new FrameSprite("enemies.png", 48, 48);
            new FrameSprite("laser.png", 48, 48);

            this.state.menuOpen = false;
            // loadHelp clears the loading flag when it finishes.
            this.loadHelp();
            System.out.println("Loaded more");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.state.menuOpen = false;
            System.out.println("Loaded loadGameOptions");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With help showing, the help panel is loaded again; otherwise one loading frame is
        // painted before play is drawn.
        if (this.state.showHelp) {
            this.loadHelp();
        } else {
            this.refreshScreen();
        }

        this.loading = false;
    }

    /**
     * Runs on the loop thread when a run ends, so it shows no loading screen. It resets the slide
     * and timer that phases 205 and 220 use.
     */
    private void loadGameOver() {
        try {
            state.slide = -250;
            state.timer = 0.0F;
            state.phase = 205;
            // The best score is saved under "HighestScore" only when it is beaten.
            if (state.score > state.highScore) {
                state.highScore = state.score;
                Preferences.writeInt("HighestScore", state.highScore);
            }

            this.panel = new FrameSprite("gameover.png", 140, 110);
            // Phase 220 draws label 3 over the best score and label 2 over the score.
            switch (GameState.language) {
                case 1:
                    GameState.menuLabels = new String[]{"REPETICIÓN", "DEJAR", "PUNTOS", "MEJOR"};
                    break;
                case 2:
                    GameState.menuLabels = new String[]{"REJOUER", "QUITTER", "POINTS", "MEILLEUR"};
                    break;
                case 3:
                    GameState.menuLabels = new String[]{"REPLAY", "SMETTERE", "PUNTI", "MIGLIORE"};
                    break;
                case 4:
                    GameState.menuLabels = new String[]{"WIEDERHOLUNG", "VERLASSEN", "PUNKTE", "BESTE"};
                    break;
                default:
                    GameState.menuLabels = new String[]{"REPLAY", "QUIT", "SCORE", "BEST"};
            }

            System.out.println("Loaded loadGameOver");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the panel for the current helpPage, with a hint that matches the input last used:
     * touch or keys.
     */
    private void loadHelp() {
        if (!this.loading) {
            this.beginLoading();
        }

        try {
            this.panel = new FrameSprite("help" + this.state.helpPage + ".png", 90, 240);

            // usingPointer reflects the most recent input, so switching between touch and keys
            // changes the hint the next time this runs.
            if (usingPointer) {
                switch (GameState.language) {
                    case 1:
                        GameState.hintText = "TAP PANTALLA PARA CAMBIAR GRAVEDAD";
                        break;
                    case 2:
                        GameState.hintText = "Appuyez sur l'écran pour changer la gravité";
                        break;
                    case 3:
                        GameState.hintText = "TAP SCHERMO PER PASSARE GRAVITY";
                        break;
                    case 4:
                        GameState.hintText = "TAP SCREEN GRAVITY EINSCHALTBEREIT";
                        break;
                    default:
                        GameState.hintText = "TAP SCREEN TO SWITCH GRAVITY";
                }
            } else {
                switch (GameState.language) {
                    case 1:
                        GameState.hintText = "TAP FUEGO PARA CAMBIAR LA GRAVEDAD";
                        break;
                    case 2:
                        GameState.hintText = "Appuyez sur le feu pour changer la gravité";
                        break;
                    case 3:
                        GameState.hintText = "TAP FIRE CAMBIARE GRAVITY";
                        break;
                    case 4:
                        GameState.hintText = "TAP FIRE GRAVITY EINSCHALTBEREIT";
                        break;
                    default:
                        GameState.hintText = "TAP FIRE TO SWITCH GRAVITY";
                }
            }
        } catch (Exception e) {
        }

        this.loading = false;
    }

    /**
     * Shows one loading frame if none is showing, then clears the flag so the next loop paint
     * draws the real screen.
     */
    private void refreshScreen() {
        if (!this.loading) {
            this.beginLoading();
        }

        this.loading = false;
    }

    /**
     * Runs on the event thread and only records the key; run() acts on it.
     */
    public final void keyPressed(int key) {
        this.usingPointer = false;
        this.setPendingKey(key);
        this.setKeyDown(true);
    }

    /**
     * Repeats act as fresh presses, so holding an arrow keeps moving the highlight.
     */
    public final void keyRepeated(int key) {
        this.usingPointer = false;
        this.keyPressed(key);
    }

    public final void keyReleased(int key) {
        this.usingPointer = false;
        this.setKeyDown(false);
    }

    private synchronized void setKeyDown(boolean pressed) {
    }

    /**
     * Shares the canvas monitor with the read-and-clear block in run().
     */
    private synchronized void setPendingKey(int key) {
        this.pendingKey = key;
    }

    private synchronized int getPendingKey() {
        return this.pendingKey;
    }

    /**
     * Acts on each press and drag point. On menu screens it only sets which item is highlighted,
     * and returns once a band matches; the matching release does the activation.
     */
    private void handlePointer(int x, int y) {
        this.usingPointer = true;
        // map screen coordinates into the rotated 640x480 layout
        // a landscape touch is first turned as the rotated layout expects it
        if (!this.portrait) {
            int screenX = x;
            x = FrameSprite.screenHeight - y;
            y = screenX;
        }
        y = y * FrameSprite.designWidth / FrameSprite.screenWidth;
        x = (FrameSprite.screenHeight - x) * FrameSprite.designHeight / FrameSprite.screenHeight;
        if (this.state.menuOpen) {
            this.state.selection = -1;
            if (y > 320) {
                if (x > 150 & x < 250) {
                    this.state.selection = 0;
                    return;
                }

                if (x > 250 & x < 350) {
                    this.state.selection = 1;
                    return;
                }

                if (x > 350 & x < 450) {
                    this.state.selection = 2;
                }
            }
        } else if (this.state.phase == 220) {
            this.state.selection = -1;
            if (y > 320) {
                if (x > 250 & x < 350) {
                    this.state.selection = 0;
                    return;
                }

                if (x > 350 & x < 450) {
                    this.state.selection = 1;
                }
            }
        } else if (this.state.phase == 1) {
            this.state.selection = -1;
            if (y > 320) {
                if (x > 250 & x < 350) {
                    this.state.selection = 0;
                    return;
                }

                if (x > 350 & x < 450) {
                    this.state.selection = 1;
                }
            }
        } else if (this.state.phase == 3) {
            this.state.selection = -1;
            if (x > 40 & x < 440) {
                // Five 80-px rows from x = 40; for example, x = 200 gives (200 − 40) / 80 = 2, and
                // x = 439 gives 4.
                this.state.selection = (x - 40) / 80;
            }
        } else if (this.state.phase == 100 && (x >= 200 || y >= 200) && !this.jumpHeld && !this.state.showHelp) {
            this.jumpHeld = true;
            this.activateSelection();
        }

    }

    /**
     * Stores 1 for off and 0 for on, the codes the constructor reads back.
     */
    private void toggleSound() {
        if (this.state.soundOn) {
            this.state.soundOn = false;
            stopMusic();
            Preferences.writeInt("sound", 1);
        } else {
            this.state.soundOn = true;
            this.playMusic("gamesound.mid");
            Preferences.writeInt("sound", 0);
        }
    }

    /**
     * Closes an open menu, pages help when it shows, and otherwise opens the menu only in phases
     * 100 to 204. Phases 0, 1, 3 and 220 ignore it.
     */
    private void toggleMenu() {
        if (this.state.menuOpen) {
            this.state.menuOpen = false;
            // With keys the highlight returns to the first button; after touch it is left alone,
            // since touch clears it on release.
            if (!this.usingPointer) {
                this.state.selection = 0;
            }

        } else if (this.state.showHelp) {
            this.activateSelection();
        } else {
            if (this.state.phase != 220) {
                if (this.state.phase < 100 || this.state.phase >= 205) {
                    return;
                }

                this.state.menuOpen = true;
            }

        }
    }

    /**
     * Arrows move the highlight only outside play or with the menu open, so during play they do
     * nothing.
     */
    private void navigatePrevious() {
        if (this.state.phase < 100 || this.state.menuOpen) {
            this.selectPrevious();
        }
    }

    /**
     * Wraps downwards: the menu has 3 items (0–2), the language list 5 (0–4), and the title and
     * score panel 2 (0–1). From -1, left after a touch release, the menu goes to 2.
     */
    private void selectPrevious() {
        if (this.state.menuOpen) {
            --this.state.selection;
            if (this.state.selection < 0) {
                this.state.selection = 2;
            }

        } else if (this.state.phase != 100) {
            if (this.state.phase == 3) {
                --this.state.selection;
                if (this.state.selection < 0) {
                    this.state.selection = 4;
                }

            } else if (this.state.phase == 1 || this.state.phase == 220) {
                --this.state.selection;
                if (this.state.selection < 0) {
                    this.state.selection = 1;
                }

            }
        }
    }

    /**
     * Wraps upwards with the same counts. For example, selection 2 in the menu gives 3 % 3 = 0,
     * and -1 becomes 0.
     */
    private void selectNext() {
        if (this.state.menuOpen) {
            ++this.state.selection;
            this.state.selection %= 3;
        } else if (this.state.phase != 100) {
            if (this.state.phase == 3) {
                ++this.state.selection;
                this.state.selection %= 5;
            } else if (this.state.phase == 1 || this.state.phase == 220) {
                ++this.state.selection;
                this.state.selection %= 2;
            }

        }
    }

    private void navigateNext() {
        if (this.state.phase < 100 || this.state.menuOpen) {
            this.selectNext();
        }
    }

    /**
     * Acts on the current selection for the screen showing. In play it is the gravity flip, which
     * handlePointer and the fire key both reach.
     */
    private void activateSelection() {
        if (this.state.menuOpen) {
            // Menu items: 0 resumes, 1 restarts through loadGame, and any other value returns to
            // the title.
            if (this.state.selection == 0)
                this.toggleMenu();
            else if (this.state.selection == 1)
                this.loadGame();
            else {
                this.loadMenu();
                this.state.phase = 1;
                this.state.selection = 0;
            }

            // The menu is closed after any choice, including a restart or a return to the title.
            this.state.menuOpen = false;
        } else if (this.state.phase == 220) {
            if (this.state.selection == 0) {
                this.loadGame();
            } else {
                this.loadMenu();
                this.state.phase = 1;
                this.state.selection = 0;
            }

        } else if (this.state.phase == 1) {
            if (this.state.selection == 0) {
                this.loadGame();
            } else {
                this.toggleSound();
            }

        } else if (this.state.phase == 3) {
            // The chosen row becomes the language code, so the row order of the language list
            // fixes the codes that the text switches use.
            GameState.language = this.state.selection;
            this.state.reset();
            this.loadMenu();
            this.state.phase = 1;
            this.state.selection = 0;
        } else if (this.state.showHelp) {
            // Help ends once helpPage rises above 0; otherwise the next page is loaded.
            ++this.state.helpPage;
            if (this.state.helpPage > 0) {
                this.state.showHelp = false;
                this.refreshScreen();
            } else {
                this.loadHelp();
            }

        } else if (this.state.phase == 100) {
            GameState state = this.state;
            // A flip happens only while standing (motion 0 or 2).
            if (state.player.motion != 0 && state.player.motion != 2) {
                if (this.state.player.motion == 2) {
                    this.state.player.motion = 1;
                }
            } else {
                // flip gravity while standing on a wall
                if (state.gravityFlipped) {
                    state.player.motion = 1;
                } else {
                    state.player.motion = 3;
                }

                state.gravityFlipped = !state.gravityFlipped;
            }
        }
    }

    /**
     * Locks on the class, the same lock as setPaused and isPaused.
     */
    private static synchronized boolean isRunning() {
        return running;
    }

    public static synchronized void setPaused(boolean isPaused) {
        paused = isPaused;
    }

    private static synchronized boolean isPaused() {
        return paused;
    }

    /**
     * The first call measures the screen, builds the buffer and loads the images shown before the
     * menu. Later calls clear the buffer to light grey, draw the screen for the current phase in
     * design coordinates, and present it.
     */
    public final void paint(Graphics graphics) {
        try {
            if (this.bufferSprite == null) {
                FrameSprite.offset = 0;
                FrameSprite.screenHeight = this.getHeight();
                FrameSprite.screenWidth = this.getWidth();
                // In portrait, width and height are swapped so the buffer stays wider than tall,
                // and TRANS_ROT90 turns it to fit the screen.
                if (this.getWidth() > this.getHeight()) {
                    FrameSprite.screenHeight = this.getHeight();
                    FrameSprite.screenWidth = this.getWidth();
                    this.buffer = Image.createImage(FrameSprite.screenWidth, FrameSprite.screenHeight);
                    this.bufferSprite = new Sprite(this.buffer);
                } else {
                    this.portrait = true;
                    this.transform = Sprite.TRANS_ROT90;
                    FrameSprite.screenHeight = this.getWidth();
                    FrameSprite.screenWidth = this.getHeight();
                    this.buffer = Image.createImage(FrameSprite.screenWidth, FrameSprite.screenHeight);
                    this.bufferSprite = new Sprite(this.buffer);
                }

                this.bufferGraphics = this.buffer.getGraphics();

                try {
                    this.textRenderer = new TextRenderer();
                    // The language list reads these labels, and their order gives codes 0–4.
                    GameState.menuLabels = new String[]{"ENGLISH", "SPANISH", "FRENCH", "ITALIAN", "GERMAN"};

                    this.background = new FrameSprite("developer.png", 240, 80);
                    this.blackFilm = new FrameSprite("blackfilm.png", 40, 40);

                    this.ninja = new FrameSprite("flags.png", 45, 30);
                    this.loadingIcon = new FrameSprite("load.png", 96, 96);
                    this.numbers = new FrameSprite("numbers.png", 20, 24);
                    this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
                    Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                } catch (Exception e) {
                    System.out.println("Load Content:" + e.getMessage());
                }
            }

            this.bufferGraphics = this.buffer.getGraphics();
            this.bufferGraphics.setColor(225, 225, 225);
            this.bufferGraphics.fillRect(0, 0, this.buffer.getWidth(), this.buffer.getHeight());
            // Loading takes priority over every phase.
            if (this.loading) {
                this.loadingIcon.setPosition(224, 150);
                this.loadingIcon.draw(this.bufferGraphics);
                String text = "LOADING";
                switch (GameState.language) {
                    case 1:
                        text = "CARGANDO";
                        break;
                    case 2:
                        text = "CHARGEMENT";
                        break;
                    case 3:
                        text = "CARICAMENTO";
                        break;
                    case 4:
                        text = "BELADUNG";
                        break;
                }
                this.textRenderer.drawParagraph(this.bufferGraphics, this.font, text, 0, 370, 640, (byte) 1, 3);
            } else if (this.state.phase == 0) {
                fillRectScaled(this.bufferGraphics, 255, 255, 255, 0, 0, 640, 480);
                this.background.setPosition(80, 250);
                this.background.draw(this.bufferGraphics);
            } else if (this.state.phase == 3) {
                this.drawMenu(this.bufferGraphics);
            } else if (this.state.phase == 1) {
                Graphics g = this.bufferGraphics;
                this.background.setPosition(0, 0);
                this.background.draw(g);
                // The best score is centred over x = 320 to 640.
                this.drawNumber(this.state.highScore, g, 320, 40, 320, 1);
                this.panel.setPosition(40, 250);
                this.panel.draw(g);
                // With a height of 80 this draws a single row of tiles behind the title text.
                this.drawBackgroundTiles(g, 0, 150, 640, 80);
                String text = "Gravity Knight";
                switch (GameState.language) {
                    case 1:
                        text = "La gravedad Knight";
                        break;
                    case 2:
                        text = "Chevalier Gravity";
                        break;
                    case 3:
                        text = "Gravity Cavaliere";
                        break;
                    case 4:
                        text = "Schwerkraft Ritter";
                        break;
                }
                this.textRenderer.drawParagraph(g, this.font, text, 10, 165, 620, (byte) 1, 0);

                if (this.state.selection == 0) {
                    this.buttons.setFrame(1);
                } else {
                    this.buttons.setFrame(0);
                }

                this.buttons.setPosition(300, 250);
                this.buttons.draw(g);
                this.icons.setFrame(0);
                this.icons.setPosition(420, 260);
                this.icons.draw(g);

                if (this.state.selection == 1) {
                    this.buttons.setFrame(1);
                } else {
                    this.buttons.setFrame(0);
                }

                this.buttons.setPosition(300, 350);
                this.buttons.draw(g);
                // Icon frame 2 shows sound on and frame 1 sound off.
                this.icons.setFrame(this.state.soundOn ? 2 : 1);
                this.icons.setPosition(420, 360);
                this.icons.draw(g);


            } else {
                // Phases 100, 205 and 220 draw the course, with any overlay on top.
                this.drawWorld(this.bufferGraphics);
                if (this.state.phase >= 100) {
                    // Over the course, the menu draws the score, a full tint, and three buttons
                    // with icons 0, 3 and 4.
                    if (this.state.menuOpen) {
                        this.drawScore(this.bufferGraphics);
                        this.drawBackgroundTiles(this.bufferGraphics, 0, 0, 640, 480);
                        if (this.state.selection == 0) {
                            this.buttons.setFrame(1);
                        } else {
                            this.buttons.setFrame(0);
                        }

                        this.buttons.setPosition(300, 150);
                        this.buttons.draw(this.bufferGraphics);
                        this.icons.setFrame(0);
                        this.icons.setPosition(420, 160);
                        this.icons.draw(this.bufferGraphics);
                        if (this.state.selection == 1) {
                            this.buttons.setFrame(1);
                        } else {
                            this.buttons.setFrame(0);
                        }

                        this.buttons.setPosition(300, 250);
                        this.buttons.draw(this.bufferGraphics);
                        this.icons.setFrame(3);
                        this.icons.setPosition(420, 260);
                        this.icons.draw(this.bufferGraphics);
                        if (this.state.selection == 2) {
                            this.buttons.setFrame(1);
                        } else {
                            this.buttons.setFrame(0);
                        }

                        this.buttons.setPosition(300, 350);
                        this.buttons.draw(this.bufferGraphics);
                        this.icons.setFrame(4);
                        this.icons.setPosition(420, 360);
                        this.icons.draw(this.bufferGraphics);
                    } else if (this.state.showHelp) {
                        Graphics g = this.bufferGraphics;
                        g.setColor(255, 255, 255);
                        g.fillRect(0, 0, this.buffer.getWidth(), this.buffer.getHeight());
                        this.panel.setPosition(425, 0);
                        this.panel.draw(g);
                        this.textRenderer.drawTextBox(g, this.font, GameState.hintText, 20, 150, 300, 3);
                    } else if (this.state.phase == 220) {
                        Graphics g = this.bufferGraphics;
                        // The panel and both numbers follow the slide value, so they enter from
                        // the left together.
                        this.drawBackgroundTiles(g, 0, 0, 640, 480);
                        this.panel.setPosition(this.state.slide, 150);
                        this.panel.draw(g);
                        this.drawNumber(this.state.highScore, g, this.state.slide, 200, 300, 1);
                        this.drawNumber(this.state.score, g, this.state.slide, 280, 300, 1);
                        if (this.state.phase == 220) {
                            this.textRenderer.drawParagraph(g, this.font, GameState.menuLabels[3], this.state.slide, 170, 300, (byte) 1, 0);
                            this.textRenderer.drawParagraph(g, this.font, GameState.menuLabels[2], this.state.slide, 250, 300, (byte) 1, 0);
                            if (this.state.selection == 0) {
                                this.buttons.setFrame(1);
                            } else {
                                this.buttons.setFrame(0);
                            }

                            this.buttons.setPosition(300, 250);
                            this.buttons.draw(g);
                            this.icons.setFrame(0);
                            this.icons.setPosition(420, 260);
                            this.icons.draw(g);
                            if (this.state.selection == 1) {
                                this.buttons.setFrame(1);
                            } else {
                                this.buttons.setFrame(0);
                            }

                            this.buttons.setPosition(300, 350);
                            this.buttons.draw(g);
                            this.icons.setFrame(5);
                            this.icons.setPosition(420, 360);
                            this.icons.draw(g);
                        }
                    } else {
                        this.drawScore(this.bufferGraphics);
                        if (this.usingPointer) {
                            // Numbers frame 10 is the icon marking the top-left touch area that
                            // opens the menu.
                            this.numbers.setFrame(10);
                            this.numbers.setPosition(5, 5);
                            this.numbers.draw(this.bufferGraphics);
                        }
                    }
                }
            }

            // The buffer is set again on every frame, then turned and painted onto the real
            // graphics.
            this.bufferSprite.setImage(this.buffer, FrameSprite.screenWidth, FrameSprite.screenHeight);
            this.bufferSprite.setTransform(this.transform);
            // Shifting by the buffer height brings the rotated image back onto the screen.
            this.bufferSprite.setRefPixelPosition(this.transform == Sprite.TRANS_ROT90 ? this.buffer.getHeight() : 0, 0);
            this.bufferSprite.paint(graphics);
        } catch (Exception e) {
            System.out.println("Paint Error" + e.getMessage() + " Status: " + this.state.phase);
        }
    }

    /**
     * Draws a number with sprite digits 40 px apart, so its width is 40 px per digit.
     */
    private void drawNumber(int number, Graphics g, int startX, int y, int containerWidth, int align) {
        String text = number + "";
        int width = 40 * text.length();
        int iteratorX = startX;
        // Align 1 centres the number, align 2 right-aligns it, and any other value left-aligns. For
        // example, 123 centred in 300 px starts 90 px in.
        if (align == 1) {
            iteratorX = startX + (containerWidth - width) / 2;
        } else if (align == 2) {
            iteratorX = startX + (containerWidth - width);
        }

        char[] digits = text.toCharArray();

        for (int index = 0; index < digits.length; ++index) {
            char c = digits[index];
            // Each character is parsed to its digit, and that digit is used as the frame index, 0
            // to 9.
            int num = Integer.parseInt(c + "");
            this.numbers.setFrame(num);
            this.numbers.setPosition(iteratorX, y);
            this.numbers.draw(g);
            iteratorX += 40;
        }

    }

    /**
     * Scales a rectangle from design coordinates to the buffer. For example, with screenWidth half
     * of designWidth, x = 80 lands at 40.
     */
    private static void fillRectScaled(Graphics g, int red, int green, int blue, int x, int y, int width, int height) {
        g.setColor(red, green, blue);
        g.fillRect(x * FrameSprite.screenWidth / FrameSprite.designWidth, y * FrameSprite.screenHeight / FrameSprite.designHeight, width * FrameSprite.screenWidth / FrameSprite.designWidth, height * FrameSprite.screenHeight / FrameSprite.designHeight);
    }

    /**
     * With touch input the score moves down to y = 80, below the menu icon.
     */
    private void drawScore(Graphics g) {
        this.drawNumber(this.state.score, g, 5, this.usingPointer ? 80 : 10, 200, 0);
    }

    /**
     * Scrolls the course so the runner always sits at x = 200 on screen. Wall columns are drawn
     * from just left of the screen to x = 640, then the chaser and the runner.
     */
    private void drawWorld(Graphics g) {
        int xPos;
        int i;
        int frame;
        int animationFrame;
        xPos = (int) (this.state.player.x - 200.0D);
        this.background.setPosition(0, 0);
        this.background.draw(g);
        // The first column starts at or left of 0 by the runner's offset within a column, and
        // drawing begins one column earlier.
        i = -xPos % GameState.COLUMNWIDTH;
        frame = xPos / GameState.COLUMNWIDTH - 1;

        do {
            frame = this.state.wrapIndex(frame);
            Obstacle obstacle = this.state.obstacles[frame];
            // A type of -1 marks an empty column.
            if (obstacle.type != -1) {
                int wallY = Obstacle.ceilingY[obstacle.type];
                if (wallY != -1) {
                    this.wallTiles.setPosition(i, wallY);
                    this.wallTiles.draw(g);
                }

                wallY = Obstacle.floorY[obstacle.type];
                if (wallY != -1) {
                    this.wallTiles.setPosition(i, wallY);
                    this.wallTiles.draw(g);
                }
            }

            i += GameState.COLUMNWIDTH;
        } while (i <= 640);

        if (this.state.phase == 1) {
            return;
        }

        // The frame steps every 36 px over a 144-px cycle; for example, x = 1000 gives 136 / 36 =
        // 3.
        animationFrame = (int) (this.state.player.x % 144.0D / 36.0D);
        // The chaser is drawn its distance behind the runner; a 150-px gap puts it at x = 50.
        this.enemies.setPosition(200 - (int) (this.state.player.x - this.state.chaser.x), (int) this.state.chaser.y);
        this.enemies.setFrame(animationFrame);
        this.enemies.draw(g);
        // The runner is hidden in phases 205 and 220.
        if (this.state.phase != 205 && this.state.phase != 220) {
            this.ninja.setPosition(200, (int) this.state.player.y);
            // Motions 0 and 1, with gravity not flipped, use frames 4–7; motions 2 and 3 use
            // frames 0–3.
            if (this.state.player.motion != 0 && this.state.player.motion != 1) {
                if (this.state.player.motion == 2 || this.state.player.motion == 3) {
                    this.ninja.setFrame(animationFrame);
                }
            }
            else
                this.ninja.setFrame(animationFrame + 4);

            this.ninja.draw(g);

        }
    }

    /**
     * Fills whole 80-px rows starting at y. Each row is eight tiles at 80-px steps from x = 0; a
     * height of 480 gives 6 rows, and 80 gives 1.
     */
    private void drawBackgroundTiles(Graphics g, int x, int y, int width, int height) {
        int rows = height / 80;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < 8; column++) {
                this.blackFilm.setPosition(column * 80, y);
                this.blackFilm.draw(g);
            }

            y += 80;
        }

    }

    /**
     * Draws the labels as 80-px rows from y = 40, each with its flag frame, and highlights the
     * selected row in red.
     */
    private void drawMenu(Graphics g) {
        fillRectScaled(g, 255, 255, 255, 0, 0, 640, 480);
        int y = 40;

        for (int index = 0; index < GameState.menuLabels.length; ++index) {
            if (this.state.selection == index) {
                int brightness;
                // highlight pulses over a four second cycle
                int pulse = (int) this.state.timer % 4000;
                if (pulse < 2000) {
                    brightness = 100 + pulse * 155 / 2000;
                } else {
                    brightness = 255 - 155 * (pulse - 2000) / 2000;
                }

                fillRectScaled(g, brightness, 0, 0, 0, y, 640, 80);
            }

            this.ninja.setFrame(index);
            this.ninja.setPosition(80, y + 10);
            this.ninja.draw(g);
            this.textRenderer.drawParagraph(g, this.font, GameState.menuLabels[index], 240, y + 15, 280, (byte) 0, this.state.selection == index ? 0 : 3);
            y += 80;
        }
    }
}
