/*
 * Edits a timer schedule properties file as a table in which each row is one ScheduleConfigInfo:
 * implementation class, start time, interval type, interval value, user name and password. buildUI
 * fixes the file path under the working directory and builds the table. On each refresh, the
 * table's data provider reloads every row from that file through getDataFromFile. The toolbar
 * buttons add or remove rows in the table model, switch to another file, or save. Saving copies
 * each cell back into its row object and validates every row, then backs up the old file and
 * rewrites it as indexed keys.
 */
package com.taltatro.timer.client.ui;

import com.taltatro.base.ui.swing.VCISwingUtil;
import com.taltatro.base.ui.swing.components.VCIJButton;
import com.taltatro.base.ui.swing.components.VCIJComboBox;
import com.taltatro.base.ui.swing.components.VCIJIntegerTextField;
import com.taltatro.base.ui.swing.components.VCIJOptionPane;
import com.taltatro.base.ui.swing.components.VCIJPanel;
import com.taltatro.base.ui.swing.components.VCIJPasswordField;
import com.taltatro.base.ui.swing.components.VCIJTextField;
import com.taltatro.base.ui.swing.components.table.AbstractVCIJTableDataProvider;
import com.taltatro.base.ui.swing.components.table.VCIJTableNode;
import com.taltatro.base.ui.swing.components.table.VCIJTablePanel;
import com.taltatro.rmip.framework.client.delegate.RightManagementClientDelegate;
import com.taltatro.rmip.framework.client.systemConfig.object.UserObject;
import com.taltatro.rmip.logon.client.object.ClientInfo;
import com.taltatro.timer.common.ScheduleConfigInfo;
import com.taltatro.timer.common.TimerType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimerTask;
import java.util.prefs.Preferences;

