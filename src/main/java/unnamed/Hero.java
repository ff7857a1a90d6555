package unnamed;

 public final class Hero {
	public int motion = 2;
	public double x;
	public float y;

	/**
	 * Only x is taken; every Hero starts with motion 2 and y 336.
	 */
	public Hero(int motion, double x, float y) {
		this.x = x;
		this.y = 336.0F;
	}

}
