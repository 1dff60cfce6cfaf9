/*
 * Starts the viewer from a session file or from a single socket connection, picks an engine by the
 * stream's header line, and wraps that engine in a window. The window's View menu toggles the
 * engine's two layers, and the engine's screen and controls fill the window. A Swing timer drives
 * the engine by calling nextFrame on each tick. The engine's end-of-file listener stops the timer,
 * so the last frame stays on screen.
 */
package sweep.viewer;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.ServerSocket;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import sweep.viewer.engine.Engine;
import sweep.viewer.engine.JAuctionEngine;
import sweep.viewer.engine.SweptCompressedEngine;

/** The viewer's window: it shows an engine's screen and controls, and
 * a timer calls the engine's nextFrame until its end-of-file listener
 * stops it.
 */
public class Viewer extends JFrame {
	// The engine that draws the session
	protected Engine engine;
	// The timer that calls nextFrame
	protected Timer timer;

	/** Builds the window around the engine and starts the animation.
	 * @param engine the engine that draws the session
	 */
	public Viewer(Engine engine) {
		super("Viewer");
		this.engine = engine;
		// Each check box starts from the engine's current flag, and its listener flips the flag
		// rather than setting it, so the box and the engine agree as long as only the menu changes
		// the view.
		JCheckBoxMenuItem environment = new JCheckBoxMenuItem("Environment", engine.getEnvironmentView());
		environment.addActionListener(e -> engine.toggleEnvironmentView());
		JCheckBoxMenuItem agents = new JCheckBoxMenuItem("Agents", engine.getAgentView());
		agents.addActionListener(e -> engine.toggleAgentView());
		JMenu view = new JMenu("View");
		view.add(environment);
		view.add(agents);
		setJMenuBar(new JMenuBar());
		getJMenuBar().add(view);
		add(engine.getScreen(), BorderLayout.CENTER);
		add(engine.getControls(), BorderLayout.EAST);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		pack();
		// pack queues the screen's first resize; showing the window after it lets the screen
		// make its image before the first paint.
		SwingUtilities.invokeLater(() -> setVisible(true));
		// A 50 ms delay gives about twenty frames a second. Swing timers fire on the event thread,
		// so nextFrame and the repaint it asks for run there.
		timer = new Timer(50, e -> engine.nextFrame());
		// Stopping the timer at the end of the stream keeps nextFrame from running again on a
		// finished stream.
		engine.addEndOfFileListener(e -> timer.stop());
		timer.start();
	}

	/** Reads a session from the file named by the first argument or, with
	 * no argument, from the first connection on port 3333. The header line,
	 * "version: NAME", picks the engine that reads the rest of the stream.
	 */
	public static void main(String[] args) throws IOException {
		Reader reader;
		if( args.length > 0 ) {
			reader = new FileReader(args[0]);
		} else {
			// The server takes exactly one connection. Closing it after accept leaves that
			// connection open but refuses any later client.
			ServerSocket server = new ServerSocket(3333);
			reader = new InputStreamReader(server.accept().getInputStream());
			server.close();
		}
		BufferedReader in = new BufferedReader(reader);
		// On an empty stream, readLine returns null, which matches neither header and is printed
		// as "Unknown version: null".
		String header = in.readLine();
		if( "version: JAuction".equals(header) ) {
			new Viewer(new JAuctionEngine(in, header));
		} else if( "version: SweptCompressed".equals(header) ) {
			new Viewer(new SweptCompressedEngine(in, header));
		} else {
			System.err.println("[ERROR] Unknown version: "+header);
			System.exit(0);
		}
	}
}
