/*
 * Finds views and resolves Android resource ids by name at run time instead of through
 * compile-time ids. Each typed lookup funnels into getIdentifier with its resource type, and the
 * find overloads cast the found view to whatever type the caller assigns, so a wrong type fails
 * with a ClassCastException at the call site.
 */
package com.ralretec.lysq.game.mi;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ViewUtils {
	
	public static <T> T find(Activity activity, int resID) {
		return (T) activity.findViewById(resID);
	}

	public static <T> T find(View view, int resID) {
		return (T) view.findViewById(resID);
	}

	public static <T> T find(Activity activity, String type, String field) {
		return (T) activity.findViewById(getIdByName(activity, type, field));
	}

	public static <T> T find(View view, String type, String field) {
		return (T) view.findViewById(getIdByName(view.getContext(),type, field));
	}

	public static int getIdByName(Context context, String defType,String name) {
		String packageName = context.getPackageName();
		return getIdentifier(context , name, defType, packageName);
	}

	public static int getIdentifier(Context context, String name,
			String defType, String packageName) {
		// These guards return 0, the same value Resources.getIdentifier gives for an unknown name,
		// so callers treat both cases alike.
		if (context == null || name == null || name.length() == 0) {
			return 0;
		}
		return context.getResources().getIdentifier(name, defType,
				packageName);
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id", context.getPackageName());
	}

	/**
	 * A missing string resource yields an empty string instead of an exception.
	 */
	public static String getString(Context context, String key) {
		int id = getIdentifier(context, key, "string", context.getPackageName());
		if (id == 0) {
			return "";
		}
		return context.getResources().getString(id);
	}

	public static int getDrawable(Context context, String key) {
		return getIdentifier(context, key, "drawable", context.getPackageName());
	}

	public static int getLayout(Context context, String key) {
		return getIdentifier(context, key, "layout", context.getPackageName());
	}

	public static int getStyle(Context context, String key) {
		return getIdentifier(context, key, "style", context.getPackageName());
	}

	public static int getColor(Context context, String key) {
		return getIdentifier(context, key, "color", context.getPackageName());
	}

	/**
	 * Counts as empty: null, an empty string, and any object whose string form is the text null,
	 * such as the string "null" itself. If toString throws, the trace is printed and true is
	 * returned.
	 */
	public static boolean isEmpty(Object data) {
			boolean flag = true;
		try {
			String str = String.valueOf(data);
			if (data != null && !str.equals("null") && !str.equals("")) {
				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * True when both views share an id; a null clickedview never matches.
	 */
	public static boolean isclicked(View v, View clickedview) {
		return clickedview != null && v.getId() == clickedview.getId();
	}
	
	/**
	 * Linear scan that returns the first match, so with duplicates the earlier position wins. A
	 * null value never matches, while a null element throws.
	 */
	public static int indexOf(String[] array, String value) {
		for (int i = 0; i < array.length; i++) {
			if (array[i].equals(value))
				return i;
		}
		return -1;
	}
	
}
