/*
 * Holds the state every engine shares: the reader it was built with, and the two view flags. The
 * view flags start on, and each can be set, read or flipped. Subclasses read the flags while they
 * draw, so a change shows from the next frame on.
 */
package sweep.viewer.engine;

import java.io.Reader;

/** This class holds what every engine shares: the stream that the
 * visualization data is read from, and whether the environment and the
 * agents are shown. Both views are on at the start.
 */
public abstract class AbstractEngine implements Engine {
	// The stream to get the visualization data from
	protected Reader reader;
	// true while the environment is shown
	private boolean environmentView = true;
	// true while the agents are shown
	private boolean agentView = true;

	/** Constructor that keeps the stream the engine reads from.
	 * @param reader The stream to get the visualization data from
	 */
	public AbstractEngine(Reader reader) {
		this.reader = reader;
	}

	public boolean getEnvironmentView() { return environmentView; }

	public boolean getAgentView() { return agentView; }

	public void setEnvironmentView(boolean val) { environmentView = val; }

	public void setAgentView(boolean val) { agentView = val; }

	/**
	 * A toggle only flips the flag. Nothing is redrawn here.
	 */
	public void toggleEnvironmentView() { environmentView = !environmentView; }

	public void toggleAgentView() { agentView = !agentView; }
}
