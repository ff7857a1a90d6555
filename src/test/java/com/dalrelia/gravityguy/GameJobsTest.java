/*
 * Plays the game as one session: JUnit runs the steps in name order on a single MIDlet started
 * once, and each step begins from the phase, selection and stored values the step before left. A
 * step run alone fails for that reason. The phases the steps assert are 0 for the splash, 3 for
 * the language menu, 1 for the main menu, 100 for a run and 220 for game over. The "sound" and
 * "HighestScore" preference stores are read to check what the game saved.
 */
package com.dalrelia.gravityguy;

import static com.dalrelia.gravityguy.Host.action;
import static com.dalrelia.gravityguy.Host.state;
import static com.dalrelia.gravityguy.Host.tap;
import static com.dalrelia.gravityguy.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.sound.midi.Sequencer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Preferences;

/** The game played in order on one MIDlet in a 640x480 landscape host. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameJobsTest {
    /**
     * Taken before the host starts, so step1 can require the splash to last at least 900 ms.
     */
    private static long startedAt;

    @BeforeClass
    public static void startHost() throws Exception {
        startedAt = System.currentTimeMillis();
        Host.start("640", "480");
    }

    @Test
    public void step1StartShowsSplashThenLanguageMenuWithMusic() {
        assertEquals(0, state().phase);
        waitFor(() -> state().phase == 3);
        assertTrue(System.currentTimeMillis() - startedAt >= 900);
        assertTrue(((Sequencer) Host.field(GravityGuyMIDlet.player, "sequencer")).isRunning());
    }

    @Test
    public void step2LanguageRowsWrapAndATapPicksOneForFire() {
        // From row 0, UP wraps to the last row, 4, and DOWN from 4 wraps back to 0.
        action(Canvas.UP);
        assertEquals(4, state().selection);
        action(Canvas.DOWN);
        assertEquals(0, state().selection);
        // Called directly rather than through Host.tap, so the step waits on the selection itself;
        // the press at (100, 150) chooses row 1.
        Host.canvas.pointerPressed(100, 150);
        waitFor(() -> state().selection == 1);
        action(Canvas.FIRE);
        assertEquals(1, GameState.language);
        assertEquals(1, state().phase);
    }

    @Test
    public void step3MainMenuOffersPlayAndSound() {
        // The main menu opens on row 0 and has two rows, so a second DOWN wraps back to 0.
        assertEquals(0, state().selection);
        action(Canvas.DOWN);
        assertEquals(1, state().selection);
        action(Canvas.DOWN);
        assertEquals(0, state().selection);
    }

    @Test
    public void step4SoundKeyStopsAndStartsMusicAndStoresIt() {
        Player playing = GravityGuyMIDlet.player;
        // The stored "sound" value is the inverse of soundOn: 1 after turning sound off, 0 after
        // turning it on again.
        Host.key(-7);
        assertFalse(state().soundOn);
        assertNotEquals(Player.STARTED, playing.getState());
        assertEquals(1, Preferences.readInt("sound"));
        Host.key(-7);
        assertTrue(state().soundOn);
        // The field is read again here rather than the saved reference.
        assertEquals(Player.STARTED, GravityGuyMIDlet.player.getState());
        assertEquals(0, Preferences.readInt("sound"));
    }

    @Test
    public void step5PlayShowsHelpThenRunsAndFlipsGravity() {
        // Language 1 is the one whose texts are asserted in Spanish here and in step7.
        action(Canvas.FIRE);
        assertEquals(100, state().phase);
        assertTrue(state().showHelp);
        assertEquals("TAP FUEGO PARA CAMBIAR LA GRAVEDAD", GameState.hintText);
        action(Canvas.FIRE);
        assertFalse(state().showHelp);
        double chaserX = state().chaser.x;
        waitFor(() -> state().player.x > 300 && state().player.motion == 2);
        assertTrue(state().chaser.x > chaserX);
        // From motion 2 a FIRE leaves gravityFlipped false and sets motion 1.
        action(Canvas.FIRE);
        assertFalse(state().gravityFlipped);
        assertEquals(1, state().player.motion);
    }

    @Test
    public void step6InGameMenuResumesRestartsAndLeaves() {
        // Key code -6 opens the in-game menu; DOWN then FIRE on its second row restarts, so the
        // run gets a new obstacles array.
        Host.key(-6);
        assertTrue(state().menuOpen);
        Object run = state().obstacles;
        action(Canvas.DOWN);
        action(Canvas.FIRE);
        assertFalse(state().menuOpen);
        assertNotSame(run, state().obstacles);
        // a touch is only stored by the event thread, and the game loop applies it
        Host.edit(() -> {
            Host.canvas.pointerPressed(10, 10);
            Host.canvas.pointerReleased(10, 10);
            assertFalse(state().menuOpen);
        });
        // After the loop resumes, the touch at (10, 10) opens the menu; a tap at (400, 200) closes
        // it and the run goes on, and (10, 10) then (400, 400) leaves to the main menu.
        waitFor(() -> state().menuOpen);
        double x = state().player.x;
        tap(400, 200);
        assertFalse(state().menuOpen);
        waitFor(() -> state().player.x > x);
        tap(10, 10);
        tap(400, 400);
        assertEquals(1, state().phase);
    }

    @Test
    public void step7GameOverStoresABeatenBestAndOffersReplayAndQuit() {
        action(Canvas.DOWN);
        action(Canvas.FIRE);
        assertEquals(100, state().phase);
        Host.edit(() -> {
            // Moved far right and below the screen while the loop is held, so the run ends at once
            // with a score of at least 10.
            state().player.x = 9600;
            state().player.y = 700;
        });
        waitFor(() -> state().phase == 220 && state().slide >= -5);
        // The best is both stored and loaded: a new GameState reads the same highScore.
        int best = state().highScore;
        assertTrue(best >= 10);
        assertEquals(best, Preferences.readInt("HighestScore"));
        assertEquals("MEJOR", GameState.menuLabels[3]);
        action(Canvas.FIRE);
        assertEquals(100, state().phase);
        assertEquals(best, new GameState().highScore);
        // This run ends by falling without moving x forward, so its score does not beat the best
        // and the stored value stays as it was.
        Host.edit(() -> state().player.y = 700);
        waitFor(() -> state().phase == 220);
        assertEquals(best, Preferences.readInt("HighestScore"));
        action(Canvas.DOWN);
        action(Canvas.FIRE);
        assertEquals(1, state().phase);
    }

    @Test
    public void step8PauseStopsTheRunAndStartGoesOnWhereItStopped() throws Exception {
        action(Canvas.FIRE);
        assertEquals(100, state().phase);
        // The 100 ms sleep lets a loop pass already under way finish before x is read; for the
        // next 2 s x must not change.
        Host.midlet.pauseApp();
        Thread.sleep(100);
        double x = state().player.x;
        Thread.sleep(2000);
        assertEquals(x, state().player.x, 0);
        Host.midlet.startApp();
        waitFor(() -> state().player.x > x);
        // Under 400 past x, so the run continues from where it stopped instead of catching up the
        // paused time.
        assertTrue(state().player.x < x + 400);
    }
}
