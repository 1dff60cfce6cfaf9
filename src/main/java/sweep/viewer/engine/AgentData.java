package sweep.viewer.engine;

/** This is a helper class used by the JAuctionEngine class
 */
class AgentData {
	// the x position
	protected int xPos;
	// The y position
	protected int yPos;
	// the targets desired x value
	protected int[] xDests;
	// the targets desired y value
	protected int[] yDests;
	// the current target we are going towards
	protected int currentTarget;
	// desired direction
	protected int yDir;
	protected int xDir;
	// slope of the best path
	protected double slope;
	// y intercept
	protected double intercept;
	// the amount of time to wait on a target after reaching it
	protected int waitTime = 3;
	// when > -1, how long we remain on a target.
	protected int countDown = -1;	
	/**
	 * Used as slope and intercept for vertical moves; its size over 1 makes move step along y.
	 */
	protected final double HUGENUMBER = 1.3249084305834058E24;

	/** Creates a new AgentData object with the given starting position.
	 */
	public AgentData(int xStart, int yStart ) {
		xPos = xStart;
		yPos = yStart;
		xDests = null;
		yDests = null;
		currentTarget = 0;
		yDir = 0;
		xDir = 0;
		// set initial destination to its current position
		xDests = new int[1];
		xDests[0] = xStart;
		yDests = new int[1];
		yDests[0] = yStart;
	}

	/** returns the x value
	 */
	public int getX() { return xPos; }

	/** returns the y value
	 */
	public int getY() { return yPos; }

	/** returns true if the agent is done moving
	 */
	public boolean doneMoving() {
		if( currentTarget == xDests.length ) return true;
		else return false;
	}

	/** changes to the next target, or updates countDown if we are done 
	 * moving
	 */
	protected void changeTarget() {
		// On arrival countDown goes from -1 to waitTime, then counts down; at 0 the target
		// advances. With waitTime 3 the agent holds for five move calls.
		if( countDown == 0 ) {
			currentTarget++;
			countDown--;
		} else if( countDown > 0 ) {
			countDown--;
		} else {
			countDown = waitTime;
		}
	}

	/** moves the agent and updates the current target
	 */
	public void move() {
		if( doneMoving() ) return;
		if( xDests[currentTarget] == xPos && yDests[currentTarget] == yPos ) {
			changeTarget();
		} else {
			calculateLine();
			// Steps one cell along the longer axis and derives the other coordinate from the line,
			// truncating toward zero.
			if( Math.abs(slope) <= 1.0 ) {
				xPos += xDir;
				if( yDir != 0 ) {
					yPos = (int)(slope*xPos+ intercept);
				}
			} else {
				yPos += yDir;
				if( xDir != 0 ) {
					xPos = (int)((yPos-intercept)/slope);
				}
			}
		}
	}

	/** adds a target to the list
	 */
	public void addDest(int xDest, int yDest ) {
		// Both arrays grow together so xDests and yDests stay index-aligned with currentTarget.
		int[] temp = new int[xDests.length+1];
		for( int i = 0; i < xDests.length; i++ ) {
			temp[i] = xDests[i];
		}
		temp[xDests.length] = xDest;
		xDests = temp;

		temp = new int[yDests.length+1];
		for( int i = 0; i < yDests.length; i++ ) {
			temp[i] = yDests[i];
		}
		temp[yDests.length] = yDest;
		yDests = temp;

	}

	private void calculateLine() {
		int yDist = yDests[currentTarget]-yPos;
		int xDist = xDests[currentTarget]-xPos;
		if(yDist<0) yDir=-1;
		else if (yDist==0) yDir=0;
		else yDir=1;
		if(xDist<0) xDir=-1;
		else if (xDist==0) xDir=0;
		else xDir=1;
		if( xDist != 0 ) {
			slope = (double)yDist/xDist;
			intercept = yPos-slope*xPos;
		}
		else
			slope = intercept = HUGENUMBER;
	}
}
