package com.taltatro.base.ui.swing;

import com.taltatro.base.ui.swing.components.VCIJButton;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Stand-in for the platform's Swing helpers. There are no icon files: a button shows its text.
 */
public class VCISwingUtil {

	public static VCIJButton createVCIJButton(String name, String text, String toolTip, String icon, ActionListener listener) {
		VCIJButton button = new VCIJButton(text);
		button.setName(name);
		button.setToolTipText(toolTip);
		button.addActionListener(listener);
		return button;
	}

	public static void setLookAndFeel(String className) {
		try {
			UIManager.setLookAndFeel(className);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A file dialog filtered by the map (description to extension), starting in the "lastPath" of this
	 * class's preferences; the chosen path, or null on cancel.
	 */
	public static String getFileURL(Component parent, boolean isSave, Map<String, String> filters, String defaultName) {
		String lastPath = Preferences.userRoot().node(VCISwingUtil.class.getName()).get("lastPath", System.getProperty("user.dir"));
		JFileChooser chooser = new JFileChooser(lastPath);
		chooser.setAcceptAllFileFilterUsed(false);
		for (Map.Entry<String, String> filter : filters.entrySet()) {
			chooser.setFileFilter(new FileNameExtensionFilter(filter.getKey(), filter.getValue()));
		}
		chooser.setSelectedFile(new File(lastPath, defaultName));
		int answer = isSave ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
		return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile().getAbsolutePath() : null;
	}
}
