package com.jalnetor.commons.holder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.ReflectionUtils;
import com.jalnetor.commons.utils.ViewTags;

@SuppressWarnings("rawtypes")
public class Bindings {
	/**
	 * Получить ранее созданный бин.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends BaseHolder> T getBinding(View rootView) {
		// Reads the holder stored under the "binding" key; the cast to T is unchecked.
		return (T) ViewTags.getTag(rootView, "binding");
	}

	public static BaseHolder bindingFor(View rootView, ViewGroup parent, HolderFactory hf, int res) {
		// A non-null view is taken as recycled, and its existing holder is returned; null inflates
		// res through the factory.
		return rootView != null ? ViewHolders.getHolder(rootView) : hf.inflateHolder(res);
	}

	public static <TView extends View> TView findView(BaseHolder holder, int id) {
		return CollectionUtils.findView(holder.getRootView(), id);
	}

	private static LayoutInflater inflaterOf(View rootView) {
		Context context = rootView.getContext();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater;
	}

	public static HolderFactory factoryFor(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		HolderFactory hf = new HolderFactory(inflater);
		return hf;
	}

	public static Binder createBinder(BaseHolder parent, int id) {
		Binder binder = new Binder();
		if (parent.isAttached())
			binder.bindView(parent.getRootView(), id);
		return binder;
	}

	public static TextHolder createTextBinder(BaseHolder parent, int id) {
		TextHolder binder = new TextHolder();
		if (parent.isAttached())
			binder.bindView(parent.getRootView(), id);
		return binder;
	}

	public static View placeholderView() {
		// When the Mockito class loads, a View is made by invoking its mock method through
		// ReflectionUtils, so holders can be built without an Android context. Otherwise a
		// ViewStub with a null context is returned.
		Class<?> mockito = loadClass("org.mockito.Mockito");
		if (mockito != null)
			return (View) ReflectionUtils.invoke(mockito, "mock", new Object[] { Class.class, View.class });
		return new ViewStub(null);
	}

	private static Class<?> loadClass(String clName) {
		Class<?> cls = null;
		try {
			// A missing class is swallowed and reported as null, which placeholderView treats as
			// absent.
			cls = Class.forName(clName);
		} catch (ClassNotFoundException e) {
		}
		return cls;
	}

	public static void bindListView(RowAdapter adapter, Activity rootView, int listViewId) {
		ListView listView = (ListView) CollectionUtils.findView(rootView, listViewId);
		// The inflater comes from the ListView's own context.
		LayoutInflater inflater = inflaterOf(listView);
		RowListAdapter list = new RowListAdapter(adapter);
		// configure runs before setAdapter, so the RowAdapter holds its list adapter and inflater
		// before the list is given the adapter.
		adapter.configure(list, inflater);
		listView.setAdapter(list);
	}
}
