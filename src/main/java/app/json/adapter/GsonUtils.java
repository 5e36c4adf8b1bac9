/*
 * Lenient JSON reading helpers behind this package's adapters, plus a writer for string
 * collections. The read methods peek the next token, consume the value and map it to the target
 * type. They return null instead of failing for JSON null, for tokens they do not handle and for
 * text they cannot parse. readJsonObject and readJsonArray call each other to copy nested values
 * into org.json objects, which readString uses to return object and array text. readArrayList and
 * readLinkedList take a Gson to parse a string that holds an encoded list.
 */
package app.json.adapter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class GsonUtils {
	
	/**
	 * 写JSON化
	 * @param writer
	 * @param collection
	 * @throws IOException
	 */
	public static void writeStringCollection(JsonWriter writer, Collection<String> collection) throws IOException {
		// A null collection is written as JSON null, not as an empty array. Null elements become
		// JSON null through JsonWriter.value.
		if (collection == null) {
			writer.nullValue();
		} else {
			writer.beginArray();
			for (String val : collection) {
				writer.value(val);
			}
			writer.endArray();
		}
	}
	
	/**
	 * 判断是否是数字
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str){
		// True only when the trimmed text is one or more ASCII digits: "007" passes, while "1.5",
		// "" and null fail. Callers apply it to BigDecimal.toPlainString to tell whole values from
		// fractional ones.
		if (str == null || str.trim().equals("")) {
			return false;
		}
		Pattern pattern = Pattern.compile("[0-9]+");   
		Matcher matcher = pattern.matcher(str.trim());    
		if(!matcher.matches()) {      
		   return false;   
		}  
		return true;
	}
	
	/**
	 * Copies one JSON object from the stream into a JSONObject, recursing for nested objects and
	 * arrays. Keys with a null value are left out, so {"a":null,"b":1} gives {"b":1}. On any
	 * exception the stack trace is printed and the entries read so far are returned.
	 */
	public static JSONObject readJsonObject(JsonReader reader) {
		JSONObject jsonObj = new JSONObject();
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String key = reader.nextName();
				if (reader.peek() == JsonToken.NULL) {
		            reader.nextNull();
		            continue;
		        }
				if (reader.peek() == JsonToken.NUMBER) {
					// Taking the number as its literal text lets BigDecimal hold it exactly, and
					// toPlainString then picks the stored type. "12" and "1e2" (plain "100")
					// become longs, while "1.5" and "1.0" keep a decimal point and become doubles.
					String valueString = reader.nextString();
					BigDecimal bigDecimal = new BigDecimal(valueString);
					if (isNumeric(bigDecimal.toPlainString())) {
						try {
							jsonObj.put(key, bigDecimal.longValue());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							jsonObj.put(key, bigDecimal.doubleValue());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (reader.peek() == JsonToken.STRING) {
					jsonObj.put(key, reader.nextString());
				} else if (reader.peek() == JsonToken.BOOLEAN) {
					jsonObj.put(key, reader.nextBoolean());
				} else if (reader.peek() == JsonToken.BEGIN_OBJECT) {
					JSONObject jsonObject = readJsonObject(reader);//递归
					if (jsonObject != null) {
						jsonObj.put(key, jsonObject);
					}
				} else if (reader.peek() == JsonToken.BEGIN_ARRAY) {
					JSONArray jsonArr = readJsonArray(reader);
					if (jsonArr != null) {
						jsonObj.put(key, jsonArr);
					}
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	/**
	 * Besides real booleans, string and number text is mapped by the rule below. JSON null gives
	 * null, and arrays or objects are skipped whole and give null. Strings and numbers are
	 * consumed even when unmapped, so "yes" or the number 1.0 is read past and null comes back.
	 */
	public static Boolean readBoolean(JsonReader reader) throws IOException {
		if (reader.peek() == JsonToken.BOOLEAN) {
			return reader.nextBoolean();
		} else if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
		} else if (reader.peek() == JsonToken.STRING || reader.peek() == JsonToken.NUMBER) {
			try {
				String string = reader.nextString();
				if (string != null && !string.trim().equals("")) {
					// Only "true" (any case) or "1" count as true, and "false" (any case) or "0"
					// count as false. Every other string or number returns null.
					if (string.trim().equalsIgnoreCase("true") || string.trim().equals("1")) {
						return true;
					} else if (string.trim().equalsIgnoreCase("false") || string.trim().equals("0")) {
						return false;
					}
				}
			} catch (Exception e) {
			}
		} else {
			reader.skipValue();
		}
		return null;
	}
	
	/**
	 * NUMBER and STRING tokens are both read as text, trimmed and parsed with BigDecimal, so 3,
	 * "3" and " 2.5 " give 3.0, 3.0 and 2.5. Blank text, or text BigDecimal rejects such as "abc",
	 * gives null. Arrays and objects are skipped and give null.
	 */
	public static Number readDouble(JsonReader reader) throws IOException {
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
		} else if (reader.peek() == JsonToken.NUMBER || reader.peek() == JsonToken.STRING) {
			try {
				String stringVal = reader.nextString();
				if (stringVal != null && !stringVal.trim().equals("")) {
					return new BigDecimal(stringVal.trim()).doubleValue();
				}
			} catch (Exception e) {
			}
		} else {
			reader.skipValue();
		}
		return null;
	}
	
	/**
	 * Same flow as readDouble but ends in BigDecimal.floatValue, so "0.1" yields the nearest float
	 * rather than the nearest double.
	 */
	public static Number readFloat(JsonReader reader) throws IOException {
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
		} else if (reader.peek() == JsonToken.NUMBER || reader.peek() == JsonToken.STRING) {
			try {
				String stringVal = reader.nextString();
				if (stringVal != null && !stringVal.trim().equals("")) {
					return new BigDecimal(stringVal.trim()).floatValue();
				}
			} catch (Exception e) {
			}
		} else {
			reader.skipValue();
		}
		return null;
	}
	
	/**
	 * Same flow as readDouble but ends in BigDecimal.intValue, which drops any fraction, so "3.9"
	 * gives 3. Values beyond int range keep only their low 32 bits, so 4294967297 gives 1.
	 */
	public static Number readInt(JsonReader reader) throws IOException {
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
		} else if (reader.peek() == JsonToken.NUMBER || reader.peek() == JsonToken.STRING) {
			try {
				String stringVal = reader.nextString();
				if (stringVal != null && !stringVal.trim().equals("")) {
					return new BigDecimal(stringVal.trim()).intValue();
				}
			} catch (Exception e) {
			}
		} else {
			reader.skipValue();
		}
		return null;
	}
	
	/**
	 * Same flow as readInt through BigDecimal.longValue: "7.8" gives 7, and values beyond long
	 * range keep only their low 64 bits.
	 */
	public static Number readLong(JsonReader reader) throws IOException {
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
		} else if (reader.peek() == JsonToken.NUMBER || reader.peek() == JsonToken.STRING) {
			try {
				String stringVal = reader.nextString();
				if (stringVal != null && !stringVal.trim().equals("")) {
					return new BigDecimal(stringVal.trim()).longValue();
				}
			} catch (Exception e) {
			}
		} else {
			reader.skipValue();
		}
		return null;
	}
	
	/**
	 * Turns a single value of any kind into text. Numbers go through the same whole-or-fraction
	 * test as readJsonObject, so 12 gives "12", 1e2 gives "100" and 2.50 gives "2.5". Booleans
	 * become "true" or "false", and objects and arrays are returned as the string form of the
	 * JSONObject or JSONArray copied from the stream. JSON null gives null.
	 */
	public static String readString(JsonReader reader) throws IOException {
		JsonToken token = reader.peek();
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
		} else if (token == JsonToken.STRING) {
			return reader.nextString();
		} else if (token == JsonToken.NUMBER) {
			String valueString = reader.nextString();
			BigDecimal bigDecimal = new BigDecimal(valueString);
			if (isNumeric(bigDecimal.toPlainString())) {
				try {
					return bigDecimal.longValue() + "";
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					return bigDecimal.doubleValue() + "";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (token == JsonToken.BOOLEAN) {
			return reader.nextBoolean() + "";
		} else if (token == JsonToken.BEGIN_OBJECT) {
			JSONObject jsonObject = readJsonObject(reader);
			if (jsonObject != null) {
				// jsonObject is non-null here, so the instanceof test holds and the text always
				// comes from NBSJSONObjectInstrumentation.toString. The array branch below behaves
				// the same way.
				return !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject);
			}
		} else if (token == JsonToken.BEGIN_ARRAY) {
			JSONArray jsonArr = readJsonArray(reader);
			if (jsonArr != null) {
				return !(jsonArr instanceof JSONArray) ? jsonArr.toString() : NBSJSONArrayInstrumentation.toString(jsonArr);
			}
		} else {
			reader.skipValue();
		}
		return null;
	}

	/**
	 * Array counterpart of readJsonObject: elements keep their order, numbers follow the same
	 * long-or-double rule and nested containers recurse. Null elements are dropped, so
	 * [1,null,"a"] gives [1,"a"]. On any exception the elements read so far are returned.
	 */
	public static JSONArray readJsonArray(JsonReader reader) {
		JSONArray jsonArr = new JSONArray();
		try {
			reader.beginArray();
			while (reader.hasNext()) {
				JsonToken token = reader.peek();
				if (token == JsonToken.BEGIN_OBJECT) {
			    	JSONObject jsonObject = readJsonObject(reader);
			    	if (jsonObject != null) {
			    		jsonArr.put(jsonObject);
			    	}
			    } else if (token == JsonToken.BEGIN_ARRAY) {
			    	JSONArray nestedArray = readJsonArray(reader);
			    	if (nestedArray != null) {
			    		jsonArr.put(nestedArray);
			    	}
			    } else if (reader.peek() == JsonToken.NULL) {
		            reader.nextNull();
		            continue;
		        }  else if (reader.peek() == JsonToken.NUMBER) {
		        	String valueString = reader.nextString();
					BigDecimal bigDecimal = new BigDecimal(valueString);
					if (isNumeric(bigDecimal.toPlainString())) {
						try {
							jsonArr.put(bigDecimal.longValue());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							jsonArr.put(bigDecimal.doubleValue());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (reader.peek() == JsonToken.STRING) {
					jsonArr.put(reader.nextString());
				} else if (reader.peek() == JsonToken.BOOLEAN) {
					jsonArr.put(reader.nextBoolean());
				} else {
					reader.skipValue();
				}
			}
			reader.endArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonArr;
	}
	
	/**
	 * 解析列表
	 * @param reader
	 * @param gson
	 * @return
	 * @throws IOException
	 */
	public static LinkedList<String> readLinkedList(JsonReader reader, Gson gson) throws IOException {
		// Handles the same three cases as readArrayList but fills a LinkedList. A string value is
		// parsed again with gson as LinkedList<String>, the type GsonHolder maps to the
		// linked-list adapter.
		LinkedList<String> stringCollection = null;
		if (reader.peek() == JsonToken.BEGIN_ARRAY) {
			stringCollection = new LinkedList<String>();
			reader.beginArray();
			while (reader.hasNext()) {
				if (reader.peek() == JsonToken.STRING) {
					stringCollection.add(reader.nextString());
				} else {
					reader.skipValue();
				}
			}
			reader.endArray();
		} else if (reader.peek() == JsonToken.STRING) {
			String value = reader.nextString();
			Type type = new LinkedListStringToken().getType();
			stringCollection = !(gson instanceof Gson) ? gson.fromJson(value, type) : NBSGsonInstrumentation.fromJson(gson, value, type);
		} else {
			reader.skipValue();
		}
		return stringCollection;
	}
	
	/**
	 * 解析列表
	 * @param reader
	 * @param gson
	 * @return
	 * @throws IOException
	 */
	public static ArrayList<String> readArrayList(JsonReader reader, Gson gson) throws IOException {
		// Returns a list only for an array or a string. From an array, only string elements are
		// kept, in order, so ["a",1,"b"] gives [a, b] and [] gives an empty list. A string such as
		// "[\"x\"]" is parsed again with gson, through NBSGsonInstrumentation, as
		// ArrayList<String>, a type GsonHolder maps to the ArrayList adapter. Any other token,
		// JSON null included, is skipped and null is returned.
		ArrayList<String> stringCollection = null;
		if (reader.peek() == JsonToken.BEGIN_ARRAY) {
			stringCollection = new ArrayList<String>();
			reader.beginArray();
			while (reader.hasNext()) {
				if (reader.peek() == JsonToken.STRING) {
					stringCollection.add(reader.nextString());
				} else {
					reader.skipValue();
				}
			}
			reader.endArray();
		} else if (reader.peek() == JsonToken.STRING) {
			String value = reader.nextString();
			Type type = new ArrayListStringToken().getType();
			stringCollection = !(gson instanceof Gson) ? gson.fromJson(value, type) : NBSGsonInstrumentation.fromJson(gson, value, type);
		} else {
			reader.skipValue();
		}
		return stringCollection;
	}
	
	
}
