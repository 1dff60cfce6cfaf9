/*
 * Plays a small JAuction session through the engine. It checks that each agent ends on the target
 * paired with it and that the optional trailing numbers fill the three cost labels. When those
 * numbers are absent, the cost reads 0.0.
 */
package sweep.viewer.engine;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Point;
import java.io.StringReader;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class JAuctionEngineTest {
	// 10x10 grid, agents at (0,0) and (5,5), targets at (3,0) and (5,9), agent i to target i
	static final String SESSION = "10 10\n2\n0 0\n5 5\n2\n3 0\n5 9\n0 0\n1 1\n";

	/** Plays the session until the end-of-file listener fires, and returns the engine. */
	static JAuctionEngine play(String session) throws Exception {
		JAuctionEngine engine = new JAuctionEngine(new StringReader(session), "version: JAuction");
		boolean[] done = { false };
		engine.addEndOfFileListener(e -> done[0] = true);
		// Giving the screen a size and then draining the event queue lets any work queued by that
		// resize finish before the first frame is read.
		engine.getScreen().setSize(100, 100);
		EventQueue.invokeAndWait(() -> {});
		// The 200-call cap means a listener that never fires fails the assertion below instead of
		// looping forever.
		for( int i = 0; i < 200 && !done[0]; i++ )
			engine.nextFrame();
		assertTrue(done[0]);
		assertEquals(new Point(3, 0), new Point(engine.agents[0].getX(), engine.agents[0].getY()));
		assertEquals(new Point(5, 9), new Point(engine.agents[1].getX(), engine.agents[1].getY()));
		return engine;
	}

	static String label(JAuctionEngine engine, int i) {
		return ((JLabel)((JPanel)engine.getControls()).getComponent(i)).getText();
	}

	@Test
	void playsEachAgentToItsTargetAndShowsTheExtras() throws Exception {
		JAuctionEngine engine = play(SESSION + "12.5 7.0 4");
		assertEquals("Cost: 12.5", label(engine, 0));
		assertEquals("Largest Cost: 7.0", label(engine, 1));
		assertEquals("Num Bids: 4", label(engine, 2));
	}

	@Test
	void playsWithoutTheExtras() throws Exception {
		assertEquals("Cost: 0.0", label(play(SESSION), 0));
	}
}
