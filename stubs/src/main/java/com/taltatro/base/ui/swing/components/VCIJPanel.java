package com.taltatro.base.ui.swing.components;

import javax.swing.JPanel;

/**
 * Stand-in for the platform's Swing panel.
 */
public class VCIJPanel extends JPanel {
	private static final long serialVersionUID = 1L;
}
