/*
 * Plays a SweptCompressed stream. The constructor reads the row count, the column count and the
 * agent count. Each nextFrame call parses one frame of environment cells and agent cells into a
 * fresh image, and the screen panel paints that image stretched to its own size. When a frame
 * fails to start or to parse, the single stored listener is told, and Viewer then stops its timer.
 */
package sweep.viewer.engine;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.Reader;
import java.util.Scanner;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** This engine allows the SweptCompressed model to be visualized in swing.
 * Each frame is drawn one pixel a cell to an image that is scaled to fit
 * the panel.
 */
public class SweptCompressedEngine extends AbstractEngine {
	// The number of rows that make up the environment
	protected int rows;
	// The number of columns that make up the environment
	protected int cols;
	// The number of agents
	protected int numAgents;
	// The Panel that we are drawing on
	private JPanel drawingPanel;
	// The last frame drawn, one pixel a cell
	private BufferedImage image;
	// ChangeListener used for the end of file
	private ChangeListener changeListener;
	// The scanner that reads the stream
	private Scanner in;
	// The colors we are drawing the cell values 0, 1 and 2 in.
	private Color[] valueColors = { Color.green, Color.orange, Color.red };

	/** Constructor that reads rows, cols and the agent count from the stream;
	 * nextFrame reads the frames that follow.
	 * @param reader The stream to get the visualization data from
	 * @param header The first line in the stream (not used)
	 */
	public SweptCompressedEngine(Reader reader, String header) {
		super(reader);
		in = new Scanner(reader);
		try {
			rows = in.nextInt();
			cols = in.nextInt();
			numAgents = in.nextInt();
			// The image is cols wide and rows high, so setRGB later takes (col, row). A zero or
			// negative size makes this constructor throw, and that case falls into the catch
			// below.
			image = new BufferedImage(cols, rows, BufferedImage.TYPE_INT_RGB);
		} catch(Exception e) {
			System.err.println("[ERROR] Bad row/col/agent info.");
			System.exit(0);
		}
		// this panel overrides the paintComponent method
		drawingPanel = new JPanel() {
			/** paints the image scaled to the panel
			 */
			public void paintComponent(Graphics g) {
				// The image is stretched to the panel. For example, a 10x10 grid in the 600x600
				// panel draws each cell as a 60-pixel square. Until the first frame, this paints
				// the black image made in the constructor.
				g.drawImage(image,0,0,getWidth(),getHeight(),this);
			}
		};
		drawingPanel.setPreferredSize( new Dimension(600, 600) );
	}

	public void addEndOfFileListener( ChangeListener listener ) {
		// Only one listener is kept, and a second call replaces the first.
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
		// The labels are rebuilt on every call from the values read in the constructor, in a 3x1
		// grid with 10-pixel gaps.
		JPanel controlPanel = new JPanel( new GridLayout(3,1,10,10) );
		controlPanel.add(new JLabel("Rows: "+rows));
		controlPanel.add(new JLabel("Cols: "+cols));
		controlPanel.add(new JLabel("Agents: "+numAgents));
		return controlPanel;
	}

	/** draws the next frame, or tells the listener that the stream has ended
	 */
	public void nextFrame() {
		// The repaint runs even after the stream ends, and then shows the last frame that parsed
		// completely.
		if( !drawNextFrame() && changeListener != null )
			changeListener.stateChanged(new ChangeEvent(this));
		drawingPanel.repaint();
	}

	/** Reads ">>", the environment cells up to "~~~" and the agent cells up
	 * to "<<", and draws each layer while its view is on. Returns false at
	 * "####", at the end of the stream or on bad frame data.
	 */
	protected boolean drawNextFrame() {
		try {
			// Any token other than ">>" ends play, which is how "####" stops it. The token is
			// consumed either way.
			if( !in.hasNext() || !">>".equals(in.next()) ) return false;
			// a new image is black
			BufferedImage frame = new BufferedImage(cols, rows, BufferedImage.TYPE_INT_RGB);
			drawCells(frame, "~~~", getEnvironmentView());
			drawCells(frame, "<<", getAgentView());
			// The image is swapped in only after both layers parse, so a frame that fails midway
			// is never shown.
			image = frame;
			return true;
		} catch(Exception e) {
			System.err.println("[ERROR] Bad frame info.");
			return false;
		}
	}

	// reads "row col value" cells up to the end token, drawing them if shown
	private void drawCells(BufferedImage frame, String end, boolean shown) {
		// A hidden layer is still read token by token, which keeps the scanner lined up with the
		// next frame.
		for( String t = in.next(); !end.equals(t); t = in.next() ) {
			// A token that is neither the end marker nor a number throws here. So does a value
			// outside 0 to 2 when its layer is shown, or a cell outside the grid. The catch in
			// drawNextFrame turns each of these into the end of play. For example, "1 1 2" paints
			// row 1, column 1 red.
			int row = Integer.parseInt(t);
			int col = in.nextInt();
			int value = in.nextInt();
			if( shown ) frame.setRGB(col, row, valueColors[value].getRGB());
		}
	}
}
