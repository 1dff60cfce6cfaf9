package sweep.viewer.engine;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** This engine allows the JAuction model to be visualized in swing by 
 * creating a JPanel whose image is rescaled to fit the panel when it
 * is resized.
 */
public class JAuctionEngine extends AbstractEngine {
	// The default Width of the visualization
	private int defaultWidth;
	// The default height of the visualization
	private int defaultHeight;
	// The number of rows that make up the environment
	protected int rows;
	// The number of columns that make up the environment
	protected int cols;
	// The array of target locations
	protected Point[] targets;
	// The array of the agents
	protected AgentData[] agents;
	// the cost for the simulation
	protected double cost;
	// The highest Cost
	protected double largestCost;
	// the number of bids made
	protected int numBids;
	// The Panel that we are drawing on
	private JPanel drawingPanel;
	// The image we are drawing to
	private BufferedImage image;
	// the graphics object for the image
	private Graphics graphics;
	// ChangeListener used for the end of file
	private ChangeListener changeListener;
	// the number of pixes we scale to
	private int scale = 3;
	// The Stream tokenizer
	private StreamTokenizer tok;
	// The colors we are drawing the targets, agents and background in.
	private Color agentColor = Color.orange;
	private Color targetColor = Color.red;
	private Color backgroundColor = Color.black;
	
	/** Constructor that uses the stream, width and height specified.
	 * All visualization data is read from the stream.
	 * @param reader The stream to get the visualization data from
	 * @param header The first line in the stream (not used)
	 * @param width starting width of the JPanel
	 * @param height starting height of the JPanel
	 */
	public JAuctionEngine(Reader reader, String header, int width,int height) {
		super(reader);
		defaultWidth = width;
		defaultHeight = height;
		// readFile must run before init, as the resize handler divides by rows; bad header data
		// exits the program.
		readFile();
		init();
	}

	/** Constructor that calls JAuctionEngine(Reader, String, int, int) with 
	 * 600 for both the width and height.
	 * @param reader the stream to get the visualization data from
	 * @param header The first line in the stream (not used)
	 */
	public JAuctionEngine(Reader reader, String header) {
		this(reader, header, 600, 600);
	}

	/** Initializes everything including the JPanel. 
	 */
	protected void init() {
		// this panel overrides the paintComponent method
		drawingPanel = new JPanel() {
			/** paints the image to the panel
			 */
			public void paintComponent(Graphics g) {
				image.flush();
				g.drawImage(image,0,0,this);
			}
		};

		drawingPanel.addComponentListener( new ComponentAdapter() {
			/** resizes the image object to fit within its boundaries
			 */
			public void componentResized(ComponentEvent e) {
				JPanel p = (JPanel)e.getSource();
				int w = p.getWidth();
				int h = p.getHeight();
				// Example: a 600x600 panel with 100 rows and 100 cols gives scale 6 and a 600x600
				// image. A panel smaller than rows gives scale 0 and a rows-by-cols image.
				scale = ( w < h ? w : h ) / rows;
				int width = rows * scale;
				int height = cols * scale;
				if( width <= 0 ) width = rows;
				if( height <= 0 ) height = cols;
				BufferedImage newImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				Graphics newGraphics = newImage.createGraphics();
				// The first resize has no image; later ones copy the old image, scaled, into the
				// new one, then dispose the old graphics.
				if( image != null ) {
					newGraphics.drawImage(image,0,0,width,height,p);
					graphics.dispose();
				}
				graphics = newGraphics;
				image = newImage;
			}
		});

		drawingPanel.setPreferredSize( new Dimension(defaultWidth, defaultHeight) );
	}

	public void addEndOfFileListener( ChangeListener listener ) {
		// Only one listener is kept; a later call replaces it.
		changeListener = listener;
	}

	/** returns the panel we are drawing on.
	 */
	public Component getScreen() {
		return drawingPanel;
	}

