// Working replacement of xUtils 2 ViewUtils: written from the app's calls (@ContentView, @ViewInject, @OnClick by reflection).
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {
	/** Sets the @ContentView layout, then fills @ViewInject fields and binds @OnClick methods of the class and its own superclasses. */
	public static void inject(Activity activity) {
		ContentView content = activity.getClass().getAnnotation(ContentView.class);
		if (content != null) {
			activity.setContentView(content.value());
		}
		for (Class<?> c = activity.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject inject = f.getAnnotation(ViewInject.class);
				if (inject != null) {
					try {
						f.setAccessible(true);
						// The field is set even when findViewById gives null, and a failure
						// throws. xUtils 2 sets only a view it found and logs failures.
						f.set(activity, activity.findViewById(inject.value()));
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
			for (Method m : c.getDeclaredMethods()) {
				OnClick click = m.getAnnotation(OnClick.class);
				if (click == null) {
					continue;
				}
				m.setAccessible(true);
				for (int id : click.value()) {
					View v = activity.findViewById(id);
					if (v != null) {
						v.setOnClickListener(view -> call(m, activity, view));
					}
				}
			}
		}
	}

	private static void call(Method m, Object target, View view) {
		try {
			m.invoke(target, m.getParameterCount() == 0 ? new Object[0] : new Object[] { view });
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
