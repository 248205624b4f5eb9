package plm.bs.bom.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform's business object: its oid, its type and its attributes by name.
 */
public class BusinessObject {
	public String oid;
	public String btmName;
	public Map<String, String> attributes = new HashMap<String, String>();
}
