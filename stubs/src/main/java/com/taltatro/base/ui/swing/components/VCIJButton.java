package com.taltatro.base.ui.swing.components;

import javax.swing.JButton;

/**
 * Stand-in for the platform's Swing button.
 */
public class VCIJButton extends JButton {
	private static final long serialVersionUID = 1L;

	public VCIJButton(String text) {
		super(text);
	}
}
