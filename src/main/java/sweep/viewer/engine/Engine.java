package sweep.viewer.engine;

import java.awt.Component;

import javax.swing.event.ChangeListener;

/** This interface states abstract methods that allow the Viewer to
 * be able to work with and model's visualizer's interface.
 */
public interface Engine {
	boolean getEnvironmentView();
	boolean getAgentView();
	void setEnvironmentView(boolean val);
	void setAgentView(boolean val);
	void toggleEnvironmentView();
	void toggleAgentView();
	Component getScreen();
	Component getControls();
	/**
	 * Advances one step; JAuctionEngine also notifies its end-of-file listener once every agent is
	 * done.
	 */
	void nextFrame();
	void addEndOfFileListener(ChangeListener listener);
}
