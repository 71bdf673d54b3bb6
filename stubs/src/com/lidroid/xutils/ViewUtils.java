// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** 注解注入：填充 @ViewInject 字段，绑定 @OnClick 方法 */
public class ViewUtils {

	public static void inject(final Activity activity) {
		try {
			for (Field field : activity.getClass().getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject != null) {
					field.setAccessible(true);
					field.set(activity, activity.findViewById(viewInject.value()));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		for (final Method method : activity.getClass().getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick == null) {
				continue;
			}
			method.setAccessible(true);
			for (int id : onClick.value()) {
				View view = activity.findViewById(id);
				if (view == null) { // 布局中没有该控件
					continue;
				}
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							method.invoke(activity, v);
						} catch (InvocationTargetException e) {
							throw new RuntimeException(e.getCause());
						} catch (IllegalAccessException e) {
							throw new RuntimeException(e);
						}
					}
				});
			}
		}
	}
}
