package com.taltatro.base.ui.swing.components;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Stand-in for the platform's Swing message boxes.
 */
public class VCIJOptionPane {

	public static void showMessage(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, "提示", JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showError(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, "错误", JOptionPane.ERROR_MESSAGE);
	}
}
