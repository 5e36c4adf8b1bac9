/*
 * Builds Gson instances with this package's lenient adapters registered for int, long, float,
 * double and boolean, their boxed forms, String and string lists, and shares one of them. getGson
 * creates the shared instance on first use, while buildGson makes a new one on every call.
 * fromJson and toJson work through the shared instance. Every instance built here uses the same
 * static adapter objects.
 */
package app.json.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;

@NBSInstrumented
public class GsonHolder {
	/**
	 * Null until the first getGson call, which fills it once.
	 */
	public static Gson gson;
	
	public static final IntegerAdapter intAdapter = new IntegerAdapter();
	public static final LongAdapter longAdapter = new LongAdapter();
	public static final FloatAdapter floatAdapter = new FloatAdapter();
	public static final DoubleAdapter doubleAdapter = new DoubleAdapter();
	public static final BooleanAdapter booleanAdapter = new BooleanAdapter();
	public static final StringAdapter stringAdapter = new StringAdapter();
	
	public static final ArrayListStringAdapter arrayListAdapter = new ArrayListStringAdapter();
	public static final LinkedListStringAdapter linkedListAdapter = new LinkedListStringAdapter();
	
	/**
	 * Returns a new Gson on each call; the list adapters each keep one of these for nested
	 * parsing.
	 */
	public static Gson buildGson() {
		return createGsonBuilder().create();
	}
	
	/**
	 * 公开方法
	 * @return
	 */
	public static Gson getGson() {
		if (gson == null) {
			synchronized (GsonHolder.class) {
				// Checked again under the lock so that a thread which waited does not build a
				// second instance.
				if (gson == null) {
					gson = buildGson();
				}
			}
		}
		return gson;
	}

	/**
	 * 获取GsonBuilder
	 * 
	 * @return
	 */
	public static GsonBuilder createGsonBuilder() {
		// List<String> is mapped to the ArrayList adapter as well, so fields of that type receive
		// ArrayList values.
		return new GsonBuilder().serializeSpecialFloatingPointValues()
				.registerTypeAdapter(int.class, intAdapter)
				.registerTypeAdapter(Integer.class, intAdapter)
                .registerTypeAdapter(long.class, longAdapter)
                .registerTypeAdapter(Long.class, longAdapter)
                .registerTypeAdapter(float.class, floatAdapter)
                .registerTypeAdapter(Float.class, floatAdapter)
                .registerTypeAdapter(double.class, doubleAdapter)
                .registerTypeAdapter(Double.class, doubleAdapter)
                .registerTypeAdapter(boolean.class, booleanAdapter)
                .registerTypeAdapter(Boolean.class, booleanAdapter)
                .registerTypeAdapter(String.class, stringAdapter)
                .registerTypeAdapter(new ListStringToken().getType(), arrayListAdapter)
                .registerTypeAdapter(new ArrayListStringRegistryToken().getType(), arrayListAdapter)
                .registerTypeAdapter(new LinkedListStringRegistryToken().getType(), linkedListAdapter);
	}

	/**
	 * The shared Gson is never null here, so the instanceof test always holds. Like the other two
	 * helpers, this call therefore goes through NBSGsonInstrumentation.
	 */
	public static <T> T fromJson(String json, Class<T> classOfT) {
		Gson gson = getGson();
		// 经 NBSGsonInstrumentation 埋点解析
		return !(gson instanceof Gson) ? gson.fromJson(json, classOfT) : NBSGsonInstrumentation.fromJson(gson, json, classOfT);
	}

	public static <T> T fromJson(String json, Type typeOfT) {
		Gson gson = getGson();
		return !(gson instanceof Gson) ? gson.fromJson(json, typeOfT) : NBSGsonInstrumentation.fromJson(gson, json, typeOfT);
	}
	
	public static String toJson(Object obj) {
		Gson gson = getGson();
		return !(gson instanceof Gson) ? gson.toJson(obj) : NBSGsonInstrumentation.toJson(gson, obj);
	}
	
}
