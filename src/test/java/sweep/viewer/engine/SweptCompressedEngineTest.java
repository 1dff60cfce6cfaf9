/*
 * Checks the layer toggles by painting the engine's screen into a small image after each frame.
 * Every frame sets environment cell (0,0) to value 0 and agent cell (1,1) to value 2. Green or red
 * therefore marks a shown layer, and black marks a hidden one.
 */
package sweep.viewer.engine;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

class SweptCompressedEngineTest {
	static final int BLACK = Color.black.getRGB(), GREEN = Color.green.getRGB(), RED = Color.red.getRGB();

	/** Reads a frame and returns the colours shown at the environment cell (0,0) and agent cell (1,1). */
	static int[] nextFrame(SweptCompressedEngine engine) {
		engine.nextFrame();
		Component screen = engine.getScreen();
		// A 2x2 screen matches the 2x2 grid, so each cell lands on exactly one pixel of the shot.
		screen.setSize(2, 2);
		BufferedImage shot = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		screen.paint(shot.getGraphics());
		return new int[] { shot.getRGB(0, 0), shot.getRGB(1, 1) };
	}

	@Test
	void drawsEachLayerOnlyWhileItsViewIsOn() {
		String frame = ">>\n0 0 0\n~~~\n1 1 2\n<<\n";
		SweptCompressedEngine engine = new SweptCompressedEngine(new StringReader("2 2\n1\n"+frame+frame+frame), "");
		assertArrayEquals(new int[] { GREEN, RED }, nextFrame(engine));
		// The flags are read while a frame is parsed, so each toggle shows in the next frame and
		// not in the one already drawn.
		engine.toggleAgentView();
		assertArrayEquals(new int[] { GREEN, BLACK }, nextFrame(engine));
		engine.toggleAgentView();
		engine.toggleEnvironmentView();
		assertArrayEquals(new int[] { BLACK, RED }, nextFrame(engine));
	}
}
