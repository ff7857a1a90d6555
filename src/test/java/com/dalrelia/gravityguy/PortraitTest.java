package com.dalrelia.gravityguy;

import static com.dalrelia.gravityguy.Host.action;
import static com.dalrelia.gravityguy.Host.state;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** On a portrait screen the landscape layout is turned, and so are the arrow keys and touches. */
public class PortraitTest {

    @Test
    public void portraitScreenTurnsTheLayoutKeysAndTouches() throws Exception {
        Host.start("240", "320");
        Host.waitFor(() -> state().phase == 3);
        // On a portrait screen the sizes are swapped, so the layout stays 320×240 landscape.
        assertEquals(320, FrameSprite.screenWidth);
        assertEquals(240, FrameSprite.screenHeight);
        // With the layout turned, LEFT moves down a row.
        action(Canvas.LEFT);
        assertEquals(1, state().selection);
        action(Canvas.RIGHT);
        assertEquals(0, state().selection);
        // the row at layout y 200..280 lies at screen x 100..140
        Host.tap(120, 100);
        assertEquals(2, GameState.language);
        assertEquals(1, state().phase);
    }
}
