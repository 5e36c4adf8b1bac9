/*
 * Parses an ampersand-separated name=value query into a map from each name to all of its values,
 * in the order they appear. getParam then returns the first value for a name.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public class QueryParams {
	
	public String query;
	public Map<String, String[]> params;
	
	public String getParam(String name) {
		// params is null until parse has run, so calling this first throws.
		String[] values = params.get(name);
		if (values != null && values.length > 0) {
			return values[0];
		}
		return null;
	}
	
	/**
	 * Returns -1 for null or empty input and 0 otherwise. This method does not set the query
	 * field.
	 */
	public int parse(String query) {
		if (query == null || query.length() == 0) {
			return -1;
		}
		
		if (query == null || query.length() == 0) {
			return -3;
		}
		
		params = new HashMap<String, String[]>();
		int start = 0, end;

		do {
			end = query.indexOf('&', start) + 1;
			String nvp;
			if (end > 0) {
				nvp = query.substring(start, end - 1);
				start = end;
			} else {
				nvp = query.substring(start);
			}
			
			// "a=1&b=2&a=3" gives a to ["1","3"] and b to ["2"]. "a" or "a=" gives the value "".
			// "a=b=c" keeps only "b". An empty segment, such as the one after a trailing '&', is
			// stored under the name "".
			String[] nvps = nvp.split("=");
			String name = nvps[0];
			String value = nvps.length == 1 ? "" : nvps[1];
			
			String[] values = null;
			if (params.containsKey(name)) {
				String[] oldValues = params.get(name);
				int oldLen = oldValues.length;
				values = new String[oldLen + 1];
				System.arraycopy(oldValues, 0, values, 0, oldLen);
				values[oldLen] = value;
			} else {
				values = new String[1];
				values[0] = value;
			}
			
			params.put(name, values);
		} while (end > 0);

		return 0;
	}
}
