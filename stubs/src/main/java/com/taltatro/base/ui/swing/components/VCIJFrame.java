package com.taltatro.base.ui.swing.components;

import javax.swing.JFrame;

/**
 * Stand-in for the platform's Swing frame.
 */
public class VCIJFrame extends JFrame {
	private static final long serialVersionUID = 1L;
}
