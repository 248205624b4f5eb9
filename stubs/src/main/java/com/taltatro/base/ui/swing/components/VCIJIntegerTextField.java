package com.taltatro.base.ui.swing.components;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Stand-in for the platform's Swing integer field: it takes digits only.
 */
public class VCIJIntegerTextField extends VCIJTextField {
	private static final long serialVersionUID = 1L;

	public VCIJIntegerTextField(String text) {
		super(false);
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String s, AttributeSet a) throws BadLocationException {
				replace(fb, offset, 0, s, a);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String s, AttributeSet a) throws BadLocationException {
				if (s == null || s.matches("[0-9]*")) {
					super.replace(fb, offset, length, s, a);
				}
			}
		});
		setText(text);
	}
}
