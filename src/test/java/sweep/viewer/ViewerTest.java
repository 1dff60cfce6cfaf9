/*
 * Runs Viewer end to end. One test calls main in this JVM on a short JAuction session and waits
 * for the timer to stop. The other launches Viewer in a child JVM, because its error paths call
 * System.exit, and compares what the child printed to stderr.
 */
package sweep.viewer;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ViewerTest {
	@TempDir
	Path dir;

	Path session(String text) throws Exception {
		return Files.writeString(dir.resolve("session.txt"), text);
	}

	/** Runs the viewer in its own JVM on the session and returns what it printed to stderr. */
	String run(String text) throws Exception {
		String java = System.getProperty("java.home")+File.separator+"bin"+File.separator+"java";
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				"sweep.viewer.Viewer", session(text).toString()).start();
		// Stderr is read to its end before waitFor, so the child cannot block on a full pipe.
		String err = new String(p.getErrorStream().readAllBytes());
		p.waitFor();
		return err;
	}

	@Test
	void showsAJAuctionSessionUntilItsAgentsAreDone() throws Exception {
		Viewer.main(new String[] { session("version: JAuction\n10 10 1 0 0 1 4 0 0 0 5.5 3 2").toString() });
		Viewer viewer = null;
		// main does not return its window, so the window is found among the open frames.
		for( Frame f : Frame.getFrames() )
			if( f instanceof Viewer ) viewer = (Viewer)f;
		// Up to 100 polls of 50 ms give the session five seconds to reach its end.
		for( int i = 0; i < 100 && viewer.timer.isRunning(); i++ )
			Thread.sleep(50);
		assertFalse(viewer.timer.isRunning());
		JPanel controls = (JPanel)viewer.engine.getControls();
		assertEquals("Cost: 5.5", ((JLabel)controls.getComponent(0)).getText());
		viewer.dispose();
	}

	@Test
	void reportsAnUnknownHeaderAndBadData() throws Exception {
		assertEquals("[ERROR] Unknown version: version: Other", run("version: Other\n1 1").trim());
		assertEquals("[ERROR] Bad row/col/agent info.", run("version: JAuction\n10 x").trim());
	}
}
