package com.dalrelia.gravityguy;

import java.util.Random;

import unnamed.Hero;
import unnamed.Obstacle;
import unnamed.Preferences;

public class Track {
	public static int speedStep;

	private Random random;
	public Hero player;
	public Hero enemy;

	final static int OBSTACLECOUNT = 60;	// columns per generated chunk
	final static int COLUMNWIDTH = 96;
	public Obstacle[] columns;
	public int lane;
	boolean started;
	public int frames;

	public float speed;
	public boolean alive;
	public boolean paused,crashed;
    
	public float scrollX;
	private int chunkIndex;
	double distance;

	public int score;
	public int position;
	public int difficulty;
	public int deaths;
	public int highScore;
	public Track() {
		random = new Random();
		new Preferences();
		highScore = Preferences.getInt("HighestScore");
	}

	
	public final void reset() {
		started = true;
		player = new Hero(2, 192, 336);
		enemy = new Hero(2, -120, 336);

		lane = random.nextInt(3);
		scrollX = 300;
		columns = new Obstacle[OBSTACLECOUNT * 3];
		// -60 × 96 = -5760. After the three chunks below it reaches 11520, and chunkIndex wraps
		// back to 0.
		distance = -OBSTACLECOUNT * COLUMNWIDTH;
		chunkIndex = 0;
		for (int i = 0; i < 3; i++) generateChunk();

	}

	// fills the next chunk of columns, each pattern chosen from those allowed after the previous one
	final void generateChunk() {
		int offset = chunkIndex * OBSTACLECOUNT;
		// 60 divides by both 4 and 3, so a group of equal columns never runs past the chunk end.
		int step = difficulty < 10 ? 4 : 3;
		
		
		for (int i = offset; i < offset + OBSTACLECOUNT; i += step) {
			int lane = 0;
			// In the first chunk, groups starting at index 10 or below take pattern 0, because the
			// slot before index 0 is still empty then.
			if (distance >= 0 || i > 10) {
				int prevIndex = i - 1;
				if (prevIndex < 0) prevIndex += columns.length;
				Obstacle prev = columns[prevIndex];
				// Every listed successor is in 0–8, so the chain always stays inside patterns.
				lane = patterns[prev.pattern][random.nextInt(patterns[prev.pattern].length)];
			}
			for (int j = 0; j < step; j++) {
				columns[i + j] = new Obstacle(lane, false, false);
			}
			
		}
		
		
		chunkIndex = (chunkIndex + 1) % 3;
		distance += OBSTACLECOUNT * COLUMNWIDTH;
	}

	public final int nextIndex(int i) {
		return (i + 1) % columns.length;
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
		 public static String[] messages;
		 public static String message;
		

}
