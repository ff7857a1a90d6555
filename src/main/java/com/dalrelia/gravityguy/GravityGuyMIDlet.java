/*
 * Shows the game canvas and runs it on its own thread, started in the constructor. startApp and
 * pauseApp toggle the canvas's static paused flag, and unmute or mute the shared volume control
 * when one is set. destroyApp stops the static player and ends the VM.
 */
package com.dalrelia.gravityguy;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public class GravityGuyMIDlet extends MIDlet {
   
	static VolumeControl volumeControl;
    private Display display;
    private GravityCanvas gameView;
    static Player player;

    public GravityGuyMIDlet() {
        display = Display.getDisplay(this);
        gameView = new GravityCanvas(this);
        display.setCurrent(gameView);
        // The canvas is the thread's Runnable, so its run loop starts as soon as the MIDlet is
        // built, before startApp is called.
        Thread thread = new Thread(gameView);
        thread.start();
    }

    public void destroyApp(boolean unconditional) {
        try { 
        	if (player != null) player.stop();
        	player = null;

        	System.exit(0);
        }
        catch(Exception e) {
        }
    }

    public void startApp() {
    	System.out.println("Wotcard Activated");
    	GravityCanvas.setPaused(false);
        if (volumeControl != null) {
	    	// Mute errors are ignored so a failing control does not stop the resume.
	    	try {
	    		volumeControl.setMute(false);
	    	} catch(Exception e) {
	    	}
        }
    }

    public void pauseApp() {
    	System.out.println("Wotcard Deactivated");
    	GravityCanvas.setPaused(true);
        if (volumeControl != null) {
	    	try {
	    		volumeControl.setMute(true);
	    	} catch(Exception e) {
	    	}
        }
    }

    public void stopWhotMIDlet() {
        try {
            destroyApp(false);
            notifyDestroyed();
        }
        catch(Exception e) {
        }
    }
}