	/** returns the panel containing the controls
	 */
	public Component getControls() {
		JPanel controlPanel = new JPanel( new GridLayout(3,1,10,10) );
		controlPanel.add(new JLabel("Cost: "+cost));
		controlPanel.add(new JLabel("Largest Cost: "+largestCost));
		controlPanel.add(new JLabel("Num Bids: "+numBids));
		return controlPanel;
	}

	/** draws the next frame of the simulation to the image
	 */
	public void nextFrame() {
		// Once all agents are done, every later call fires the listener again.
		boolean done = drawNextFrame();
		if( done && changeListener != null )
			changeListener.stateChanged(new ChangeEvent(this));
		drawingPanel.repaint();
	}

	/** Moves the agents and draws the next frame to the image.
	 *  Returns true if all the agents have finished moving.
	 */
	protected boolean drawNextFrame() {
		boolean done = true;
		for( int i = 0; i < agents.length; i++ ) {
			agents[i].move();
			// done stays true only if every agent has finished; with no agents the first frame
			// reports done.
			done = done && agents[i].doneMoving();
		}
		graphics.setColor( backgroundColor );
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

		for( int i = 0; i < targets.length; i++ ) {
			int y = targets[i].y;
			int x = targets[i].x;
			graphics.setColor( targetColor );
			graphics.fillRect( x*scale, y*scale, scale, scale );
			graphics.setColor( backgroundColor );
			// The outline in the background colour keeps neighbouring cells apart.
			graphics.drawRect( x*scale, y*scale, scale, scale );
		}
		// Agents are drawn after targets, so an agent covers a target it stands on.
		for( int i = 0; i < agents.length; i++ ) {
			int y = agents[i].getY();
			int x = agents[i].getX();
			graphics.setColor( agentColor );
			graphics.fillRect( x*scale, y*scale, scale, scale );
			graphics.setColor( backgroundColor );
			graphics.drawRect( x*scale, y*scale, scale, scale );
		}
		return done;
	}

	// gets the next token of the stream
	private String nextToken() throws IOException {
		tok.nextToken();
		// sval is null for non-word tokens and at end of stream, so nextInt then throws.
		return tok.sval;
	}
	// gets the next int of the stream
	private int nextInt() throws Exception {
		return Integer.parseInt(nextToken());
	}
	// gets the next information of the stream
	protected void readFile() {
		tok = new StreamTokenizer(reader);
		tok.resetSyntax();
		// Word characters '#' to '9' take in digits, signs, '.' and '#'; everything up to a space
		// separates tokens.
		tok.wordChars('#','9');
		tok.whitespaceChars(0,' ');
		tok.eolIsSignificant(false);

		// Expected order: rows, cols, agent count, agent x y pairs, target count, target x y
		// pairs, then one agent-target pair per target.
		try {
			rows = nextInt();
			cols = nextInt();
			agents = new AgentData[nextInt()];
			for( int i = 0; i < agents.length; i++ ) {
				int x = nextInt();
				int y = nextInt();

				agents[i] = new AgentData(x,y);
			}
			targets = new Point[nextInt()];
			for( int i = 0; i < targets.length; i++ ) {
				int x = nextInt();
				int y = nextInt();
				targets[i] = new Point(x,y);
			}
			for( int i = 0; i < targets.length; i++ ) {
				int a = nextInt();
				int t = nextInt();
				// Assignments append in the order read, which sets each agent's visiting order; a
				// bad index throws into the catch below.
				agents[a].addDest(targets[t].x, targets[t].y);
			}
		} catch(Exception e) {
			System.err.println("[ERROR] Bad row/col/agent info.");
			System.exit(0);
		}

		// These values are optional: on failure they stay 0 and loading continues.
		try {
			cost = Double.parseDouble(nextToken());
			largestCost = Double.parseDouble(nextToken());
			numBids = nextInt();
		} catch( Exception e ) {
			System.err.println("[ERROR] Bad Extra info.");
		}


	}
}
