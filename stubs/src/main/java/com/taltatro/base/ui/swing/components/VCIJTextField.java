package com.taltatro.base.ui.swing.components;

import javax.swing.JTextField;

/**
 * Stand-in for the platform's Swing text field; a required one says so in its tooltip.
 */
public class VCIJTextField extends JTextField {
	private static final long serialVersionUID = 1L;

	public VCIJTextField(boolean required) {
		setRequired(required);
	}

	public void setRequired(boolean required) {
		setToolTipText(required ? "必填" : null);
	}
}
