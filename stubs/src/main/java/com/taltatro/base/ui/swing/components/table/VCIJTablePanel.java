package com.taltatro.base.ui.swing.components.table;

import com.taltatro.base.ui.swing.components.VCIJButton;
import com.taltatro.base.ui.swing.components.VCIJPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Stand-in for the platform's table panel: a JTable over the provider's rows with the custom buttons
 * under it. Export and the row hover colour are not features of a plain JTable, and the stand-in has
 * neither.
 */
public class VCIJTablePanel<T> extends VCIJPanel {
	private static final long serialVersionUID = 1L;
	private final AbstractVCIJTableDataProvider<T> provider;
	private final VCIJTableModel<T> tableModel;
	private final JTable table;
	private Map<Integer, Integer> columnWidthMaps = new HashMap<Integer, Integer>();
	private int columnDefaultWidth = 75;
	private List<VCIJButton> customButtons = new ArrayList<VCIJButton>();
	private int customButtonFlowAlign = FlowLayout.RIGHT;

	public VCIJTablePanel(AbstractVCIJTableDataProvider<T> provider) {
		this.provider = provider;
		tableModel = new VCIJTableModel<T>(provider.getSpecialColumns());
		table = new JTable(tableModel);
		// A pressed button ends the cell edit, so the edit is in the node before the button acts.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}

	public void setColumnWidthMaps(Map<Integer, Integer> columnWidthMaps) {
		this.columnWidthMaps = columnWidthMaps;
	}

	public void setColumnDefaultWidth(int columnDefaultWidth) {
		this.columnDefaultWidth = columnDefaultWidth;
	}

	public void setShowExport(boolean showExport) {
	}

	public void setEnableRowColorChangeInMouseHover(boolean enable) {
	}

	public void setCellEditable(boolean cellEditable) {
		tableModel.cellEditable = cellEditable;
	}

	public void setEdiableColumnList(List<Integer> ediableColumnList) {
		tableModel.editableColumns = ediableColumnList;
	}

	public void setCustomButtons(List<VCIJButton> customButtons) {
		this.customButtons = customButtons;
	}

	public void setCustomButtonFlowAlign(int align) {
		this.customButtonFlowAlign = align;
	}

	public void buildTablePanel() {
		setLayout(new BorderLayout());
		for (int i = 0; i < table.getColumnCount(); i++) {
			table.getColumnModel().getColumn(i).setPreferredWidth(columnWidthMaps.getOrDefault(i, columnDefaultWidth));
		}
		JPanel buttons = new JPanel(new FlowLayout(customButtonFlowAlign));
		for (VCIJButton button : customButtons) {
			buttons.add(button);
		}
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
	}

	public void refreshTableData() {
		refreshTableData(provider.getDatas(1, Integer.MAX_VALUE));
	}

	/**
	 * Shows these objects; an object already shown keeps its node and so its edited values.
	 */
	public void refreshTableData(T[] objects) {
		LinkedList<VCIJTableNode<T>> nodes = new LinkedList<VCIJTableNode<T>>();
		for (T obj : objects) {
			VCIJTableNode<T> node = null;
			for (VCIJTableNode<T> shown : tableModel.getList()) {
				if (shown.getObject() == obj) {
					node = shown;
				}
			}
			nodes.add(node != null ? node : provider.getNewRowNode(obj));
		}
		provider.total = objects.length;
		tableModel.getList().clear();
		tableModel.getList().addAll(nodes);
		tableModel.fireTableDataChanged();
	}

	public List<T> getSelectedRowObjectsList() {
		List<T> res = new ArrayList<T>();
		for (VCIJTableNode<T> node : tableModel.getList()) {
			if (node.checked) {
				res.add(node.getObject());
			}
		}
		return res;
	}

	public JTable getTable() {
		return table;
	}

	public VCIJTableModel<T> getTableModel() {
		return tableModel;
	}
}
