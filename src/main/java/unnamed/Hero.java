package unnamed;

 public final class Hero {
	public int kind = 2;
	public double x;
	public float y;		// float

	/**
	 * Only x is taken; every Hero starts with kind 2 and y 336.
	 */
	public Hero(int kind, double x, float y) {
		this.x = x;
		this.y = 336.0F;
	}

}
