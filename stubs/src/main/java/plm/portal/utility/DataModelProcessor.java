package plm.portal.utility;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import plm.bs.bom.common.BusinessObject;

/**
 * Stand-in for the platform's data model: the business objects are the lines OID.type=TYPE and
 * OID.ATTRIBUTE=VALUE of stubs/data/business-objects.properties under the working dir, read afresh on
 * each call.
 */
public class DataModelProcessor {
	private static final String FILE_NAME = "stubs/data/business-objects.properties";

	/**
	 * The objects of that type, by oid; the stand-in takes no condition, paging or other option.
	 */
	public BusinessObject[] getBusinessObjectByCondition(String typeName, Map<String, String> conditions,
			boolean option1, boolean option2, String[] attributes, int level, Object order, Object page)
			throws Exception {
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(FILE_NAME)) {
			props.load(in);
		}
		Map<String, BusinessObject> bos = new TreeMap<String, BusinessObject>();
		for (String key : props.stringPropertyNames()) {
			int dot = key.indexOf('.');
			String oid = key.substring(0, dot);
			BusinessObject bo = bos.computeIfAbsent(oid, k -> new BusinessObject());
			bo.oid = oid;
			if (key.substring(dot + 1).equals("type")) {
				bo.btmName = props.getProperty(key).trim();
			} else {
				bo.attributes.put(key.substring(dot + 1), props.getProperty(key).trim());
			}
		}
		List<BusinessObject> res = new ArrayList<BusinessObject>();
		for (BusinessObject bo : bos.values()) {
			if (typeName.equals(bo.btmName)) {
				res.add(bo);
			}
		}
		return res.toArray(new BusinessObject[0]);
	}
}
