package com.taltatro.base.ui.swing.components;

import javax.swing.JPasswordField;

/**
 * Stand-in for the platform's Swing password field; a required one says so in its tooltip.
 */
public class VCIJPasswordField extends JPasswordField {
	private static final long serialVersionUID = 1L;

	public VCIJPasswordField() {
	}

	public VCIJPasswordField(String text) {
		super(text);
	}

	public void setRequired(boolean required) {
		setToolTipText(required ? "必填" : null);
	}
}
