package com.cytenia.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection utility class.
 * 
 */
public class ReflectionUtils {

	public final static Class<?>[] EMPTY_CLASS_PARAMS = new Class[] {};
	public final static Object[] EMPTY_OBJECT_PARAMS = new Object[] {};

	/**
	 * Calls the setter of a specified member on an object with a given value.
	 * 
	 * @param object
	 *            The object on which the setter should be called.
	 * @param memberName
	 *            name of member whose value should be set.
	 * @param memberValue
	 *            value of member.
	 */
	public static void invokeSetter(Object object, String memberName,
			Object memberValue) throws NoSuchMethodException,
			InvocationTargetException, IllegalAccessException {

		invokeSetter(object, memberName, memberValue, memberValue.getClass());
	}
	
	/**
	 * Calls the setter of a specified member on an object with a given value.
	 * 
	 * @param object
	 *            The object on which the setter should be called.
	 * @param memberName
	 *            name of member whose value should be set.
	 * @param memberValue
	 *            value of member.
	 * @param expectedClass
	 *            expected class of member.
	 */
	public static void invokeSetter(Object object, String memberName,
			Object memberValue, Class<?> expectedClass)
			throws NoSuchMethodException, InvocationTargetException,
			IllegalAccessException {
		
		String setterName = getSetterName(memberName);
		Method setter = object.getClass().getMethod(setterName, expectedClass);
		setter.invoke(object, memberValue);
	}
	
	public static String getSetterName(String memberName) {
		
		return  "set" + Character.toUpperCase(memberName.charAt(0)) + memberName.substring(1);
	}
	
	public static String getGetterName(String memberName) {
		
		return  "get" + Character.toUpperCase(memberName.charAt(0)) + memberName.substring(1);
	}
	
	public static Object getObjectProperty(Object source, String propertyPath) 
			throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		
		if (source == null || propertyPath == null) {
			
			return null;
		}
		
		int pos = propertyPath.indexOf(".");
		
		if (pos != -1) {
			
			String getterName = ReflectionUtils.getGetterName(propertyPath.substring(0, pos));
			Method method = source.getClass().getMethod(getterName, EMPTY_CLASS_PARAMS);
			Object property = method.invoke(source, EMPTY_OBJECT_PARAMS);
			
			return getObjectProperty(property, propertyPath.substring(pos + 1));
		}
		
		String getterName = ReflectionUtils.getGetterName(propertyPath);
		Method method = source.getClass().getMethod(getterName, EMPTY_CLASS_PARAMS);
		Object property = method.invoke(source, EMPTY_OBJECT_PARAMS);
		
		return property;
	}
}
