package unnamed;

	public final class Obstacle {
		public int type;
		public final static int LANE0 = 432;
		public final static int LANE1 = 336;
		public  final static int LANE2 = -1;
		
		/**
		 * Nine entries each, the same count as the pattern values 0–8 that GameState generates.
		 */
		public static final int[] ceilingY = new int[] { 0, 96, 216, 0, 96, 336, 432, 0, 96 };
		public static final int[] floorY = new int[] { LANE0, LANE1, LANE2, -1, -1, -1, -1, LANE1, LANE0 };

		public Obstacle(int pattern, boolean hit, boolean chaos) {
			this.type = pattern;
		}
	}
