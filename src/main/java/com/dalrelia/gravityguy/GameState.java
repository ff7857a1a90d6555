/*
 * Holds one run's state: player and chaser, obstacle columns, stage, timer, score, menu and help
 * selections, and the high score read from Preferences at construction. reset rebuilds the run and
 * fills a ring of 180 columns by calling advanceSection three times, one 60-column chunk each.
 * Each later call refills the chunk after the last one written.
 */
package com.dalrelia.gravityguy;

import java.util.Random;

import unnamed.Hero;
import unnamed.Obstacle;
import unnamed.Preferences;

public class GameState {
	public static int language;

	private Random random;
	public Hero player;
	public Hero chaser;

	final static int OBSTACLECOUNT = 60;	// columns per generated chunk
	final static int COLUMNWIDTH = 96;
	public Obstacle[] obstacles;
	public int stage;
	boolean gravityFlipped;
	public int phase;

	public float speed;
	public boolean showHelp;
	public boolean soundOn,menuOpen;
    
	public float timer;
	private int chunkIndex;
	double nextSectionAt;

	public int score;
	public int slide;
	public int selection;
	public int helpPage;
	public int highScore;
	public GameState() {
		random = new Random();
		highScore = Preferences.readInt("HighestScore");
	}

	
	public final void reset() {
		gravityFlipped = true;
		player = new Hero(2, 192, 336);
		chaser = new Hero(2, -120, 336);

		stage = random.nextInt(3);
		timer = 300;
		obstacles = new Obstacle[OBSTACLECOUNT * 3];
		nextSectionAt = -OBSTACLECOUNT * COLUMNWIDTH;
		chunkIndex = 0;
		for (int i = 0; i < 3; i++) advanceSection();

	}

	// fills the next chunk of columns, each pattern chosen from those allowed after the previous one
	final void advanceSection() {
		int offset = chunkIndex * OBSTACLECOUNT;
		// With step 4 a chunk holds 15 groups of equal columns, with step 3 it holds 20; 60
		// divides by both, so no group crosses into the next chunk.
		int step = selection < 10 ? 4 : 3;
		
		
		for (int i = offset; i < offset + OBSTACLECOUNT; i += step) {
			int lane = 0;
			// nextSectionAt is negative only during the first fill after reset, so there columns 0
			// to 11 keep pattern 0.
			if (nextSectionAt >= 0 || i > 10) {
				int prevIndex = i - 1;
				// On later passes over chunk 0, column 0 follows the last slot, 179.
				if (prevIndex < 0) prevIndex += obstacles.length;
				Obstacle prev = obstacles[prevIndex];
				// Entries must stay within 0–8, since each new type indexes patterns again.
				lane = patterns[prev.type][random.nextInt(patterns[prev.type].length)];
			}
			for (int j = 0; j < step; j++) {
				obstacles[i + j] = new Obstacle(lane, false, false);
			}
			
		}
		
		
		chunkIndex = (chunkIndex + 1) % 3;
		nextSectionAt += OBSTACLECOUNT * COLUMNWIDTH;
	}

	public final int wrapIndex(int i) {
		return (i + 1) % obstacles.length;
	}
	
	// patterns allowed to follow each pattern
	private int[][] patterns = {
		new int[] { 0,2,3,6,7,8 },

		new int[] { 0,1,3,4,5,6,7,8 },

		new int[] { 0,2,3,6 },

		new int[] { 0,2,3,5,6,7 },

		new int[] { 1,4,6,8 },

		new int[] { 1,3,5,7 },

		new int[] { 0,2,3,4,6,8 },

		new int[] { 3,5,7 },

		new int[] { 0,4,6,8 }
			};
		 public static String[] menuLabels;
		 public static String hintText;
		

}
