/*
 * Declares static getters with varied modifiers, then prints each entry of the map that
 * ReflectionUtil.getGetters returns for this class, in sorted key order, with the method's
 * modifier bits and return type.
 */
package com.jalnotix.test;

import com.jalnotix.util.ReflectionUtil;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.Vector;

public class TestReflect
{
  public static strictfp String getHehe_static_strictfp()
  {
    return "";
  }
  public static final strictfp String getHehe_static_final_strictfp()
  {
    return "";
  }
  public static final String getHehe_static_final()
  {
    return "";
  }
  public static synchronized String getHehe_static_synchronized()
  {
    return "";
  }
  public static final synchronized String getHehe_static_final_synchronized()
  {
    return "";
  }
  public static native String getHehe_static_native();
  public static final native String getHehe_static_final_native();

  
  public TestReflect()
  {
  }

  public static void main(String[] args)
  {

    TestReflect t = new TestReflect();
    // Keys are used as names and values are cast to Method; copying the keys into a Vector lets
    // Collections.sort order them.
    Map getters = ReflectionUtil.getGetters(TestReflect.class);
    Vector keys = new Vector(getters.keySet());
    Collections.sort(keys);
    for(int i = 0; i < keys.size(); i++)
    {
      try
      {
        String name = keys.get(i).toString();
        Method m = (Method)getters.get(name);
        // mod is the raw java.lang.reflect.Modifier bit mask, e.g. public static gives 1 + 8 = 9.
        System.out.print("name = " + name + "; mod = " + m.getModifiers() + "; type = " + m.getReturnType());
        // Only a String[] return type is flagged; other array types are not.
        if(m.getReturnType().equals(new String[]{}.getClass()))
          System.out.print(" is array");
        System.out.println();
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }
}