import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class TimerScheduleConfigPanel extends VCIJPanel{

	private static final long serialVersionUID = 7364965806646349939L;
	
	//固定参数配置--------------begin
	private String ENCODING_UTF_8="UTF-8";
	/**
	 * Defines the only accepted start time format, and also formats the current time as a sample
	 * in the validation message.
	 */
	private SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	/**
	 * Suffix for the backup copy made by save; it has a resolution of one second, so two saves
	 * within the same second produce the same backup name.
	 */
	private SimpleDateFormat sdfBackup=new SimpleDateFormat("yyyyMMdd_HHmmss");
	/**
	 * Resolved against the working directory in buildUI.
	 */
	private String developerFileName="properties/Timer.properties";
	/**
	 * The current file: set in buildUI, replaced by open, read by getDataFromFile and written by
	 * save.
	 */
	private String developerFileNameFullPath="";
	
	/**
	 * The value of this key is the row count; every other key gets the _ separator and a
	 * zero-based row index appended, e.g. time_schedule_0.
	 */
	private final String TIME_SCHEDULE_COUNT="time_schedule_count";//调度&计划实现类总数
	private final String TIME_SCHEDULE="time_schedule";//调度&计划实现类
	private final String START_TIME="start_time";//开始时间
	private final String TIME_TYPE="time_type";//间隔类型
	private final String TIME_PERIOD="time_period";//间隔值
	private final String TIME_PASSWORD="time_password";//密码
	private final String TIME_USERNAME="time_username";//用户名
	private final String TIME_KEY_INDEX_SPLIT="_";//key和index的连接符
	
	/**
	 * These header texts serve as both the column names and the property keys of each table node,
	 * so renaming one changes both.
	 */
	private final String HEADER_CLASSNAME="调度&计划实现类";
	private final String HEADER_START_TIME="开始时间";
	private final String HEADER_TYPE="间隔类型";
	private final String HEADER_PERIOD="间隔值";
	private final String HEADER_USERNAME="用户名";
	private final String HEADER_PASSWORD="密码";
	//固定参数配置--------------end
	private JDialog ownerDialog=null;
	private JFrame ownerFrame=null;
	/**
	 * Read only in initTablePanel, so it must be set before buildUI to have any effect.
	 */
	private boolean showCancelButton=true;
	
	public boolean isShowCancelButton() {
		return showCancelButton;
	}

	public void setShowCancelButton(boolean showCancelButton) {
		this.showCancelButton = showCancelButton;
	}

	/**
	 * Only one owner is kept; buildUI sets its title and close hides and disposes it.
	 */
	public TimerScheduleConfigPanel(JDialog ownerDialog){
		this.ownerDialog=ownerDialog;
	}
	
	public TimerScheduleConfigPanel(JFrame ownerFrame){
		this.ownerFrame=ownerFrame;
	}

	/**
	 * Created in initTablePanel; the node list of its model is the row data that add, remove and
	 * save work on.
	 */
	VCIJTablePanel<ScheduleConfigInfo> tablePanel=null;
	
	
	/**
	 * The buttons are created at construction and placed in the toolbar by initTablePanel; each
	 * listener only forwards to a private method.
	 */
	private VCIJButton btnOpen = VCISwingUtil.createVCIJButton("open", "打开",
			"打开", "search.gif", new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					open();
				}
			});
	private VCIJButton btnAdd = VCISwingUtil.createVCIJButton("add", "添加",
			"添加", "add.gif", new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					add();
				}
			});
	private VCIJButton btnRemove = VCISwingUtil.createVCIJButton("remove",
			"删除", "删除", "remove.gif", new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					remove();
				}
			});
	private VCIJButton btnSave = VCISwingUtil.createVCIJButton("save", "保存",
			"保存", "save.png", new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					save();
				}
			});
	private VCIJButton btnClose = VCISwingUtil.createVCIJButton("close",
			"关闭", "关闭", "cancel.png", new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					close();
				}
			});
	
	/**
	 * Must run before any button is used, since it sets the file path that every action reads;
	 * with user.dir C:\app the path becomes C:/app/properties/Timer.properties.
	 */
	public void buildUI() {
		setLayout(new BorderLayout());
		String userDir=System.getProperty("user.dir").replace("\\", "/");
		this.developerFileNameFullPath=new StringBuilder(userDir).append("/").append(developerFileName).toString();
		String title=new StringBuilder("Timer.properties Config Tool（data load from:").append(this.developerFileNameFullPath).append("）").toString();
		if (this.ownerDialog!=null) {
			ownerDialog.setTitle(title);
		}
		if (this.ownerFrame!=null) {
			ownerFrame.setTitle(title);
		}
		
		initTablePanel();
		add(tablePanel,BorderLayout.CENTER);
	}

	/**
	 * Builds the table around a provider that maps each ScheduleConfigInfo to a node keyed by the
	 * six headers, then sets column widths, buttons, cell editors and the password renderer.
	 */
	private void initTablePanel() {
		tablePanel=new VCIJTablePanel<ScheduleConfigInfo>(new AbstractVCIJTableDataProvider<ScheduleConfigInfo>() {

			@Override
			public String[] getSpecialColumns() {
				return new String[]{HEADER_CLASSNAME,HEADER_START_TIME,HEADER_TYPE,HEADER_PERIOD,HEADER_USERNAME,HEADER_PASSWORD};
			}

			@Override
			public int getTotal() {
				return total;
			}

			@Override
			public VCIJTableNode<ScheduleConfigInfo> getNewRowNode(ScheduleConfigInfo obj) {
				VCIJTableNode<ScheduleConfigInfo> res=new VCIJTableNode<ScheduleConfigInfo>(obj);
				res.setPropertyValue(HEADER_CLASSNAME, obj.getImplClassName());
				res.setPropertyValue(HEADER_START_TIME, obj.getStartTime());
				res.setPropertyValue(HEADER_TYPE, obj.getType());
				res.setPropertyValue(HEADER_PERIOD, obj.getPeriod());
				res.setPropertyValue(HEADER_USERNAME, obj.getUserName());
				res.setPropertyValue(HEADER_PASSWORD, obj.getPassword());
				return res;
			}

			// Ignores paging and returns every row in the file, so each refreshTableData call
			// rereads developerFileNameFullPath.
			@Override
			public ScheduleConfigInfo[] getDatas(int pageIndex, int pageSize) {
				return getDataFromFile();
			}
			
		});
		// Indices 2 to 7 hold the six headers in order, with class name at 2 and password at 7;
		// indices 0 and 1 are not in the map.
		HashMap<Integer, Integer> columnWidthMaps=new HashMap<Integer, Integer>();
		columnWidthMaps.put(2, 350);
		columnWidthMaps.put(3, 120);
		columnWidthMaps.put(4, 80);
		columnWidthMaps.put(5, 80);
		columnWidthMaps.put(6, 100);
		columnWidthMaps.put(7, 100);
		tablePanel.setColumnWidthMaps(columnWidthMaps);
		tablePanel.setColumnDefaultWidth(50);
		tablePanel.setShowExport(false);
		
		// Only the six data columns are made editable.
		List<Integer> ediableColumnList=new ArrayList<Integer>();
		//编辑列
		ediableColumnList.add(2);
		ediableColumnList.add(3);
		ediableColumnList.add(4);
		ediableColumnList.add(5);
		ediableColumnList.add(6);
		ediableColumnList.add(7);
		tablePanel.setCellEditable(true);
		tablePanel.setEdiableColumnList(ediableColumnList);
		tablePanel.setEnableRowColorChangeInMouseHover(false);
		
		List<VCIJButton> customButtons=new ArrayList<VCIJButton>();
		customButtons.add(btnOpen);
		customButtons.add(btnAdd);
		customButtons.add(btnRemove);
		customButtons.add(btnSave);
		if(isShowCancelButton()){
			customButtons.add(btnClose);
		}
		tablePanel.setCustomButtons(customButtons);
		
		tablePanel.setCustomButtonFlowAlign(FlowLayout.CENTER);
		// The table is built and loaded here, before its column model is fetched below to install
		// the editors.
		tablePanel.buildTablePanel();
		
		//加载数据
		tablePanel.refreshTableData();
		
		//设置编辑器
		TableColumnModel columnModel=tablePanel.getTable().getColumnModel();
		//设置实现类cell
		columnModel.getColumn(2).setCellEditor(new DefaultCellEditor(new VCIJTextField(true)));
		//间隔类型
		VCIJComboBox cbxType = new VCIJComboBox(new Object[]{TimerType.DAY,TimerType.HOUR,TimerType.MINUTES,TimerType.SECONDS});
		// The interval type is chosen from four TimerType values instead of typed.
		columnModel.getColumn(4).setCellEditor(new DefaultCellEditor(cbxType));
		//间隔值
		VCIJIntegerTextField intTxt=new VCIJIntegerTextField("");
		// The interval value gets a required integer editor; save does not check this column or
		// the type column itself.
		intTxt.setRequired(true);
		columnModel.getColumn(5).setCellEditor(new DefaultCellEditor(intTxt));
		//用户名
		columnModel.getColumn(6).setCellEditor(new DefaultCellEditor(new VCIJTextField(true)));
		//密码
		VCIJPasswordField pwdTxt=new VCIJPasswordField("");
		pwdTxt.setRequired(true);
		columnModel.getColumn(7).setCellEditor(new DefaultCellEditor(pwdTxt));
		
		// Each password cell is drawn by a new VCIJPasswordField holding the value, with null
		// shown as empty, in place of default label text.
		columnModel.getColumn(7).setCellRenderer(new DefaultTableCellRenderer(){

			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				String val=value==null ? "" :value.toString();
				VCIJPasswordField pwd=new VCIJPasswordField();
				pwd.setBorder(null);
				pwd.setText(val);
				return pwd;
			}
			
		});
	}
	/**
	 * 从文件里面读取
	 * @return
	 */
	private ScheduleConfigInfo[] getDataFromFile(){
		// Reads time_schedule_count, then the six indexed keys for each index from 0 to count-1;
		// with count 2 it reads time_schedule_0 through time_password_1. A missing file or an
		// empty count gives an empty array.
		List<ScheduleConfigInfo> list=new ArrayList<ScheduleConfigInfo>();
		
		File f=new File(this.developerFileNameFullPath);
		if(f.exists()){
			//读取
			Properties props=new Properties();
			try {
				try(FileInputStream in=new FileInputStream(f)){
					props.load(in);
				}
				String countString=props.getProperty(TIME_SCHEDULE_COUNT);
				if(StringUtils.isNotEmpty(countString)){
					// A non-numeric count throws before the loop, and the catch leaves the list
					// empty; a failure inside the loop keeps the rows already added.
					int count=Integer.valueOf(countString);
					for(int i=0;i<count;i++){
						ScheduleConfigInfo p=new ScheduleConfigInfo();
						String indexStr=String.valueOf(i);
						//依次取对应值
						p.setImplClassName(getPropertyValue(props, new StringBuilder(TIME_SCHEDULE).append(TIME_KEY_INDEX_SPLIT).append(indexStr).toString()));
						p.setStartTime(getPropertyValue(props, new StringBuilder(START_TIME).append(TIME_KEY_INDEX_SPLIT).append(indexStr).toString()));
						p.setType(getPropertyValue(props, new StringBuilder(TIME_TYPE).append(TIME_KEY_INDEX_SPLIT).append(indexStr).toString()));
						p.setPeriod(getPropertyValue(props, new StringBuilder(TIME_PERIOD).append(TIME_KEY_INDEX_SPLIT).append(indexStr).toString()));
						p.setUserName(getPropertyValue(props, new StringBuilder(TIME_USERNAME).append(TIME_KEY_INDEX_SPLIT).append(indexStr).toString()));
						p.setPassword(getPropertyValue(props, new StringBuilder(TIME_PASSWORD).append(TIME_KEY_INDEX_SPLIT).append(indexStr).toString()));
						
						list.add(p);
					}
				}
				
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		return list.toArray(new ScheduleConfigInfo[0]);
	}

	/**
	 * Maps a missing or empty value to the empty string, never to null.
	 */
	private String getPropertyValue(Properties props,String key){
		String res="";
		String val=props.getProperty(key);
		if(StringUtils.isNotEmpty(val)){
			res=val;
		}
		
		return res;
	}
	
	/**
	 * Stores the working directory as lastPath in the preferences node named after VCISwingUtil
	 * before asking for a file. An empty result, as when no file is picked, leaves the current
	 * file and table unchanged.
	 */
	private void open() {
		Map<String, String> filterMap = new HashMap<String, String>();
		Preferences pref = Preferences.userRoot().node(VCISwingUtil.class.getName());
		String lastPath = System.getProperty("user.dir");
		pref.put("lastPath", lastPath);
		filterMap.put("Timer properties(*.properties)", "properties");
		String fileFullPath=VCISwingUtil.getFileURL(this, false, filterMap, "Timer.properties");
		if(StringUtils.isEmpty(fileFullPath)){
			return;
		}
		// Later refreshes and saves use the chosen file; the refresh reloads its rows through
		// getDataFromFile.
		this.developerFileNameFullPath=fileFullPath;
		//重新加载
		tablePanel.refreshTableData();
	}
	
	/**
	 * Rebuilds the whole table from the row objects of the current nodes, plus one new empty
	 * ScheduleConfigInfo appended at the end.
	 */
	private void add() {
		LinkedList<VCIJTableNode<ScheduleConfigInfo>> nodes=tablePanel.getTableModel().getList();
		List<ScheduleConfigInfo> list=new ArrayList<ScheduleConfigInfo>();
		for(VCIJTableNode<ScheduleConfigInfo> node:nodes){
			list.add(node.getObject());
		}
		ScheduleConfigInfo obj=new ScheduleConfigInfo();
		list.add(obj);
		
		tablePanel.refreshTableData(list.toArray(new ScheduleConfigInfo[0]));
		tablePanel.getTableModel().fireTableDataChanged();
	}
	/**
	 * Deletes nodes directly from the model's live list: for each selected object, every node
	 * whose object equals it is removed, then the table is told to redraw. Does nothing when no
	 * row is selected.
	 */
	private void remove() {
		List<ScheduleConfigInfo> list=tablePanel.getSelectedRowObjectsList();
		if(list.size()<=0){
			return ;
		}
		LinkedList<VCIJTableNode<ScheduleConfigInfo>> nodes=tablePanel.getTableModel().getList();
		for(ScheduleConfigInfo tp:list){
			Iterator<VCIJTableNode<ScheduleConfigInfo>> itor=nodes.iterator();
			while(itor.hasNext()){
				if(tp.equals(itor.next().getObject())){
					// Removing through the iterator lets the scan continue without a
					// ConcurrentModificationException.
					itor.remove();
				}
			}
		}
		
		tablePanel.getTableModel().fireTableDataChanged();
	}

	
	/**
	 * 保存
	 */
	private void save(){
		// Nothing is written unless every row passes checkAllDataIsOk, which also fills list with
		// the validated row objects in table order.
		LinkedList<VCIJTableNode<ScheduleConfigInfo>> nodes=tablePanel.getTableModel().getList();
		List<ScheduleConfigInfo> list=new ArrayList<ScheduleConfigInfo>();
		if(!checkAllDataIsOk(nodes, list)){
			return ;
		}
		int size=list.size();
		List<String> lines=new ArrayList<String>();
		
		// Output layout: the count line, a blank line, then six key=value lines per row followed
		// by two blank lines. Indices restart at 0 in table order, so removed rows leave no gaps.
		lines.add(new StringBuilder(TIME_SCHEDULE_COUNT).append("=").append(String.valueOf(size)).toString());
		lines.add("");
		for(int i=0;i<size;i++){
			ScheduleConfigInfo tp=list.get(i);
			String indexStr=String.valueOf(i);
			lines.add(new StringBuilder(TIME_SCHEDULE).append(TIME_KEY_INDEX_SPLIT).append(indexStr).append("=").append(tp.getImplClassName()).toString());
			lines.add(new StringBuilder(START_TIME).append(TIME_KEY_INDEX_SPLIT).append(indexStr).append("=").append(tp.getStartTime()).toString());
			lines.add(new StringBuilder(TIME_TYPE).append(TIME_KEY_INDEX_SPLIT).append(indexStr).append("=").append(tp.getType()).toString());
			lines.add(new StringBuilder(TIME_PERIOD).append(TIME_KEY_INDEX_SPLIT).append(indexStr).append("=").append(tp.getPeriod()).toString());
			lines.add(new StringBuilder(TIME_USERNAME).append(TIME_KEY_INDEX_SPLIT).append(indexStr).append("=").append(tp.getUserName()).toString());
			lines.add(new StringBuilder(TIME_PASSWORD).append(TIME_KEY_INDEX_SPLIT).append(indexStr).append("=").append(tp.getPassword()).toString());
			lines.add("");
			lines.add("");
		}
		File srcFile=new File(this.developerFileNameFullPath);
		// The backup name is the file path plus a dot, the sdfBackup timestamp and .bak; any
		// existing file with that name is deleted first.
		File destFile=new File(new StringBuilder(this.developerFileNameFullPath).append(".").append(sdfBackup.format(Calendar.getInstance().getTime())).append(".bak").toString());
		try {
			if(destFile.exists()){
				destFile.delete();
			}
			if(srcFile.exists()){
				// The old contents are copied before the write; when no file exists yet, only the
				// new file is written.
				FileUtils.copyFile(srcFile, destFile);
			}
			// Replaces the file as UTF-8 with \n line endings; any failure here is shown in an
			// error dialog.
			FileUtils.writeLines(srcFile, this.ENCODING_UTF_8, lines,"\n");
			VCIJOptionPane.showMessage(this, new StringBuilder("保存成功\n【").append(srcFile.getCanonicalPath()).append("】\n").append("备份文件\n【").append(destFile.getCanonicalPath()).append("】").toString());
		} catch (Throwable e) {
			e.printStackTrace();
			VCIJOptionPane.showError(this, new StringBuilder("保存失败\n【").append(e.toString()).append("】\n").toString());
		}
		
	}
	
	/**
	 * Copies every node's six cell values into its row object via toString, so each cell needs a
	 * non-null value, then checks class name, start time and login for each row. On failure it
	 * returns false and shows one message that lists the failing 1-based row numbers for each
	 * check; list receives only rows with no errors.
	 */
	private boolean checkAllDataIsOk(LinkedList<VCIJTableNode<ScheduleConfigInfo>> nodes,List<ScheduleConfigInfo> list) {
		StringBuffer sbBadClassNameRows=new StringBuffer();
		StringBuffer sbBadStartTimeRows=new StringBuffer();
		StringBuffer sbBadUserPwdInfo=new StringBuffer();
		
		int size=nodes.size();
		boolean res=true;
		int errorCountAll=0;
		String endStr="、";
		for(int i=0;i<size;i++){
			String indexStr=String.valueOf(i+1);
			VCIJTableNode<ScheduleConfigInfo> node=nodes.get(i);
			ScheduleConfigInfo tp=node.getObject();
			tp.setImplClassName(node.getPropertyValue(HEADER_CLASSNAME).toString());
			tp.setStartTime(node.getPropertyValue(HEADER_START_TIME).toString());
			tp.setType(node.getPropertyValue(HEADER_TYPE).toString());
			tp.setPeriod(node.getPropertyValue(HEADER_PERIOD).toString());
			tp.setUserName(node.getPropertyValue(HEADER_USERNAME).toString());
			tp.setPassword(node.getPropertyValue(HEADER_PASSWORD).toString());
			
			int errorCount=0;
			if(!isCanFoundedClassName(tp.getImplClassName())){
				errorCount++;
				sbBadClassNameRows.append(indexStr).append(endStr);
			}
			if(!isValidateStartTime(tp.getStartTime())){
				errorCount++;
				sbBadStartTimeRows.append(indexStr).append(endStr);
			}
			if(!isValidateUserNameAndPassword(tp.getUserName(),tp.getPassword())){
				errorCount++;
				sbBadUserPwdInfo.append(indexStr).append(endStr);
			}
			
			if(errorCount<=0){
				list.add(tp);
			}
			
			errorCountAll+=errorCount;
		}
		
		// Every error adds its row number to one of the three buffers, so sb is never empty here
		// and the result is false.
		if(errorCountAll>0){
			StringBuffer sb=new StringBuffer();
			if(sbBadClassNameRows.length()>0){
				sb.append("\n第 ")
						.append(getTrimEndStr(sbBadClassNameRows, endStr))
						.append(" 行的 ")
						.append(HEADER_CLASSNAME)
						.append("  无效！")
						.append("\n【不能为空，且在当前运行时的CLASSPATH中能够找到，同时还必须实现 java.util.TimerTask 接口】\n");
			}
			if(sbBadStartTimeRows.length()>0){
				sb.append("\n第 ")
						.append(getTrimEndStr(sbBadStartTimeRows, endStr))
						.append(" 行的 ")
						.append(HEADER_START_TIME)
						.append("  无效！")
						.append("\n【不能为空，且格式只能是 yyyy/MM/dd HH:mm:ss，如：")
						.append(sdf.format(Calendar.getInstance().getTime()))
						.append("】\n");
			}
			if(sbBadUserPwdInfo.length()>0){
				sb.append("\n第 ")
						.append(getTrimEndStr(sbBadUserPwdInfo, endStr))
						.append(" 行的 ")
						.append(HEADER_USERNAME)
						.append("\\")
						.append(HEADER_PASSWORD)
						.append(" 无效！")
						.append("\n【不能为空，且必须能够正常登录】\n");
			}
			if(sb.length()>0){
				res=false;
				VCIJOptionPane.showMessage(this, sb.toString());
			}else{
				res=true;
			}
		}
		return res;
	}

	/**
	 * Cuts the text from the last separator onward; for 1、3、 it returns 1、3. A separator at index
	 * 0, or none at all, leaves the text whole.
	 */
	private String getTrimEndStr(StringBuffer sb, String end) {
		if(StringUtils.isEmpty(end)){
			return sb.toString();
		}
		int index=sb.lastIndexOf(end);
		if(index>0){
			return sb.substring(0,index);//trimTail
		}else{
			return sb.toString();
		}
	}
	/**
	 * Needs a non-empty name of a class that loads, can be instantiated through its no-argument
	 * constructor and is a TimerTask subclass. Any Throwable along the way, including one from the
	 * constructor, gives false.
	 */
	private boolean isCanFoundedClassName(String className){
		if(StringUtils.isEmpty(className)){
			return false;
		}
		
		boolean res=true;
		try {
			Class<?> cls=Class.forName(className);
			Object ins=cls.newInstance();
			res=TimerTask.class.isAssignableFrom(ins.getClass());
		} catch (Throwable e) {
			e.printStackTrace();
			res=false;
		}
		return res;
	}
	
	/**
	 * Requires only that sdf.parse succeeds; SimpleDateFormat is lenient by default and parse
	 * ignores trailing text, so out-of-range fields roll over instead of failing.
	 */
	private boolean isValidateStartTime(String startTime) {
		if(StringUtils.isEmpty(startTime)){
			return false;
		}
		
		boolean res=true;
		try {
			sdf.parse(startTime);
		} catch (Throwable e) {
			res=false;
		}
		return res;
	}

	/**
	 * Performs a login check through RightManagementClientDelegate for each row during save; the
	 * pair is valid only when a user with a non-empty id is returned, and any Throwable gives
	 * false.
	 */
	private boolean isValidateUserNameAndPassword(String userName, String password) {
		if(StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)){
			return false;
		}
		
		boolean res=false;
		try {
			UserObject userObj=new RightManagementClientDelegate().checkLogin(userName, password, new ClientInfo());
			res =userObj!=null && StringUtils.isNotEmpty(userObj.getId());
		} catch (Throwable e) {
			e.printStackTrace();
			res=false;
		}
		return res;
	}
	
	/**
	 * Hides and disposes whichever owner is set, then ends the JVM with status 0.
	 */
	private void close() {
		if(ownerDialog!=null) {
			ownerDialog.setVisible(false);
			ownerDialog.dispose();
		}
		if(ownerFrame!=null) {
			ownerFrame.setVisible(false);
			ownerFrame.dispose();
		}
		
		System.exit(0);
	}


}
