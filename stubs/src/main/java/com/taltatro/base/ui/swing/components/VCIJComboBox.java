package com.taltatro.base.ui.swing.components;

import javax.swing.JComboBox;

/**
 * Stand-in for the platform's Swing combo box.
 */
public class VCIJComboBox extends JComboBox<Object> {
	private static final long serialVersionUID = 1L;

	public VCIJComboBox(Object[] items) {
		super(items);
	}
}
