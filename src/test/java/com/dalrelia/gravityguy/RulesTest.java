/*
 * Checks the rules under the game against one MIDlet started once and waited to the language menu.
 * Obstacle chunks are checked on a GameState built by the test, the fall and flip rules on the
 * live canvas state, and text wrapping and frame scaling on their own objects. The frame test
 * changes the shared static screen size and puts back 640x480 in a finally block, so later tests
 * see the host's size.
 */
package com.dalrelia.gravityguy;

import static com.dalrelia.gravityguy.Host.action;
import static com.dalrelia.gravityguy.Host.state;
import static com.dalrelia.gravityguy.Host.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Obstacle;
import unnamed.Preferences;

/** The rules that the jobs rest on, in a 640x480 host. */
public class RulesTest {

    @BeforeClass
    public static void startHost() throws Exception {
        Host.start("640", "480");
        waitFor(() -> state().phase == 3);
    }

    @Test
    public void chunksFollowTheSuccessorTableAndAdvanceAhead() {
        // Obstacles come in runs of four sharing a type, the first 12 are type 0, and each run
        // starting at index 12 or later has a type listed among the successors of the run before.
        GameState state = new GameState();
        state.reset();
        int[][] successors = (int[][]) Host.field(state, "patterns");
        Obstacle[] obstacles = state.obstacles;
        for (int i = 0; i < 12; i++) {
            assertEquals(0, obstacles[i].type);
        }
        for (int i = 1; i < obstacles.length; i++) {
            if (i % 4 != 0) {
                assertEquals(obstacles[i - 1].type, obstacles[i].type);
            } else if (i > 10) {
                assertTrue(contains(successors[obstacles[i - 1].type], obstacles[i].type));
            }
        }
        assertEquals(11520, state.nextSectionAt, 0);
        // A shallow copy, so comparing references shows which slots got new Obstacle objects.
        Obstacle[] before = obstacles.clone();
        // One advance moves nextSectionAt from 11520 to 17280, a step of 5760, and replaces slots
        // 0 to 59 only. The array is used as a ring, so slot 0's type follows slot 179's, and
        // wrapIndex(179) is 0.
        state.advanceSection();
        assertEquals(17280, state.nextSectionAt, 0);
        assertTrue(contains(successors[obstacles[179].type], obstacles[0].type));
        assertTrue(obstacles[59] != before[59] && obstacles[60] == before[60]);
        assertEquals(0, state.wrapIndex(179));
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theRunLandsFallsAndFlipsOnlyWhileStanding() {
        // From the language menu, three FIREs pick a language, start play and close the help.
        action(Canvas.FIRE);
        action(Canvas.FIRE);
        action(Canvas.FIRE);
        assertTrue(state().phase == 100 && !state().showHelp);
        Host.edit(() -> {
            state().player.y = 200;
            state().player.motion = 3;
        });
        // With the player put in the air at y 200 in motion 3, FIRE sets gravityFlipped, and the
        // player then lands in motion 2 at y 336.
        action(Canvas.FIRE);
        assertTrue(state().gravityFlipped);
        waitFor(() -> state().player.motion == 2);
        assertEquals(336, state().player.y, 0);
        // A FIRE in motion 2 gives motion 1. Moved to y 60 the player settles in motion 0 at y 48,
        // and at y -140 the run ends in phase 205.
        action(Canvas.FIRE);
        assertEquals(1, state().player.motion);
        Host.edit(() -> state().player.y = 60);
        waitFor(() -> state().player.motion == 0);
        assertEquals(48, state().player.y, 0);
        Host.edit(() -> state().player.y = -140);
        waitFor(() -> state().phase == 205);
    }

    @Test
    public void preferencesReadZeroUntilWrittenThenTheLastValue() {
        // A store never written reads 0. A second write replaces the record, and -3 keeps its
        // sign: its top byte 0xFF shifted left 24 sets the sign bit again in readInt.
        assertEquals(0, Preferences.readInt("never"));
        Preferences.writeInt("value", 7);
        Preferences.writeInt("value", -3);
        assertEquals(-3, Preferences.readInt("value"));
    }

    @Test
    public void textIsSplitAndWrappedByWords() throws Exception {
        Method split = TextRenderer.class.getDeclaredMethod("split", String.class, String.class);
        split.setAccessible(true);
        // Leading and doubled separators give empty pieces, but the trailing one does not, so " a
        // b " splits into four.
        assertArrayEquals(new String[] {"", "a", "", "b"}, (String[]) split.invoke(null, " a  b ", " "));
        Font font = Font.getDefaultFont();
        Graphics g = Image.createImage(10, 10).getGraphics();
        // A row is the font height plus twice the baseline position. With a width of "aa bb" plus
        // 1, "aa bb cc" takes two rows.
        int line = font.getHeight() + (font.getBaselinePosition() << 1);
        int width = font.stringWidth("aa bb") + 1;
        assertEquals(2 * line, new TextRenderer().drawParagraph(g, font, "aa bb cc", 0, 0, width, (byte) 0, 0));
        // a row that fills the width exactly keeps the next word
        assertEquals(2 * line, new TextRenderer().drawParagraph(g, font, "aa bb cc", 0, 0, width - 1, (byte) 0, 0));
        // a word wider than the box is cut into rows as wide as fit, each drawn once
        int four = 4 * font.stringWidth("a") + 1;
        // A box four "a" wide plus 1 cuts "aaaaaaaa" into two rows of four.
        assertEquals(2 * line, new TextRenderer().drawParagraph(g, font, "aaaaaaaa", 0, 0, four, (byte) 0, 0));
    }

    @Test
    public void framesAreScaledFromTheDesignSizeToTheScreen() throws Exception {
        FrameSprite.screenWidth = 320;
        FrameSprite.screenHeight = 240;
        try {
            // flags.png is cut into 5 frames, and the sprite keeps the 45x30 design size.
            FrameSprite flags = new FrameSprite("flags.png", 45, 30);
            Sprite sprite = (Sprite) Host.field(flags, "sprite");
            assertEquals(5, sprite.getRawFrameCount());
            assertEquals(45, sprite.getWidth());
            assertEquals(30, sprite.getHeight());
            flags.setPosition(100, 50);
            flags.draw(Image.createImage(320, 240).getGraphics());
            // centre (100 + 45, 50 + 30) of 640x480 lands at (72, 40) on 320x240
            assertEquals(72 - 22, sprite.getX());
            assertEquals(40 - 15, sprite.getY());
        } finally {
            FrameSprite.screenWidth = 640;
            FrameSprite.screenHeight = 480;
        }
    }
}
