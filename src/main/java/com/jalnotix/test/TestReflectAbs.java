/*
 * Abstract class whose only method is an abstract getter with no body.
 */
package com.jalnotix.test;

public abstract class TestReflectAbs
{
  public TestReflectAbs()
  {
  }

  public abstract String getHehe_abstract();  
}
